/*
 * Fills the collapsed and expanded player views from each emitted episode model. Titles go into
 * text views, and a two-color HTML span joins the podcast title and formatted date. The image URL
 * is loaded into the collapsed thumbnail. Both background ComposeViews get a blurred copy of the
 * same image. A null or empty model leaves every view unchanged, so the previous episode stays
 * displayed.
 */
package com.ixmevo.ui.main

import android.os.Build
import android.text.Html
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.BlurredEdgeTreatment
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import com.ixmevo.R
import com.ixmevo.shared.feature.common.EpisodeUIModel
import com.ixmevo.shared.utils.loadInto
import com.ixmevo.ui.common.IxmevoAsyncImage
import kotlinx.coroutines.flow.FlowCollector

internal class PlayerEpisodeCollector(private val activity: MainActivity) :
    FlowCollector<EpisodeUIModel?> {

    override suspend fun emit(value: EpisodeUIModel?) {
        // Nothing is cleared on a skipped emission, so stale text and images remain until a
        // non-empty model arrives.
        if (value != null && !(value.isEmpty())) {
            // All view references come from the activity's binding, so this must run where
            // touching views is allowed.
            activity.binding.run {
                //COLLAPSED
                collapsedPlayerEpisodeTitle.text = value.title
                collapsedPlayerPodcastTitle.text = value.podcastTitle

                // EXPANDED
                expandedPlayerPodcastTitle.text = value.podcastTitle
                expandedPlayerCurrentEpisodeTitle.text = value.title
                // ContextCompat.getColor returns packed ARGB Ints, which are written as decimal
                // text into the font color attributes. The soft white span holds the podcast title
                // plus a trailing space, and the silver span holds the bullet and date. The
                // two-argument fromHtml with FROM_HTML_MODE_COMPACT exists from API 24.
                expandedPlayerCurrentPodcastInfoName.text =
                    Html.fromHtml(
                        "<font " +
                                "color=${
                                    ContextCompat.getColor(
                                        activity.baseContext,
                                        R.color.ixmevo_soft_white
                                    )
                                }>" +
                                "${value.podcastTitle} </font>" +
                                "<font " +
                                "color=${
                                    ContextCompat.getColor(
                                        activity.baseContext,
                                        R.color.ixmevo_silver
                                    )
                                }>" +
                                "• ${value.simpleDateFormatted}" +
                                "</font>",
                        Html.FROM_HTML_MODE_COMPACT
                    )

                // COLLAPSED EPISODE IMAGE
                value.imageUrl.loadInto(
                    collapsedPlayerImage,
                    R.drawable.loading_state,
                    false
                )

                // COLLAPSED BLURRED PLAYER BACKGROUND
                collapsedPlayerBackground.run {
                    // Disposing only when the view tree's lifecycle is destroyed keeps the
                    // composition alive when the view is merely detached and reattached.
                    setViewCompositionStrategy(
                        ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
                    )

                    // Each non-empty emission calls setContent again, replacing the previous
                    // composition with one bound to the new image URL.
                    setContent {
                        MaterialTheme {
                            // Modifier.blur has no effect below Android 12 (API 31). Here the
                            // image is composed only from S onward, so older devices get an empty
                            // background.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                // A null imageUrl is passed as an empty string. The image fills
                                // the width, is stretched by FillBounds, blurred by 80 dp with
                                // Unbounded edges so the blur can spread past its bounds, and
                                // drawn at 60 percent opacity.
                                IxmevoAsyncImage(
                                    imageUrl = value.imageUrl ?: "",
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .blur(
                                            80.dp,
                                            edgeTreatment = BlurredEdgeTreatment.Unbounded
                                        )
                                        .alpha(0.6f),
                                    contentScale = ContentScale.FillBounds,
                                    alignment = Alignment.Center
                                )
                            }
                        }
                    }
                }

                // EXPANDED BLURRED PLAYER BACKGROUND
                expandedPlayerBackground.run {
                    // Uses the same disposal rule as the collapsed background, for the same
                    // reason.
                    setViewCompositionStrategy(
                        ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
                    )

                    // Replaced on every non-empty emission, like the collapsed background.
                    setContent {
                        MaterialTheme {
                            // Below API 31 this background also stays empty.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                // Matches the collapsed settings except for a stronger 120 dp blur
                                // radius.
                                IxmevoAsyncImage(
                                    imageUrl = value.imageUrl ?: "",
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .blur(
                                            120.dp,
                                            edgeTreatment = BlurredEdgeTreatment.Unbounded
                                        )
                                        .alpha(0.6f),
                                    contentScale = ContentScale.FillBounds,
                                    alignment = Alignment.Center
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
