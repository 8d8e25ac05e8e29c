/*
 * A callback that passes the country's code to updateSelectedRegion, stores the country as
 * selected, and then flips the expanded flag.
 */
package com.ixmevo.ui.authentication

import androidx.compose.runtime.MutableState

internal class SelectCountryAction(
    private val updateSelectedRegion: (String) -> Unit,
    private val country: Country,
    private val selectedCountry: MutableState<Country>,
    private val expandedState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        updateSelectedRegion(country.countryCode)
        selectedCountry.value = country
        // This toggles rather than sets, so each call reverses whatever the expanded state
        // currently is.
        expandedState.value = !expandedState.value
    }
}
