/*
 * Drives UserOperations against TestServer and checks both ends of each call. Each test presets
 * server.answers, sends a request, takes it back from the server to check its method, headers and
 * body, and then awaits the Answer to see what reached onSuccess or onFail. Some checks only await
 * a result, so that callbacks finish before the next request or before the server closes.
 */
package sa.eldarel.matajer

import com.android.volley.Request
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sa.eldarel.matajer.webConnection.URL
import sa.eldarel.matajer.webConnection.UserOperations

/**
 * The Robolectric runner supplies the Application and the shadowed main looper that await idles.
 */
@RunWith(RobolectricTestRunner::class)
class UserOperationsTest {
    /**
     * JUnit builds a new instance for each test, so every test gets a fresh server, which stop
     * closes.
     */
    private val server = TestServer()
    private val app = RuntimeEnvironment.getApplication()
    private val operations = UserOperations.getInstance(app)
    /**
     * The server lowercases header names, so the checks read "accept-language" and "currency-en".
     */
    private val headers = mapOf("Accept-Language" to "en", "Currency-En" to "SAR")

    @After
    fun stop() = server.close()

    @Test
    fun requestsReachTheServerAndAnswersReachOnSuccess() {
        server.answers["items"] = 200 to """{"status":true,"data":[1]}"""
        val get = Answer()
        operations.sendRequestWithHeader(Request.Method.GET, URL.SERVER_URL + "items?page=2", HashMap(), headers, get)
        // take matches on path and query, so this finds only the request for page 2.
        val received = server.take("items?page=2")
        assertEquals(listOf("GET", "en", "SAR"), listOf(received.method, received.headers["accept-language"], received.headers["currency-en"]))
        assertEquals("""{"status":true,"data":[1]}""", await { get.success })

        val put = Answer()
        operations.sendRequestWithHeader(Request.Method.PUT, URL.SERVER_URL + "items", hashMapOf("name" to "سلة"), headers, put)
        val sent = server.take("items")
        assertEquals(listOf("PUT", "SAR"), listOf(sent.method, sent.headers["currency-en"]))
        // The Arabic value comes back intact after URL-decoding, which shows that the PUT sends a
        // UTF-8 form body.
        assertEquals(mapOf("name" to "سلة"), sent.form)
        await { put.success }

        // These calls take no header map, so only the method and form are checked.
        operations.sendGetRequest(URL.SERVER_URL + "plain", Answer())
        assertEquals("GET", server.take("plain").method)
        operations.sendPostRequest(URL.SERVER_URL + "form", hashMapOf("a" to "1"), Answer())
        assertEquals(mapOf("a" to "1"), server.take("form").form)
    }

    @Test
    fun loginAndRawBodiesGoOutAsJson() {
        val login = Answer()
        operations.sendRequestWithHeader(Request.Method.GET, URL.SERVER_URL + "login",
            hashMapOf("username" to "a@b.c", "password" to " secret ", "fcm_token" to "f"), headers, login)
        val received = server.take("login")
        // GET is passed for login, yet a POST is expected.
        assertEquals(listOf("POST", "en"), listOf(received.method, received.headers["accept-language"]))
        // The body is JSON, not a form. Password arrives trimmed, fcm_token is dropped and
        // country_id is added as the string "null".
        assertEquals(mapOf("username" to "a@b.c", "password" to "secret", "country_id" to "null"), JSONObject(received.body).toMap())
        await { login.success }

        val raw = Answer()
        operations.sendPostBodyWithHeader(URL.SERVER_URL + "raw", mapOf("Authorization" to "Bearer x"), """{"card": null}""", raw)
        val sent = server.take("raw")
        // The text sent had a space after the colon and the text received has none, so the raw
        // body is parsed and written out again, not passed through.
        assertEquals(listOf("Bearer x", "{\"card\":null}"), listOf(sent.headers["authorization"], sent.body))
        assertEquals("""{"status":true,"data":[]}""", await { raw.success })
    }

    @Test
    fun failuresReachOnFailAsTheErrorText() {
        val error = app.getString(R.string.errorFromServer)
        // Status 500 with an empty JSON object makes every call below fail.
        server.answers["items"] = 500 to "{}"
        server.answers["logout"] = 500 to "{}"
        server.answers["login"] = 500 to "{}"
        val get = Answer()
        val post = Answer()
        val logout = Answer()
        val login = Answer()
        operations.sendRequestWithHeader(Request.Method.GET, URL.SERVER_URL + "items", HashMap(), headers, get)
        operations.sendRequestWithHeader(Request.Method.POST, URL.SERVER_URL + "items", hashMapOf("a" to "1"), headers, post)
        operations.sendRequestWithHeader(Request.Method.GET, URL.SERVER_URL + "logout", HashMap(), headers, logout)
        operations.sendRequestWithHeader(Request.Method.POST, URL.SERVER_URL + "login", hashMapOf("password" to "p"), headers, login)
        // Only the logout call gets the status code appended, as "_code500". takeIf keeps await
        // polling until all four listeners have failed.
        assertEquals(listOf(error, error, error + "_code500", error),
            await { listOf(get.fail, post.fail, logout.fail, login.fail).takeIf { null !in it } })
    }

    @Test
    fun aRefusedPostIsSentOnlyOnce() {
        // A 403 refusal, so a call that resent the request would show up as an extra POST.
        server.answers["orders"] = 403 to "{}"
        val answers = List(3) { Answer() }
        operations.sendRequestWithHeader(Request.Method.POST, URL.SERVER_URL + "orders", hashMapOf("a" to "1"), headers, answers[0])
        operations.sendPostRequest(URL.SERVER_URL + "orders", hashMapOf("a" to "1"), answers[1])
        operations.sendPostBodyWithHeader(URL.SERVER_URL + "orders", headers, "{}", answers[2])
        await { answers.takeIf { it.all { answer -> answer.fail != null } } }
        // take is never called here, so received still holds every request. Three POSTs means one
        // per call, with none repeated.
        assertEquals(3, server.received.count { it.method == "POST" })
    }

    /**
     * get returns JSONObject.NULL for a JSON null, which is why a real null would not equal the
     * string "null" expected above.
     */
    private fun JSONObject.toMap() = keys().asSequence().associateWith { get(it) }
}
