/*
 * Appends CrashLogging to the secondary types of the CrashLoggingImpl definition, so a request for
 * CrashLogging gets that same implementation.
 */
package com.ixmevo.shared.di

import com.ixmevo.shared.analytics.crashlytics.CrashLoggingImpl
import com.ixmevo.shared.utils.CrashLogging
import org.koin.core.definition.BeanDefinition

internal object CrashLoggingSecondaryType :
  Function1<BeanDefinition<CrashLoggingImpl>, Unit> {
  override fun invoke(definition: BeanDefinition<CrashLoggingImpl>) {
    definition.secondaryTypes = definition.secondaryTypes.plus(CrashLogging::class)
  }
}
