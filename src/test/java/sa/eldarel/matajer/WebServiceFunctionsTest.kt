/*
 * Checks the request that each WebServiceFunctions call builds for the store's API. @Before stores
 * a currency and a logged-in user's profile, so that calls carry the Currency-En header and the
 * Bearer t1 token. expect then pulls each request from TestServer and checks its method, address,
 * language, currency and token. Each test feeds model objects parsed by Gson from JSON and asserts
 * the form or JSON body produced. Listener results are awaited before the next request where a
 * call's answer also matters.
 */
package sa.eldarel.matajer

import android.content.ContentValues
import com.google.gson.Gson
import com.orhanobut.hawk.Hawk
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sa.eldarel.matajer.Db.DbOperation
import sa.eldarel.matajer.models.DeliveryAddress
import sa.eldarel.matajer.models.Order.Order
import sa.eldarel.matajer.models.Order.OrderDataHolder
import sa.eldarel.matajer.models.ProductDetails.Review
import sa.eldarel.matajer.models.User.User
import sa.eldarel.matajer.utility.MyApp
import sa.eldarel.matajer.utility.MyPreferences
import sa.eldarel.matajer.utility.language.Language
import sa.eldarel.matajer.webConnection.LEFT_LOCATION
import sa.eldarel.matajer.webConnection.URL
import sa.eldarel.matajer.webConnection.WebServiceFunctions

@RunWith(RobolectricTestRunner::class)
class WebServiceFunctionsTest {
    private val server = TestServer()
    private val app = RuntimeEnvironment.getApplication()
    private val preferences = MyPreferences(app)
    /**
     * One product has a variant and attached text, and the other has a reservation date and time
     * but no variant. The same order feeds AddOrder and the Moyasar invoice.
     */
    private val order = """{"id":9,"paymentMethod":"cod","couponValue":"0","note":"ring","address":{"id":3},
        "shippingDetails":{"id":4},"products":[{"id":11,"name":"Dates","count":2,"variant":{"id":5},"attached_text_value":"hi"},
        {"id":12,"name":"Coffee","count":1,"reservationDate":"2026-12-20","reservationTime":"10:00"}]}"""

    /**
     * reified keeps T at run time, so parse<User>(…) hands Gson the right class.
     */
    private inline fun <reified T> parse(json: String): T = Gson().fromJson(json, T::class.java)

    @Before
    fun logIn() {
        // expect checks every request's Currency-En header against this value.
        Hawk.put("Currency-En", "SAR")
        // The api_token here is the t1 that expect's default bearer is built from.
        preferences.setUserProfile("""{"api_token":"t1","name":"Sara","email":"s@x.sa","mobile":"0500","country_id":1,"userFcmToken":{"fcmToken":"f1"}}""")
        preferences.isUserLogin()
    }

    @After
    fun stop() = server.close()

    /** Checks the request's method, address, language, currency and bearer token, and returns it. */
    private fun expect(method: String, address: String, bearer: String? = "Bearer t1", language: String = "ar"): TestServer.Received {
        val received = server.take(address)
        // The expected address is whatever follows "18089" in URL.SERVER_URL, plus the address, so
        // URL.SERVER_URL must contain that text, or substringAfter returns it whole. A null bearer
        // expects no Authorization header.
        assertEquals(listOf(method, URL.SERVER_URL.substringAfter("18089") + address, language, "SAR", bearer),
            listOf(received.method, received.uri, received.headers["accept-language"], received.headers["currency-en"], received.headers["authorization"]))
        return received
    }

    @Test
    fun accountCalls() {
        val answer = Answer()
        // Besides the user's fields, the form gains lang set to the current language, "ar" here.
        WebServiceFunctions.updateProfile(app, parse<User>("""{"name":"Sara","gender":"female","mobile":"0500","allow_notifi":"1"}"""), answer)
        assertEquals(mapOf("name" to "Sara", "gender" to "female", "mobile" to "0500", "allow_notifi" to "1", "lang" to "ar"),
            expect("PUT", "profile").form)
        assertEquals("""{"status":true,"data":[]}""", await { answer.success })

        val verified = Answer()
        WebServiceFunctions.verifyCodeUpdateMobile(app, hashMapOf("code" to "1234"), verified)
        assertEquals(mapOf("code" to "1234"), expect("PUT", "verifyCodeUpdateMobile").form)
        // The success text is compared with the body after JSONObject has written it out again.
        assertEquals(JSONObject("""{"status":true,"data":[]}""").toString(), await { verified.success })
    }

