/*
 * Binds a FilterButton row that holds two stacked views, one selected and one unselected, of which
 * only one is visible. Text, visibility and click handling come from the first payload when it is
 * a FilterButton, otherwise from the bound model. Margins depend on the row's position, and taps
 * on either view are reported through FilterButtonListener with the button's type.
 */
package com.ixmevo.ui.main.feed

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.MarginLayoutParamsCompat
import com.github.vivchar.rendererrecyclerviewadapter.binder.ViewBinder
import com.ixmevo.R

class FilterButtonBinder(private val filterButtonListener: FilterButtonListener) :
        ViewBinder<FilterButton>(
                R.layout.feed_fragment_filter_button,
                FilterButton::class.java,
                { model, finder, payloads ->
                    val button = if (payloads.isNotEmpty()) {
                        (payloads.first() as? FilterButton) ?: model
                    } else {
                        model
                    }
                    /**
                     * Both views get the same title, so switching selection only needs a
                     * visibility change.
                     */
                    finder.setText(R.id.filter_button_unselected, button.title)
                    finder.setText(R.id.filter_button_selected, button.title)
                    /**
                     * The two visibility calls are exact opposites: selected true shows the
                     * selected view and hides the other.
                     */
                    finder.setVisibility(
                            R.id.filter_button_selected,
                            if (button.selected) View.VISIBLE else View.GONE
                    )
                    finder.setVisibility(
                            R.id.filter_button_unselected,
                            if (button.selected) View.GONE else View.VISIBLE
                    )
                    /**
                     * Each view gets the title as its content description, since only one is
                     * visible to accessibility services at a time.
                     */
                    finder.find<View>(R.id.filter_button_unselected).contentDescription =
                            button.title
                    finder.find<View>(R.id.filter_button_selected).contentDescription = button.title

                    /**
                     * If the root's layout params are not margin params the safe cast gives null,
                     * and the margin block is skipped.
                     */
                    val layoutParams =
                            finder.getRootView<ConstraintLayout>().layoutParams as? ViewGroup.MarginLayoutParams
                    layoutParams?.also {
                        // Margins use model.position, not the payload. Only position 0 gets the
                        // leading start margin; all others get zero.
                        val marginStartRes = when (model.position) {
                            0 -> R.dimen.feed_filter_first_button_margin_start
                            else -> R.dimen.zero
                        }
                        // The last index is the enum size minus one; with five types, position 4
                        // gets the trailing end margin and positions 0 to 3 get the regular
                        // spacing.
                        val marginEndRes = when (model.position) {
                            FilterButtonType.values().size - 1 -> R.dimen.feed_filter_last_button_margin_end
                            else -> R.dimen.feed_filter_button_margin_end
                        }
                        // Dimension resources are converted to pixels here so the margins follow
                        // screen density.
                        MarginLayoutParamsCompat.setMarginStart(
                                it,
                                finder.getRootView<ConstraintLayout>().context.resources.getDimensionPixelSize(marginStartRes)
                        )
                        MarginLayoutParamsCompat.setMarginEnd(
                                it,
                                finder.getRootView<ConstraintLayout>().context.resources.getDimensionPixelSize(marginEndRes)
                        )
                    }

                    /**
                     * Listeners are reattached on every bind so they capture the current button's
                     * type, including after a payload update.
                     */
                    finder.setOnClickListener(R.id.filter_button_selected) {
                        filterButtonListener.clicked(button.type)
                    }
                    /**
                     * Both views report the same type, so a tap sends the button's own type
                     * whether it is selected or not.
                     */
                    finder.setOnClickListener(R.id.filter_button_unselected) {
                        filterButtonListener.clicked(button.type)
                    }
                }
        )
