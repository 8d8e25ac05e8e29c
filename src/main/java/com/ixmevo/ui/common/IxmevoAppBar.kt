/*
 * Builds the app's top bars in Compose. The public entry points wrap screen content in either a
 * Material Scaffold or a collapsing-toolbar scaffold, and choose between a standard 56dp bar and a
 * taller 70dp bar. Both private bar builders remember three states: left section width, right
 * section width and right section padding. They pass these states, with the actions lambda, to a
 * row-content helper, and show the title only after the left width or the right padding has moved
 * off its starting value. AppBar and AppBarBig supply the Surface and the fixed-height Row that
 * the builders fill, and IxmevoTopBarAction gives every icon action the same tint and
 * accessibility tagging.
 */
package com.ixmevo.ui.common

import android.content.res.Resources
import android.util.TypedValue
import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.AppBarDefaults
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.contentColorFor
import androidx.compose.material.primarySurface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.ixmevo.R
import com.ixmevo.shared.navigation.Navigator
import com.ixmevo.shared.theme.ixmevo_black_pearl
import com.ixmevo.shared.theme.ixmevo_divider
import com.ixmevo.shared.theme.ixmevo_soft_white
import com.ixmevo.utils.accessibilityId
import com.ixmevo.utils.ContentDescription
import com.ixmevo.utils.Locators
import me.onebone.toolbar.CollapsingToolbarScaffold
import me.onebone.toolbar.CollapsingToolbarScaffoldScope
import me.onebone.toolbar.ScrollStrategy
import me.onebone.toolbar.rememberCollapsingToolbarScaffoldState
import org.koin.androidx.compose.get

/**
 * Row height for AppBarBig, which adds no content padding and no divider.
 */
val AppBarHeightBig = 70.dp
/**
 * Row height for AppBar, which draws a 0.5dp divider under the row, so the standard bar is 56.5dp
 * tall in all.
 */
val AppBarHeight = 56.dp
val AppBarHorizontalPadding = 4.dp
/**
 * Base modifier for the navigation icon slot. IxmevoAppBar chains a width onto it, which builds a
 * new modifier and leaves this one as it is.
 */
val TitleIconModifier = Modifier.fillMaxHeight()
/**
 * The 4dp subtracted equals AppBarHorizontalPadding, so with that padding on the row the title
 * area starts 72dp from the edge when there is an icon, or 16dp (12dp plus 4dp) when there is
 * none.
 */
var iconWidth = 72.dp - AppBarHorizontalPadding
var withoutIconWidth = 16.dp - AppBarHorizontalPadding

@Composable
fun IxmevoCollapsingTopBar(
    title: String? = null,
    actions: @Composable RowScope.() -> Unit = {
        IxmevoTopBarAction(
            icon = R.drawable.ic_search,
            onClick = {
            },
            contentDescription = ContentDescription(
                accessibilityIdRes = R.string.ixmevo_top_bar_search_icon_description,
                automationTestsLocator = Locators.searchIcon,
            ),
        )
    },
    navigationIcon: (@Composable () -> Unit)? = null,
    big: Boolean = false,
    appBarColor: Color = ixmevo_black_pearl,
    body: @Composable CollapsingToolbarScaffoldScope.() -> Unit
) {
    // Remembered in this composition, so each call site keeps its own collapse state across
    // recompositions.
    val state = rememberCollapsingToolbarScaffoldState()
    CollapsingToolbarScaffold(
        modifier = Modifier,
        state = state,
        scrollStrategy = ScrollStrategy.EnterAlwaysCollapsed,
        toolbar =  {
            if (big) {
                // Only this path forwards appBarColor. IxmevoAppBarBig paints its Surface with it
                // and never uses its own backgroundColor for the fill.
                IxmevoAppBarBig(
                    navigationIcon = navigationIcon,
                    actions = actions,
                    title = title,
                    appBarColor = appBarColor,
                )
            } else {
                // appBarColor is not passed on this path, because AppBar here is always painted
                // ixmevo_black_pearl.
                IxmevoAppBar(
                    navigationIcon = navigationIcon,
                    actions = actions,
                    title = title,
                )
            }
        },
        body = body,
    )
}

