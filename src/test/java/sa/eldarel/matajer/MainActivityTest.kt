/*
 * Runs MainActivity under Robolectric against a local test server, whose canned answers are set
 * per path before each activity starts. The tests cover start-up, the country rows and currency
 * choice, the search bar's animation, the slides, and the failure toast.
 */
package sa.eldarel.matajer

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.daimajia.slider.library.SliderLayout
import com.google.firebase.FirebaseApp
import com.orhanobut.hawk.Hawk
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import sa.eldarel.matajer.fragments.SearchViewManager
import sa.eldarel.matajer.utility.MyApp
import sa.eldarel.matajer.utility.MyPreferences
import sa.eldarel.matajer.utility.getToPx
import sa.eldarel.matajer.webConnection.URL
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val server = TestServer()
    private val slides = listOf(URL.SERVER_URL + "slides/1.png", URL.SERVER_URL + "slides/2.gif")

    /**
     * Answers are registered before any activity starts, because onCreate requests both paths at
     * once. A test may replace one before calling start, as the failure test does.
     */
    init {
        server.answers["storeContents"] = 200 to """{"status":true,"data":{"slides":["${slides[0]}","${slides[1]}"]}}"""
        server.answers["countries"] = 200 to """{"status":true,"data":[
            {"id":1,"name":"Saudi Arabia","currency":"SAR","img":"${URL.SERVER_URL}flags/sa.png"},
            {"id":2,"name":"Kuwait","currency":"KWD","img":"${URL.SERVER_URL}flags/kw.png"},
            {"id":3,"name":"Emirates","currency":"AED","img":"${URL.SERVER_URL}flags/ae.png"}]}"""
    }

    @After
    fun stop() {
        server.close()
        Glide.tearDown()
    }

    private fun start(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Waits until the holder at position 2 exists, meaning all three countries are bound, then
     * returns the row views. The !! throws if a row is not laid out.
     */
    private fun rows(activity: MainActivity): List<View> {
        val list = activity.requireViewById<RecyclerView>(R.id.countries)
        await { list.findViewHolderForAdapterPosition(2) }
        return (0..2).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    @Test
    fun opensWithTopBarSlidesAndCountries() {
        val activity = start()
        // These three checks confirm that MyApp.onCreate ran before the activity.
        assertEquals(MyApp.getInstance(), activity.application)
        assertTrue(Hawk.isBuilt())
        assertFalse(FirebaseApp.getApps(activity).isEmpty())
        val logo = activity.requireViewById<ImageView>(R.id.logo)
        assertEquals(R.drawable.ic_logo_topbar, shadowOf(logo.drawable).createdFromResId)
        assertEquals(3, rows(activity).size)
        // The slides were saved through MyPreferences, and both images must have been requested.
        assertEquals(slides, MyPreferences(activity).appSettingContent.slides)
        server.take("slides/1.png")
        server.take("slides/2.gif")
    }

    @Test
    fun countryRowsAndTapChooseTheCurrency() {
        val activity = start()
        val rows = rows(activity)
        assertEquals(listOf("Saudi Arabia (SAR)", "Kuwait (KWD)", "Emirates (AED)"),
            rows.map { it.requireViewById<TextView>(R.id.lblTitle).text.toString() })
        server.take("flags/")
        rows[1].performClick()
        // Right after idling, the currency is not yet in Hawk, because the tap takes effect only
        // after a short delay. The 100 ms below covers that delay.
        shadowOf(activity.mainLooper).idle()
        assertFalse(Hawk.contains("Currency-En"))
        shadowOf(activity.mainLooper).idleFor(Duration.ofMillis(100))
        assertEquals("KWD", Hawk.get<String>("Currency-En"))
        val request = server.take("currency")
        assertEquals("PUT", request.method)
        // Kuwait's id 2 is sent, not its position 1. The header already carries KWD because Hawk
        // was written before the request.
        assertEquals(mapOf("country_id" to "2"), request.form)
        assertEquals("KWD", request.headers["currency-en"])
        // Once the rows are bound again, only the tapped row is checked.
        assertEquals(listOf(false, true, false), rows(activity).map { it.requireViewById<RadioButton>(R.id.radioButton).isChecked })
    }

    @Test
    fun searchIconExpandsAndCollapsesTheBar() {
        // Reset because SearchViewManager.expanded is static, and an earlier test may have left it
        // expanded.
        SearchViewManager.expanded = false
        val activity = start()
        val logo = activity.requireViewById<ImageView>(R.id.logo)
        val params = logo.layoutParams as FrameLayout.LayoutParams
        assertEquals(listOf(FrameLayout.LayoutParams.WRAP_CONTENT, getToPx(25), getToPx(7)),
            listOf(params.width, params.height, params.topMargin))
        val bar = activity.requireViewById<ConstraintLayout>(R.id.search_view)
        val icon = activity.requireViewById<ImageView>(R.id.search_icon)
        val input = activity.requireViewById<EditText>(R.id.search_input)

        icon.performClick()
        // 600 ms lets the animation end, so InitAnimatorListener has run.
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertTrue(SearchViewManager.expanded)
        assertEquals((bar.parent as View).width, bar.layoutParams.width)
        assertEquals(listOf(View.INVISIBLE, View.VISIBLE), listOf(logo.visibility, input.visibility))
        assertEquals(R.drawable.ic_close, shadowOf(icon.drawable).createdFromResId)

        input.setText("dates")
        icon.performClick()
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertFalse(SearchViewManager.expanded)
        // MainActivity's callback clears the typed query once the collapse ends, and the bar
        // returns to 40 dp.
        assertEquals("", input.text.toString())
        assertEquals(getToPx(40), bar.layoutParams.width)
        assertEquals(listOf(View.VISIBLE, View.INVISIBLE), listOf(logo.visibility, input.visibility))
        assertEquals(R.drawable.ic_search, shadowOf(icon.drawable).createdFromResId)
    }

    @Test
    fun slidesLoadThroughGlideAndATapOpensTheirAddress() {
        val activity = start()
        val slider = activity.requireViewById<SliderLayout>(R.id.slider)
        server.take("slides/1.png")
        server.take("slides/2.gif")
        // Walks the slider's view tree depth-first to collect every page image, because the pages
        // sit inside nested groups.
        fun pages(view: View): List<ImageView> = if (view.id == R.id.daimajia_slider_image) listOf(view as ImageView)
            else (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { pages(group.getChildAt(it)) } } ?: emptyList()
        // Glide keeps each view's request under this tag, and the tag's text names the decoded
        // type.
        val requests = pages(slider).map { it.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag).toString() }
        // The gif slide must be decoded as a GifDrawable, and the png as a plain image.
        assertTrue(requests.any { "2.gif" in it && "GifDrawable" in it })
        assertTrue(requests.any { "1.png" in it && "GifDrawable" !in it })
        val image = activity.requireViewById<ImageView>(R.id.daimajia_slider_image)
        assertEquals(ImageView.ScaleType.FIT_XY, image.scaleType)
        (image.parent as View).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(slider.currentSlider.url, intent.dataString)
    }

    @Test
    fun failedCountriesCallShowsTheError() {
        // Replaced before start, so the countries request fails with status 500.
        server.answers["countries"] = 500 to "{}"
        val activity = start()
        // The failure reaches listener's onFail, whose toast must carry the errorFromServer text.
        assertEquals(activity.getString(R.string.errorFromServer), await { ShadowToast.getTextOfLatestToast() })
    }
}
