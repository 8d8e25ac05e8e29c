/*
 * A singleton EpisodeUIModel callback; invoke leaves the model unused and returns Unit.
 */
package com.ixmevo.ui.main.home.composeV2

import com.ixmevo.shared.feature.common.EpisodeUIModel

internal object PreviewStandaloneLambda5 : Function1<EpisodeUIModel, Unit> {

    override fun invoke(it: EpisodeUIModel) {}

}