/**
 * Collapsing variant with a fixed back chevron, the standard bar only, and IxmevoAppBar's default
 * empty actions.
 */
@Composable
fun IxmevoCollapsingDestinationTopBar(
    title: String? = null,
    body: @Composable CollapsingToolbarScaffoldScope.() -> Unit
) {
    val state = rememberCollapsingToolbarScaffoldState()
    CollapsingToolbarScaffold(
        modifier = Modifier,
        state = state,
        scrollStrategy = ScrollStrategy.EnterAlwaysCollapsed,
        toolbar =  {
            IxmevoAppBar(
                navigationIcon = { BackNavigationChevron() },
                title = title,
            )
        },
        body = body,
    )
}

/**
 * Always builds the standard bar, because big is not forwarded. backgroundColor colours the
 * Scaffold behind the body, while the bar itself stays ixmevo_black_pearl.
 */
@Composable
fun IxmevoDestinationTopBar(
    title: String? = null,
    actions: @Composable RowScope.() -> Unit = { },
    navigationIcon: @Composable () -> Unit = { BackNavigationChevron() },
    backgroundColor : Color = ixmevo_black_pearl,
    showIxmevoLogo: Boolean = true,
    body: @Composable (PaddingValues) -> Unit = { }
) {
    // The icon here is never null, so the bar's left slot starts at iconWidth (68dp) rather than
    // withoutIconWidth.
    IxmevoTopBar(
        title = title,
        actions = actions,
        navigationIcon = { navigationIcon() },
        backgroundColor = backgroundColor,
        showIxmevoLogo = showIxmevoLogo,
        body = { paddingValues -> body(paddingValues) },
    )
}

@Composable
fun IxmevoTopBar(
    title: String? = null,
    actions: @Composable RowScope.() -> Unit = {},
    navigationIcon: (@Composable () -> Unit)? = null,
    backgroundColor : Color = ixmevo_black_pearl,
    showIxmevoLogo: Boolean = true,
    big: Boolean = false,
    body: @Composable (PaddingValues) -> Unit
) {
    // Scaffold measures topBar and passes the resulting insets to body as PaddingValues. body must
    // apply them, or its content is drawn under the bar.
    Scaffold(
        backgroundColor = backgroundColor,
        topBar = {
            if (big) {
                // The big bar takes no showIxmevoLogo, so that flag only applies when big is false.
                IxmevoAppBarBig(
                    modifier = Modifier.accessibilityId(ContentDescription(accessibilityIdString = title, automationTestsLocator = title)),
                    navigationIcon = navigationIcon,
                    actions = actions,
                    title = title,
                )
            } else {
                // The title serves as both accessibility id and test locator, so a null title
                // gives a ContentDescription with both of these null.
                IxmevoAppBar(
                    modifier = Modifier.accessibilityId(ContentDescription(accessibilityIdString = title, automationTestsLocator = title)),
                    navigationIcon = navigationIcon,
                    actions = actions,
                    title = title,
                    showIxmevoLogo = showIxmevoLogo,
                )
            }
        },
        content = { paddingValues -> body(paddingValues) },
    )
}