    @Test
    fun anUnauthorisedAnswerLogsTheUserOut() {
        // Both answers have status 200 but carry an error code in the body. Only the 401 on logout
        // is expected to end the session.
        server.answers["favorites"] = 200 to """{"status":false,"status_code":403}"""
        server.answers["logout"] = 200 to """{"status":false,"status_code":401}"""
        val favorites = Answer()
        WebServiceFunctions.getFavorites(1, app, favorites)
        await { favorites.success }
        assertTrue(preferences.isUserLogin())
        val logout = Answer()
        WebServiceFunctions.Logout(app, logout)
        await { logout.success }
        assertFalse(preferences.isUserLogin())
        assertEquals(null, MyApp.USER.apiToken)
    }

    @Test
    fun catalogueCalls() {
        // Storing "en" under the language key switches the Accept-Language header from "ar" to
        // "en".
        preferences.addWithKey(Language.KEY(), "en")
        val answer = Answer()
        WebServiceFunctions.getHomeProducts(app, "5", "price", 2, answer)
        expect("GET", "products/5?orderBy=price&page=2", language = "en")
        await { answer.success }
        WebServiceFunctions.getOptionsContents(app, 7, listOf(parse("""{"id":3}"""), parse("""{"id":4}""")), Answer())
        // The ids go into one form field as a JSON array. This call sends no Authorization header,
        // hence the null bearer.
        assertEquals(mapOf("options_contents_ids" to "[3,4]"), expect("POST", "product/7/getOptionsContents", null, "en").form)
        WebServiceFunctions.getSearchResults(app, "red & blue #1", "", 1, Answer())
        // Spaces, & and # in the query are percent-encoded as %20, %26 and %23. The empty orderBy
        // leaves the parameter out of the address.
        expect("GET", "search?q=red%20%26%20blue%20%231&page=1", language = "en")
    }

    @Test
    fun favouriteCalls() {
        val answer = Answer()
        WebServiceFunctions.addToFavorites(app, 7, answer)
        expect("POST", "product/7/favorite")
        await { answer.success }
        WebServiceFunctions.getFavsSearchResults(app, "tea & dates", "price", 2, Answer())
        expect("GET", "favorites?q=tea%20%26%20dates&orderBy=price&page=2")
    }

    @Test
    fun orderAndPaymentCalls() {
        val answer = Answer()
        // The holder's 4, 3 and "cod" equal the order's shipping id, address id and payment
        // method, and the gift text is not empty. So old_order_id carries 9 and is_gift is 1.
        WebServiceFunctions.AddOrder(app, parse<Order>(order), OrderDataHolder(4, 3, "cod"), "Huda, 0555", answer)
        val form = expect("POST", "order").form
        assertEquals(mapOf("old_order_id" to "9", "payment_method" to "cod", "device_type" to "android", "user_address_id" to "3",
            "shipping_method_id" to "4", "is_gift" to "1", "gift_recipient_data" to "Huda, 0555", "notes" to "ring"), form - "products")
        // Both sides are parsed and written out again, so spacing does not matter. variant_id is
        // sent as a string, and a product without attached text gets "".
        assertEquals(JSONArray("""[{"product_id":11,"quantity":2,"variant_id":"5","attached_text":"hi"},
            {"product_id":12,"quantity":1,"reservation_date":"2026-12-20","reservation_time":"10:00","attached_text":""}]""").toString(),
            JSONArray(form["products"]).toString())
        await { answer.success }

        // These addresses are assignable, so the payment calls are sent to the test server.
        URL.tabby_checkout_URL = URL.SERVER_URL + "tabby"
        URL.moyasar_invoices_URL = URL.SERVER_URL + "moyasar"
        val tabby = Answer()
        WebServiceFunctions.checkoutTabbyPayment(app, "pk", """{"payment":{"amount":"10"}}""", tabby)
        val checkout = server.take("tabby")
        // The key argument becomes the bearer token, and the JSON body is sent as given.
        assertEquals(listOf("Bearer pk", """{"payment":{"amount":"10"}}"""), listOf(checkout.headers["authorization"], checkout.body))
        await { tabby.success }
        WebServiceFunctions.CreateMoyasarInvoice(app, "9", parse(order), "100", "SAR", "sk", parse("""{"name":"Sara","mobile":"0500","email":"s@x.sa"}"""), Answer())
        val invoice = server.take("moyasar")
        // The invoice uses Basic authorization, not Bearer.
        assertEquals("Basic c2s6MTIzNDU=", invoice.headers["authorization"])
        // The description joins the product names, each followed by ", ", which leaves a trailing
        // separator. The metadata key names are spelled as the call sends them.
        assertEquals(listOf("100", "SAR", "Dates, Coffee, ", "9", "Sara"), listOf("amount", "currency", "description", "metadata[oder_id]", "metadata[name]").map { invoice.form[it] })
    }

