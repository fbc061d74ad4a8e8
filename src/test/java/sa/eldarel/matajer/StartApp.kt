/*
 * Drives one start of the app and prints what a user would see, for a person to read rather than
 * to assert. Each step first waits for the screen to reach a state: the country rows, then the
 * saved store content, then time for image loads and the delayed currency choice to settle.
 */
package sa.eldarel.matajer

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import sa.eldarel.matajer.utility.MyPreferences
import java.io.File
import java.time.Duration

/**
 * The app's start, run by stubs/run (not one of the tests): the host starts MyApp from the manifest,
 * then MainActivity, against the store's stand-in; prints what the screen shows, taps a country and
 * saves a screenshot to target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = activity.requireViewById<RecyclerView>(R.id.countries)
        await { list.adapter?.itemCount?.takeIf { it > 0 } }
        await { MyPreferences(activity).appSettingContent }
        // Twenty rounds of 50 ms advance the main looper and also let real time pass, so work on
        // other threads, such as image loads, can finish. That is about one second in all.
        repeat(20) { shadowOf(activity.mainLooper).idleFor(Duration.ofMillis(50)); Thread.sleep(50) }
        val logo = activity.requireViewById<ImageView>(R.id.logo)
        println("app: logo " + (if (logo.visibility == View.VISIBLE) "shown" else "hidden") + ", " + logo.width + "x" + logo.height + " px")
        MyPreferences(activity).appSettingContent.slides.forEach { println("app: slide $it") }
        // The !! assumes every row is laid out; a missing holder throws.
        fun rows() = (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        fun printRows() = rows().forEach {
            println("app: country " + it.requireViewById<TextView>(R.id.lblTitle).text +
                    if (it.requireViewById<RadioButton>(R.id.radioButton).isChecked) " [checked]" else "")
        }
        printRows()
        println("app: tapping the second country")
        rows()[1].performClick()
        // The same second of waiting covers the short delay before the tapped currency is saved
        // and the list redraws.
        repeat(20) { shadowOf(activity.mainLooper).idleFor(Duration.ofMillis(50)); Thread.sleep(50) }
        printRows()
        val screen = activity.window.decorView
        // NATIVE graphics mode makes drawing produce real pixels, and the bitmap matches the
        // window's size.
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        // PNG is lossless, so the quality of 100 has no effect.
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("app: screenshot saved to target/screen.png")
    }
}