@Composable
private fun IxmevoAppBarBig(
    modifier: Modifier = Modifier,
    navigationIcon: (@Composable () -> Unit)? = null,
    actions: @Composable RowScope.() -> Unit = { },
    backgroundColor: Color = MaterialTheme.colors.primarySurface,
    contentColor: Color = contentColorFor(backgroundColor),
    elevation: Dp = AppBarDefaults.TopAppBarElevation,
    title: String? = null,
    appBarColor: Color = ixmevo_black_pearl,
) {
    // Custom variables
    val defaultLeftSectionWidth = if (navigationIcon == null) withoutIconWidth else iconWidth
    // These states start at the same values as in IxmevoAppBar, so the same title condition applies
    // here.
    val leftSectionWidth = remember { mutableStateOf(defaultLeftSectionWidth) }
    // Starts at -1f, below any real width. Like the other two states, it is passed only to
    // IxmevoAppBarBigContent, the sole place in this builder that receives the MutableState
    // objects.
    val rightSectionWidth = remember { mutableStateOf(-1f) }
    val rightSectionPadding = remember { mutableStateOf(0f) }

    AppBarBig(
        backgroundColor = appBarColor,
        contentColor = contentColor,
        elevation = elevation,
        shape = RectangleShape,
        modifier = modifier,
    ) {
        // weight(1f) gives the title row all the width the actions leave. Arrangement.Start
        // left-aligns the title, unlike the centred title of IxmevoAppBar.
        Row(
            modifier = Modifier
                .fillMaxHeight()
                .weight(1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {

            // Title
            if (!(leftSectionWidth.value == defaultLeftSectionWidth && rightSectionPadding.value == 0f)) {
                // Reached only when leftSectionWidth differs from its default or
                // rightSectionPadding differs from 0f. Both start equal, so the first composition
                // draws no title.
                ProvideTextStyle(value = MaterialTheme.typography.h6) {
                    IxmevoAppBarBigProvidedContent(title = title)
                }
            }
        }

        // Actions
        CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
            // The default width is passed as its raw dp Float (12f or 68f). The states are passed
            // as MutableState objects so that the callee can write back into them.
            IxmevoAppBarBigContent(defaultLeftSectionWidth.value, actions, rightSectionPadding, rightSectionWidth, leftSectionWidth)
        }
    }
}

@Composable
private fun AppBarBig(
    backgroundColor: Color,
    contentColor: Color,
    elevation: Dp,
    shape: Shape,
    modifier: Modifier = Modifier,
    content: @Composable RowScope.() -> Unit
) {
    // The Surface provides colour, contentColor and elevation for everything inside it.
    Surface(
        modifier = modifier,
        shape = shape,
        color = backgroundColor,
        contentColor = contentColor,
        elevation = elevation,
    ) {
        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(AppBarHeightBig),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
                content = content
            )
        }
    }
}

@Composable
private fun IxmevoAppBar(
    modifier: Modifier = Modifier,
    navigationIcon: (@Composable () -> Unit)? = null,
    actions: @Composable RowScope.() -> Unit = { },
    backgroundColor: Color = MaterialTheme.colors.primarySurface,
    contentColor: Color = contentColorFor(backgroundColor),
    elevation: Dp = AppBarDefaults.TopAppBarElevation,
    title: String? = null,
    showIxmevoLogo: Boolean = true,
) {
    // Custom variables
    val defaultLeftSectionWidth = if (navigationIcon == null) withoutIconWidth else iconWidth
    // remember has no key, so these keep their first values even if navigationIcon later switches
    // between null and non-null and defaultLeftSectionWidth changes.
    val leftSectionWidth = remember { mutableStateOf(defaultLeftSectionWidth) }
    // Starts at -1f, and, as in the big bar, only the row-content helper receives these states.
    val rightSectionWidth = remember { mutableStateOf(-1f) }
    val rightSectionPadding = remember { mutableStateOf(0f) }

    // Material's horizontal row padding. The left widths subtract AppBarHorizontalPadding to allow
    // for it.
    val contentPadding = AppBarDefaults.ContentPadding

    // The colour is fixed to ixmevo_black_pearl, so the backgroundColor parameter only feeds the
    // default of contentColor.
    AppBar(
        backgroundColor = ixmevo_black_pearl,
        contentColor = contentColor,
        elevation = elevation,
        contentPadding = contentPadding,
        shape = RectangleShape,
        modifier = modifier,
    ) {

        // Navigation icon
        if (navigationIcon == null) {
            // The Spacer holds the title row at the same offset as an icon slot would; with no
            // icon that offset is 12dp.
            Spacer(Modifier.width(leftSectionWidth.value))
        } else {
            Row(
                modifier = TitleIconModifier.width(leftSectionWidth.value),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The icon is drawn at full alpha, while the actions below are drawn at medium
                // alpha.
                CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.high, content = navigationIcon)
            }
        }

        Row(
            modifier = Modifier
                .fillMaxHeight()
                .weight(1f),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {

            // Title
            if (!(leftSectionWidth.value == defaultLeftSectionWidth && rightSectionPadding.value == 0f)) {
                // The same title gate as the big bar. showIxmevoLogo is forwarded only on this
                // standard path.
                ProvideTextStyle(value = MaterialTheme.typography.h6) {
                    IxmevoAppBarProvidedContent(title = title, showIxmevoLogo = showIxmevoLogo)
                }
            }
        }

        // Actions
        CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
            // The argument order differs from IxmevoAppBarBigContent: here the three states come
            // first and the default width comes fourth.
            IxmevoAppBarRowContent(leftSectionWidth, rightSectionPadding, rightSectionWidth, defaultLeftSectionWidth.value, actions)
        }
    }
}

