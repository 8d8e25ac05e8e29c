/*
 * Holds the name, flag and cover resources, Oblera region and country code for one country choice.
 */
package com.ixmevo.ui.authentication

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.ixmevo.shared.feature.region.ObleraRegions

data class Country(
    @StringRes val nameRes: Int,
    @DrawableRes val flagRes: Int,
    @DrawableRes val coverRes: Int,
    val obleraRegion: ObleraRegions,
    val countryCode: String
)
