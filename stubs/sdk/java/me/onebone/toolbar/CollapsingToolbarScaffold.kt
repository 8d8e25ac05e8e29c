// Stand-in for me.onebone toolbar-compose (not served): not the real library. A scaffold with the
// toolbar on top and the body below; as the body scrolls up the toolbar slides out (its visible
// height shrinks to 0), and it comes back as soon as the body scrolls down (nested scroll).
package me.onebone.toolbar

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.Constraints
import kotlin.math.roundToInt

enum class ScrollStrategy { EnterAlwaysCollapsed }

/** Receiver of the toolbar content. */
interface CollapsingToolbarScope

/** Receiver of the body content. */
interface CollapsingToolbarScaffoldScope

private object ScaffoldScopes : CollapsingToolbarScope, CollapsingToolbarScaffoldScope

@Stable
class CollapsingToolbarScaffoldState internal constructor() {
    /** Full height of the toolbar in px, as last measured. */
    internal var toolbarHeight = 0

    /** 0 when the toolbar is fully shown, -toolbarHeight when it is hidden. */
    internal var offset by mutableFloatStateOf(0f)

    internal val nestedScrollConnection = object : NestedScrollConnection {
        override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
            val old = offset
            offset = (old + available.y).coerceIn(-toolbarHeight.toFloat(), 0f)
            return Offset(0f, offset - old)
        }
    }
}

@Composable
fun rememberCollapsingToolbarScaffoldState(): CollapsingToolbarScaffoldState =
    remember { CollapsingToolbarScaffoldState() }

@Composable
fun CollapsingToolbarScaffold(
    modifier: Modifier,
    state: CollapsingToolbarScaffoldState,
    @Suppress("UNUSED_PARAMETER") scrollStrategy: ScrollStrategy,
    toolbar: @Composable CollapsingToolbarScope.() -> Unit,
    body: @Composable CollapsingToolbarScaffoldScope.() -> Unit,
) {
    Column(modifier.nestedScroll(state.nestedScrollConnection)) {
        Box(
            Modifier
                .fillMaxWidth()
                .clipToBounds()
                .layout { measurable, constraints ->
                    val placeable = measurable.measure(constraints.copy(minHeight = 0, maxHeight = Constraints.Infinity))
                    state.toolbarHeight = placeable.height
                    val visible = (placeable.height + state.offset.roundToInt()).coerceIn(0, placeable.height)
                    layout(placeable.width, visible) { placeable.place(0, visible - placeable.height) }
                },
        ) {
            ScaffoldScopes.toolbar()
        }
        Box(
            Modifier
                .fillMaxWidth()
                .weight(1f),
        ) {
            ScaffoldScopes.body()
        }
    }
}