@Composable
fun AppBar(
    backgroundColor: Color,
    contentColor: Color,
    elevation: Dp,
    contentPadding: PaddingValues,
    shape: Shape,
    modifier: Modifier = Modifier,
    content: @Composable RowScope.() -> Unit
) {
    Surface(
        modifier = modifier,
        shape = shape,
        color = backgroundColor,
        contentColor = contentColor,
        elevation = elevation
    ) {
        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
        ) {
            // The padding is applied before the height, so the 56dp includes the horizontal
            // padding rather than adding to it.
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(contentPadding)
                    .height(AppBarHeight),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
                content = content
            )
            // Drawn below the Row inside the Column, which makes the bar 0.5dp taller than
            // AppBarHeight.
            Divider(color = ixmevo_divider, thickness = 0.5.dp)
        }
    }
}


@Composable
fun IxmevoTopBarAction(
    @DrawableRes icon: Int,
    onClick: () -> Unit,
    contentDescription: ContentDescription,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier is applied to the Icon, not the IconButton, so the button keeps its
    // default size and touch target.
    IconButton(
        onClick = onClick,
    ) {
        // The Icon's contentDescription is the raw automation locator, not resource text. The
        // accessibility id gets that locator mapped through Locators.iconButtonContentDesc, and a
        // null locator is passed as an empty string.
        Icon(
            painter = painterResource(icon),
            contentDescription = contentDescription.automationTestsLocator,
            modifier = modifier.then(Modifier.accessibilityId(contentDescription.copy(automationTestsLocator = Locators.iconButtonContentDesc(contentDescription.automationTestsLocator ?: "")))),
            tint = ixmevo_soft_white
        )
    }
}

@Composable
internal fun BackNavigationChevron(
    navigator: Navigator = get()
) {
    // When no argument is given, navigator is resolved from Koin during composition, and the click
    // calls navigateBack on it.
    IxmevoTopBarAction(
        icon = R.drawable.ic_chevron_left,
        onClick = { navigator.navigateBack() },
        contentDescription = ContentDescription(
                accessibilityIdRes = R.string.back,
                automationTestsLocator = Locators.chevronBackIcon
            ),
    )
}

/**
 * Converts a number of dp to pixels by multiplying by the display density. For example, 56.toPx at
 * density 2.0 gives 112f.
 */
val Number.toPx: Float
    get() {
        // Resources.getSystem() is not tied to an app Context, so the metrics come from the system
        // display configuration and not from any app-level override.
        val metrics = Resources.getSystem().displayMetrics
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), metrics)
    }
