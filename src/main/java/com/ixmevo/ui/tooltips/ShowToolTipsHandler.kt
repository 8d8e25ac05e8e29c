/*
 * Tracks which tooltip in a sequence is current and publishes it through showTooltip as a state
 * flow. startShowingTooltips stores the list and shows its first entry. Callers then move forward
 * with showNextTooltip, and an index equal to the list size clears the flow to null. Each tooltip
 * that is published also increments a counter in local storage under its preference name. In
 * automation test builds, both calls return without doing anything.
 */
package com.ixmevo.ui.tooltips

import com.ixmevo.shared.app.ApplicationFields
import com.ixmevo.shared.data.local.LocalStorage
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ShowToolTipsHandler(
    private val localStorage: LocalStorage,
    private val applicationFields: ApplicationFields
) {

    private val _showTooltip = MutableStateFlow<TooltipsWrapper?>(null)

    /**
     * Each startShowingTooltips call replaces this list rather than adding to it, and
     * showNextTooltip indexes into it.
     */
    private var tooltips = emptyList<IxmevoTooltips>()

    val showTooltip: StateFlow<TooltipsWrapper?> = _showTooltip.asStateFlow()

    fun startShowingTooltips(newTooltips: List<IxmevoTooltips>) {

        if (applicationFields.isAutomationTestBuild) {
            // Tooltips are not shown in automation test builds.
            return
        }

        tooltips = newTooltips

        showNextTooltip()
    }

    fun showNextTooltip(index: Int = 0) {

        if (applicationFields.isAutomationTestBuild) {
            // Tooltips are not shown in automation test builds.
            return
        }

        // With an empty list, nothing is published and the flow keeps its previous value.
        if (tooltips.isNotEmpty()) {

            // For example, with three tooltips, indices 0 to 2 publish a wrapper and index 3
            // publishes null, which ends the sequence.
            _showTooltip.value = if (index == tooltips.size) {
                null
            } else {
                TooltipsWrapper(
                    tooltip = tooltips[index],
                    index = index,
                    numberOfTooltips = tooltips.size
                )
            }

            if (index != tooltips.size) {

                // Count this display in the tooltip's preference
                val value = localStorage.getValue(tooltips[index].preferenceName, 0)
                localStorage.storeValue(tooltips[index].preferenceName, value + 1)
            }
        }
    }
}
