package com.ixmevo.ui.whatsNew.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * Payload passed to the screen to show content for current what's new.
 */
data class WhatsNewScreenPayload(
    @StringRes val title: Int?,
    @StringRes val description: Int? = null,
    @DrawableRes val image: Int? = null,
    @StringRes val detailsTitle: Int? = null,
    @StringRes val detailsBullet1: Int? = null,
    @StringRes val detailsBullet2: Int? = null,
    @StringRes val detailsBullet3: Int? = null,
    @StringRes val buttonLabel: Int,
)
