/*
 * Draws the full-screen loading, error and no-connection states for screens, and otherwise draws
 * the caller's own content. ScreenStatesView picks what to show from a ResourceStates value.
 * LOADING shows a spinner. ERROR and NO_INTERNET show the shared ScreenStateViews layout with
 * matching strings. Any other value, null included, shows the content. ErrorScreen and
 * NoInternetScreen build the same message layout, but their downloads button goes through a
 * Navigator taken from Koin's root scope instead of a NavController. Both callbacks pass down
 * unchanged to the two tap targets in ScreenStateViews.
 */
package com.ixmevo.ui.main.home.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.ixmevo.R
import com.ixmevo.shared.data.models.ResourceStates
import com.ixmevo.shared.feature.common.EpisodeType
import com.ixmevo.shared.navigation.Navigator
import com.ixmevo.shared.theme.fonts
import com.ixmevo.shared.theme.ixmevo_cyan
import com.ixmevo.shared.theme.ixmevo_silver
import com.ixmevo.shared.theme.ixmevo_soft_white
import com.ixmevo.shared.theme.ixmevo_woodsmoke
import com.ixmevo.ui.common.VerticalSpacer
import com.ixmevo.ui.common.navigateToDownloads
import com.ixmevo.ui.library.episodes.LibraryEpisodesFragment
import org.koin.core.context.GlobalContext

/**
 * The customLoading lambda is used only when useCustomLoading is true, so passing a custom loader
 * without setting the flag still shows the default spinner.
 */
@Composable
fun ScreenStatesView(
    states: ResourceStates?,
    useCustomLoading: Boolean = false,
    customLoading: @Composable () -> Unit = {
        LoadingView()
    },
    refreshData: () -> Unit,
    navController: NavController,
    content: @Composable () -> Unit
) {
    // A null state falls through to else, so content is drawn before any loading state has been
    // reported.
    when (states) {
        ResourceStates.LOADING -> {
            if (useCustomLoading) {
                customLoading()
            } else {
                LoadingView()
            }
        }

        ResourceStates.ERROR -> {
            // The downloads button sends the NavController to libraryEpisodesFragment with a
            // bundle built for DOWNLOADED episodes, so the library opens filtered to offline
            // items.
            ScreenStateViews(
                title = stringResource(R.string.error_title),
                subTitle = stringResource(
                    R.string.error_subtitle
                ),
                refreshData = refreshData,
                navigateToDownloads = {
                    navController.navigate(
                        R.id.libraryEpisodesFragment,
                        LibraryEpisodesFragment.getBundle(
                            EpisodeType.DOWNLOADED
                        )
                    )
                }
            )
        }

        // Navigation here matches the ERROR branch; only the title and subtitle strings differ.
        ResourceStates.NO_INTERNET -> {
            ScreenStateViews(
                title = stringResource(R.string.no_internet_title),
                subTitle = stringResource(
                    R.string.no_internet_subtitle
                ),
                refreshData = refreshData,
                navigateToDownloads = {
                    navController.navigate(
                        R.id.libraryEpisodesFragment,
                        LibraryEpisodesFragment.getBundle(
                            EpisodeType.DOWNLOADED
                        )
                    )
                }
            )
        }

        else -> content()
    }
}

/**
 * The default navigator is looked up from Koin's global root scope, and remember keeps the same
 * instance across recompositions. Koin must be started with a Navigator definition before this
 * composes, or the lookup fails.
 */
@Composable
fun ErrorScreen(
    navigator: Navigator = remember { GlobalContext.get().scopeRegistry.rootScope.get<Navigator>() },
    refreshData: () -> Unit,
) {
    ScreenStateViews(
        title = stringResource(R.string.error_title),
        subTitle = stringResource(
            R.string.error_subtitle
        ),
        refreshData = refreshData,
        navigateToDownloads = {
            navigator.navigateToDownloads()
        },
    )
}

/**
 * This mirrors ErrorScreen, including the Koin lookup and its precondition, but uses the
 * no-internet strings.
 */
@Composable
fun NoInternetScreen(
    navigator: Navigator = remember { GlobalContext.get().scopeRegistry.rootScope.get<Navigator>() },
    refreshData: () -> Unit,
) {
    ScreenStateViews(
        title = stringResource(R.string.no_internet_title),
        subTitle = stringResource(
            R.string.no_internet_subtitle
        ),
        refreshData = refreshData,
        navigateToDownloads = {
            navigator.navigateToDownloads()
        },
    )
}

@Composable
fun LoadingView() {
    // fillMaxSize together with centered arrangement and alignment places the spinner in the
    // middle of whatever space the parent gives.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CircularProgressIndicator(color = ixmevo_cyan)
    }
}

@Composable
fun ScreenStateViews(
    title: String,
    subTitle: String,
    refreshData: () -> Unit,
    navigateToDownloads: () -> Unit
) {
    // Modifier order matters here: the background is applied before padding, so the 16dp padding
    // band is also painted. verticalScroll comes last so the message can still be reached on short
    // screens.
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .fillMaxSize()
            .background(ixmevo_woodsmoke)
            .padding(16.dp)
            .verticalScroll(rememberScrollState())
    ) {
        Text(
            text = title,
            color = ixmevo_soft_white,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = fonts,
            letterSpacing = (-0.4f).sp,
            textAlign = TextAlign.Center,
        )
        VerticalSpacer(height = 8.dp)

        // The 52dp side padding narrows the subtitle so longer text wraps into a centered block
        // instead of spanning the full width.
        Text(
            text = subTitle,
            modifier = Modifier.padding(horizontal = 52.dp),
            color = ixmevo_silver,
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = fonts,
            letterSpacing = (-0.15f).sp,
            textAlign = TextAlign.Center,
        )

        VerticalSpacer(height = 18.dp)

        // Tapping the button only calls navigateToDownloads; the destination is chosen entirely by
        // the caller.
        Button(
            onClick = { navigateToDownloads() },
            shape = RoundedCornerShape(16.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = ixmevo_soft_white
            ),
        ) {
            // With a null contentDescription, accessibility services skip the icon, and the text
            // label next to it carries the meaning.
            Icon(
                painter = painterResource(R.drawable.in_app_downloads),
                contentDescription = null,
            )
            Text(
                text = stringResource(R.string.go_to_downloads),
                modifier = Modifier.padding(start = 8.dp),
                color = ixmevo_woodsmoke,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = fonts,
                letterSpacing = (-0.15f).sp,
                textAlign = TextAlign.Center,
            )
        }

        VerticalSpacer(height = 18.dp)

        // The retry action is plain text made clickable rather than a Button. Each tap calls
        // refreshData directly, with no loading state or debounce here.
        Text(
            text = stringResource(R.string.try_again),
            modifier = Modifier.clickable {
                refreshData()
            },
            color = ixmevo_cyan,
            fontSize = 12.6.sp,
            fontWeight = FontWeight.W500,
            fontFamily = fonts,
            letterSpacing = (-0.15f).sp,
            textAlign = TextAlign.Center,
        )

        VerticalSpacer(height = 24.dp)
    }
}

/**
 * The preview uses fixed English strings and no-op callbacks, so it shows only the layout without
 * any navigation or refresh behavior.
 */
@Preview(showBackground = true, backgroundColor = 0xFF1E1E1E)
@Composable
private fun ScreenStatesPreview() {
    ScreenStateViews(
        title = "Could not fetch data",
        subTitle = "Listen to downloaded episode or try again.",
        refreshData = {},
        navigateToDownloads = {},
    )
}
