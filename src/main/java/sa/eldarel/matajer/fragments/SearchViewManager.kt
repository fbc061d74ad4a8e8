/*
 * Animates a search bar's width between its parent's full width and a narrow width, and shows or
 * hides a top-bar logo by matching a fixed identifier literal. Both entry points live in a
 * companion object, so expanded is one flag shared by every caller. init records the given state
 * and then animates toward the opposite one; the animation's lifecycle events go to
 * InitAnimatorListener, which receives the views and onEnd.
 */
package sa.eldarel.matajer.fragments

import android.animation.ValueAnimator
import android.content.Context
import android.util.Log
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import sa.eldarel.matajer.R
import sa.eldarel.matajer.utility.getToPx
import sa.eldarel.matajer.utility.invisible
import sa.eldarel.matajer.utility.log
import sa.eldarel.matajer.utility.visible

class SearchViewManager {
    companion object {
        /**
         * Set from is_expanded on each init call; nothing in this class changes it when the
         * animation finishes.
         */
        var expanded = false
        fun init(
            is_expanded: Boolean = false,
            context: Context,
            searchView: ConstraintLayout,
            searchIcon: ImageView,
            logoPic: ImageView,
            searchInput: EditText,
            onEnd: (showClose: Boolean) -> Unit
        ) {
            log("is_expanded : " + is_expanded)
            expanded = is_expanded
            // Starts from the current measured width, which is 0 if the view has not been laid out
            // yet.
            val initialValue = searchView.width
            // When not expanded the bar grows to its parent's width, otherwise it shrinks to
            // getToPx(40); e.g. is_expanded false with a 1080-wide parent animates from the bar's
            // current width to 1080.
            val finalValue: Int = if (!expanded)
                (searchView.parent as View).width
            else
                getToPx(40)
            val animator = ValueAnimator.ofInt(initialValue, finalValue)
            animator.duration = 500
            animator.interpolator = DecelerateInterpolator()
            // Each frame writes the animated int into the existing layout params and calls
            // requestLayout, since changing the params object alone does not remeasure the view.
            animator.addUpdateListener { valueAnimator ->
                val layoutParams = searchView.layoutParams
                layoutParams.width = valueAnimator.animatedValue as Int
                searchView.requestLayout()
            }
            // The listener is attached before start() so it receives both the start and end events
            // of this animation.
            animator.addListener(
                InitAnimatorListener(
                    logoPic,
                    searchIcon,
                    searchView,
                    searchInput,
                    context,
                    onEnd
                )
            )
            animator.start()
        }

        fun setLogo(logoPic: ImageView) {
            // Logs the identifier literal at error level on each call.
            Log.e(">>>> ", "currentAppId: " + "matajerl51aukwu2zv3lwk")
            // The identifier literal is tested against a fixed list; a match shows the logo with
            // the top-bar drawable, and anything else hides it through invisible().
            if ("matajerl51aukwu2zv3lwk" == "matajer7th3e1e7is2t5zp" ||
                "matajerl51aukwu2zv3lwk" == "u7skzd0gn1cmcxi" ||
                "matajerl51aukwu2zv3lwk" == "matajerea5iq20zca5r09v" ||
                "matajerl51aukwu2zv3lwk" == "matajeryv2ght9cra774dz" ||
                "matajerl51aukwu2zv3lwk" == "matajertxm1carq62sxfp0" ||
                "matajerl51aukwu2zv3lwk" == "matajera3funmnj698oeca" ||
                "matajerl51aukwu2zv3lwk" == "matajerfu601mk3dnono05" ||
                "matajerl51aukwu2zv3lwk" == "matajerpvpepdgx58of327" ||
                "matajerl51aukwu2zv3lwk" == "matajeru6jj65ze0o1tkrp" ||
                "matajerl51aukwu2zv3lwk" == "matajerlukdg28yi1fwezk" ||
                "matajerl51aukwu2zv3lwk" == "matajer008inyfg9w9p2jd" ||
                "matajerl51aukwu2zv3lwk" == "matajerxlpvl3cpfhalz7j" ||
                "matajerl51aukwu2zv3lwk" == "matajerl51aukwu2zv3lwk" ||
                "matajerl51aukwu2zv3lwk" == "matajer9a5z1dtmq92w1xk" ||
                "matajerl51aukwu2zv3lwk" == "matajervl3jbgh7zmue2bk" ||
                "matajerl51aukwu2zv3lwk" == "matajer2qanza2t33zu9eh" ||
                "matajerl51aukwu2zv3lwk" == "matajerc13f8mwovbpncgn" ||
                "matajerl51aukwu2zv3lwk" == "matajer7a23as8jporhdg7" ||
                "matajerl51aukwu2zv3lwk" == "matajer1c6yqouxsouebkb" ||
                "matajerl51aukwu2zv3lwk" == "matajeru9ibdjhfzbzukas"
            ) {
                visible(logoPic)
                logoPic.setImageResource(R.drawable.ic_logo_topbar)

                // Some listed identifiers get fixed sizes through getToPx; a listed identifier
                // without a case here keeps the logo's existing layout params.
                if ("matajerl51aukwu2zv3lwk" == "matajertxm1carq62sxfp0") {
                    // Assigning new FrameLayout.LayoutParams replaces the earlier params entirely,
                    // including any margins.
                    logoPic.layoutParams = FrameLayout.LayoutParams(
                        getToPx(100),
                        getToPx(35)
                    )
                } else if ("matajerl51aukwu2zv3lwk" == "matajeryv2ght9cra774dz") {
                    logoPic.layoutParams = FrameLayout.LayoutParams(
                        getToPx(100),
                        getToPx(40)
                    )
                } else if ("matajerl51aukwu2zv3lwk" == "matajeru6jj65ze0o1tkrp") {
                    logoPic.layoutParams = FrameLayout.LayoutParams(
                        getToPx(110),
                        getToPx(45)
                    )
                } else if ("matajerl51aukwu2zv3lwk" == "matajer1c6yqouxsouebkb") {
                    logoPic.layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        getToPx(40)
                    )
                } else if ("matajerl51aukwu2zv3lwk" == "matajerl51aukwu2zv3lwk") {
                    val params = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        getToPx(25)
                    )
                    // The top margin of getToPx(7) is set on params before they are assigned, so
                    // it takes effect together with the getToPx(25) height.
                    params.setMargins(0, getToPx(7), 0, 0)
                    logoPic.layoutParams = params
                }

            } else {
                invisible(logoPic)
            }
        }
    }
}
