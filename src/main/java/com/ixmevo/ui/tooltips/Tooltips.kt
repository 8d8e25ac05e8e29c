/*
 * Builds tooltip balloons with one shared style, for both Compose and view-based screens. The
 * composable builder and the Balloon.Builder extension both go through the private
 * getBaseBalloonBuilder. That function sets the layout, colors, arrow, animation, overlay, and the
 * preference name and show count that Balloon uses to limit how often a tooltip appears. After a
 * balloon is built, setTitleAndText fills the layout's title and text views from the tooltip's
 * string resources. IxmevoTooltip wraps the caller's content in a Balloon and, when show is true,
 * displays it below the anchor.
 */
package com.ixmevo.ui.tooltips

import android.view.View
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.LifecycleOwner
import com.ixmevo.R
import com.ixmevo.shared.test.NoTest
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.BalloonSizeSpec
import com.skydoves.balloon.compose.Balloon
import com.skydoves.balloon.compose.BalloonWindow
import com.skydoves.balloon.compose.rememberBalloonBuilder
import com.skydoves.balloon.overlay.BalloonOverlayCircle

private const val libraryShowCount = 1
private const val envoyShowCount = 1

@Composable
fun getBaseBalloonBuilder(
    tooltip: IxmevoTooltips,
    orientation: ArrowOrientation = ArrowOrientation.TOP,
): Balloon.Builder {
    // The builder is remembered by Compose, so the style is applied once for each composition
    // instance rather than on every recomposition.
    return rememberBalloonBuilder {
        getBaseBalloonBuilder(this, tooltip.preferenceName, orientation, tooltip.showCount)
    }
}

@Composable
fun IxmevoTooltip(
    tooltip: IxmevoTooltips,
    arrowPosition: Float = 0f,
    builder: Balloon.Builder = getBaseBalloonBuilder(tooltip).apply {
        setArrowPosition(arrowPosition)
    },
    show: Boolean = true,
    content: @Composable (BalloonWindow) -> Unit
) {
    Balloon(
        builder = builder,
        content = { balloonWindow ->

            content(balloonWindow)

            LaunchedEffect(null) {
                balloonWindow.balloon.setTitleAndText(tooltip)

                if (show) {
                    balloonWindow.showAlignBottom()
                }
            }
        }
    )
}

@NoTest
fun Balloon.Builder.getTooltip(
    lifecycleOwner: LifecycleOwner,
    tooltip: IxmevoTooltips,
    arrowOrientation: ArrowOrientation = ArrowOrientation.BOTTOM
): Balloon {
    val builder = getBaseBalloonBuilder(
        this,
        tooltip.preferenceName,
        arrowOrientation,
        tooltip.showCount
    )
    // Tying the balloon to the lifecycle owner lets the library dismiss it along with that owner.
    builder.setLifecycleOwner(lifecycleOwner)
    return builder.build().setTitleAndText(tooltip)
}

@NoTest
private fun getBaseBalloonBuilder(
    builder: Balloon.Builder,
    preferenceName: String,
    arrowOrientation: ArrowOrientation,
    showCount: Int
): Balloon.Builder {

    builder.apply {
        setLayout(R.layout.tooltip_ballon)
        setArrowSize(16)
        setElevation(10)
        setHeight(BalloonSizeSpec.WRAP)
        setArrowOrientation(ArrowOrientation.TOP)
        setCornerRadius(12f)
        setTextTypeface(R.font.inter_regular)
        setTextIsHtml(true)
        setTextGravity(0)
        setArrowTopPadding(4)
        setArrowAlignAnchorPadding(4)
        setBackgroundColorResource(R.color.ixmevo_info_blue_2)
        setTextColorResource(R.color.ixmevo_soft_white)
        setBalloonAnimation(BalloonAnimation.FADE)
        setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
        // This call replaces the TOP orientation set earlier, because the later setter's value is
        // the one kept.
        setArrowOrientation(arrowOrientation)
        setOverlayShape(BalloonOverlayCircle(100F))
        // The preference name and show count together let the library stop showing this balloon
        // once it has appeared showCount times.
        setPreferenceName(preferenceName)
        setShowCounts(showCount)
    }

    return builder
}

@NoTest
fun Balloon.setTitleAndText(tooltip: IxmevoTooltips): Balloon {

    val title = getContentView().findViewById<TextView>(R.id.tool_tip_balloon_title)!!
    val text = getContentView().findViewById<TextView>(R.id.tool_tip_balloon_text)!!

    // When a resource id is null, that view keeps whatever visibility the layout gives it.
    tooltip.titleResId?.let {
        title.visibility = View.VISIBLE
        title.text = title.context.getString(it)
    }
    tooltip.textResId?.let {
        text.visibility = View.VISIBLE
        text.text = title.context.getString(it)
    }

    return this
}
