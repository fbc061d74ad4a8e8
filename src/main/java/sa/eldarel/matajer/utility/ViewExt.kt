/*
 * Converts dp to pixels with the system density, and shows or hides views.
 */
package sa.eldarel.matajer.utility

import android.content.res.Resources
import android.util.Log
import android.view.View

/**
 * Truncates toward zero: at density 1.5, 25 dp gives 37.5 and returns 37.
 */
fun getToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()

fun visible(view: View) {
    view.visibility = View.VISIBLE
}

fun invisible(view: View) {
    view.visibility = View.INVISIBLE
}

fun log(message: String) {
    Log.d("matajer", message)
}
