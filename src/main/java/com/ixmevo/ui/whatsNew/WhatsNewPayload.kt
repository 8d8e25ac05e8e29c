package com.ixmevo.ui.whatsNew

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** Content of the What's new screen: the regular feature page, or the gift-sharing (Envoy) page. */
sealed class WhatsNewPayload {

    data class Regular(
        @StringRes val title: Int? = null,
        @StringRes val description: Int? = null,
        @DrawableRes val image: Int? = null,
        @StringRes val detailsBullet1: Int? = null,
        @StringRes val detailsBullet2: Int? = null,
        @StringRes val detailsBullet3: Int? = null,
        @StringRes val buttonLabel: Int,
    ) : WhatsNewPayload()

    /** [description] takes [quotas] as its format argument. */
    data class Envoy(
        @DrawableRes val image: Int,
        @StringRes val title: Int,
        @StringRes val description: Int,
        @StringRes val buttonLabel: Int,
        val quotas: Int,
    ) : WhatsNewPayload()
}
