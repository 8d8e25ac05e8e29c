/*
 * Lets Koin resolve the CompositeAnalyticsLogger definition as AnalyticsLogger as well, by
 * appending that type while keeping existing secondary types.
 */
package com.ixmevo.shared.di

import com.ixmevo.shared.analytics.AnalyticsLogger
import com.ixmevo.shared.analytics.CompositeAnalyticsLogger
import org.koin.core.definition.BeanDefinition

internal object AnalyticsLoggerSecondaryType :
  Function1<BeanDefinition<CompositeAnalyticsLogger>, Unit> {
  override fun invoke(definition: BeanDefinition<CompositeAnalyticsLogger>) {
    definition.secondaryTypes = definition.secondaryTypes.plus(AnalyticsLogger::class)
  }
}
