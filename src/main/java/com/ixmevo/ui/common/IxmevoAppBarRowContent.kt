package com.ixmevo.ui.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import kotlin.math.abs
import kotlin.math.max

/**
 * The right padding and the measured right width are in pixels. The left width is in dp.
 */
@Composable
internal fun IxmevoAppBarRowContent(
    leftSectionWidth: MutableState<Dp>,
    rightSectionPadding: MutableState<Float>,
    rightSectionWidth: MutableState<Float>,
    defLeftSectionWidth: Float,
    actions: @Composable RowScope.() -> Unit
) {
    // Density is a remember key below, so the callback is rebuilt when it changes.
    val density = LocalDensity.current
    Row(
        modifier = Modifier
            .fillMaxHeight()
            .padding(start = with(density) { rightSectionPadding.value.toDp() })
            .onGloballyPositioned(remember(defLeftSectionWidth, density) {
                { coordinates: LayoutCoordinates ->
                    rightSectionWidth.value = coordinates.size.width.toFloat()

                    //И мы это только один раз сделаем, что бы левая часть и центр стояли по центру
                    // все остальное решает паддинг, сам расчитать, что бы левая пересекала только центр
                    if (leftSectionWidth.value == defLeftSectionWidth.dp && rightSectionWidth.value != -1f && rightSectionPadding.value == 0f){
                        // Если левая вьюа по ширине больше правой, даем максимум
                        // или центруем левую
                        val maxWidth = max(leftSectionWidth.value.value.toPx, rightSectionWidth.value)
                        // This runs only while the left width is still the default and no padding
                        // is set. Both sides become max(left, right) wide, and the right row gets
                        // the difference as start padding. For example, with left 150 px and right
                        // 100 px, left stays 150 and the padding is 50, so the right spans 150 and
                        // the centre stays centred.
                        leftSectionWidth.value = with(density) { maxWidth.toDp() }
                        // паддинг для сдвига правой вьюи в нужное положение
                        rightSectionPadding.value = abs(rightSectionWidth.value - maxWidth)
                    }
                }
            }),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
        actions()
    }
}
