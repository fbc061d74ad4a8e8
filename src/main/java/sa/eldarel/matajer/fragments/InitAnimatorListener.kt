/*
 * Finishes each search-bar animation, in either direction, by flipping the shared
 * SearchViewManager.expanded flag and setting the views to match. Because it flips the flag rather
 * than setting it, it must run exactly once per animation, or the flag would disagree with the
 * screen.
 */
package sa.eldarel.matajer.fragments

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.widget.EditText
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import sa.eldarel.matajer.R
import sa.eldarel.matajer.utility.invisible
import sa.eldarel.matajer.utility.visible

/**
 * Ends the search bar's animation: records the new state in SearchViewManager.expanded, shows the
 * input in place of the logo (or the logo again), swaps the icon, and calls onEnd with the new state.
 */
class InitAnimatorListener(
    private val logoPic: ImageView,
    private val searchIcon: ImageView,
    searchView: ConstraintLayout,
    private val searchInput: EditText,
    context: Context,
    private val onEnd: (showClose: Boolean) -> Unit
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        // The flag is flipped before anything reads it, so onEnd gets the new state: true right
        // after expanding, false after collapsing.
        SearchViewManager.expanded = !SearchViewManager.expanded
        if (SearchViewManager.expanded) {
            invisible(logoPic)
            visible(searchInput)
            searchIcon.setImageResource(R.drawable.ic_close)
        } else {
            visible(logoPic)
            invisible(searchInput)
            searchIcon.setImageResource(R.drawable.ic_search)
        }
        onEnd(SearchViewManager.expanded)
    }
}
