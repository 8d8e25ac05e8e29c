package com.ixmevo.ui.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import kotlin.math.abs
import kotlin.math.max

/**
 * This is the same once-only sizing as the app bar row, as a reusable callback. It is keyed on
 * defLeftSectionWidth and density, and the state holders are read at call time.
 */
@Composable
internal fun rememberIxmevoAppBarBigWidthMeasurer(
    leftSectionWidth: MutableState<Dp>,
    defLeftSectionWidth: Float,
    rightSectionWidth: MutableState<Float>,
    rightSectionPadding: MutableState<Float>,
    density: Density
): (LayoutCoordinates) -> Unit = remember(defLeftSectionWidth, density) {
    { coords: LayoutCoordinates ->
        rightSectionWidth.value = coords.size.width.toFloat()

        //И мы это только один раз сделаем, что бы левая часть и центр стояли по центру
        // все остальное решает паддинг, сам расчитать, что бы левая пересекала только центр
        if (leftSectionWidth.value == defLeftSectionWidth.dp && rightSectionWidth.value != -1f && rightSectionPadding.value == 0f) {
            // Если левая вьюа по ширине больше правой, даем максимум
            // или центруем левую
            val maxWidth = max(leftSectionWidth.value.value.toPx, rightSectionWidth.value)
            // The left side widens to the larger side, and the right side's start padding gets the
            // gap. For example, with right 200 px and left 120 px, left becomes 200 and the
            // padding is 0.
            leftSectionWidth.value = with(density) { maxWidth.toDp() }
            // паддинг для сдвига правой вьюи в нужное положение
            rightSectionPadding.value = abs(rightSectionWidth.value - maxWidth)
        }
    }
}
