/*
 * Builds HomeFeedModelMapper for Koin from an IsoDateTimeFormatter and a LengthTimeFormatter
 * resolved from the scope.
 */
package com.ixmevo.shared.di

import com.ixmevo.shared.feature.home.HomeFeedModelMapper
import com.ixmevo.shared.utils.IsoDateTimeFormatter
import com.ixmevo.shared.utils.LengthTimeFormatter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class HomeFeedModelMapperDefinition : (Scope, ParametersHolder) -> HomeFeedModelMapper {

    /**
     * The constructor parameter is named timeFormatter, but it receives the IsoDateTimeFormatter.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): HomeFeedModelMapper = HomeFeedModelMapper(
        timeFormatter = scope.get<IsoDateTimeFormatter>(),
        lengthTimeFormatter = scope.get<LengthTimeFormatter>(),
    )
}