    @Test
    fun anOrderKeepsItsOldIdOnlyWhenUnchanged() {
        // "tabby" differs from the order's "cod", and the gift text is empty.
        WebServiceFunctions.AddOrder(app, parse<Order>(order), OrderDataHolder(4, 3, "tabby"), "", Answer())
        val form = server.take("order").form
        assertFalse(form.containsKey("old_order_id"))
        assertFalse(form.containsKey("is_gift"))
        // Both attached texts go out empty, even the "hi" the first product has.
        assertEquals(listOf("", ""), JSONArray(form["products"]).let { p -> (0..1).map { p.getJSONObject(it).getString("attached_text") } })
    }

    @Test
    fun ordersAreFetchedByTheirStatus() {
        // Status 1 to 4 map in that order to new, processing, completed and rejected. take finds
        // each request by address, whatever order they arrive in.
        for (status in 1..4) WebServiceFunctions.getOrder(app, 2, status, Answer())
        for (name in listOf("new", "processing", "completed", "rejected")) expect("GET", "orders/$name?page=2")
    }

    @Test
    fun addressCalls() {
        val answer = Answer()
        WebServiceFunctions.addDeliveryAddresses(app, parse<DeliveryAddress>("""{"title":"Home","region":6,"details":"Street 1","lat":24.5,
            "lng":46.5,"phone":"0500","isDefault":1,"type":"house","countryID":1,"neighborhoodString":"8"}"""), answer)
        // The model's field names are renamed for the API: region becomes city_id, isDefault
        // becomes is_default, countryID becomes country_id and neighborhoodString becomes
        // neighborhood_id. Every number is sent as text.
        assertEquals(mapOf("title" to "Home", "city_id" to "6", "details" to "Street 1", "lat" to "24.5", "lng" to "46.5", "phone" to "0500",
            "is_default" to "1", "type" to "house", "country_id" to "1", "neighborhood_id" to "8"), expect("POST", "deliveryAddresses").form)
        await { answer.success }
    }

    @Test
    fun feedbackCalls() {
        val answer = Answer()
        WebServiceFunctions.addReview(app, parse<Review>("""{"rateValue":4.0,"comment":"Fast"}"""), answer)
        // rateValue 4.0 is sent as the text "4.0".
        assertEquals(mapOf("rate" to "4.0", "comment" to "Fast"), expect("POST", "storeRate").form)
        await { answer.success }
    }

    @Test
    fun whereTheUserLeftAndTheCart() {
        WebServiceFunctions.setWhereUserLeft(app, LEFT_LOCATION.PAYMENT)
        // PAYMENT is sent as its Arabic section label.
        assertEquals(mapOf("section" to "طريقة الدفع"), expect("POST", "card/left-at").form)
        WebServiceFunctions.sendCartData(app)
        // With an empty cart table, card is sent as a JSON null rather than an empty array.
        assertEquals("""{"card":null}""", expect("POST", "card-andriod").body)

        val cart = DbOperation(app).writableDatabase
        // Rows go straight into the cart table, bypassing the app's own cart code.
        cart.insert("cart", null, ContentValues().apply { put("product_id", 11); put("quantity", 2); put("variant_id", 5) })
        cart.insert("cart", null, ContentValues().apply { put("product_id", 12); put("quantity", 1) })
        WebServiceFunctions.sendCartData(app)
        // product_id goes out as a string and quantity as a number, and a row without variant_id
        // gets 0.
        assertEquals("""{"card":[{"product_id":"11","quantity":2,"variant_id":5},{"product_id":"12","quantity":1,"variant_id":0}]}""",
            expect("POST", "card-andriod").body)
    }
}
