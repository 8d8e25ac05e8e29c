/*
 * Adds DispatchersProvider to the secondary types of the AndroidDispatchersProvider definition,
 * keeping existing entries, so code asking for DispatchersProvider receives the Android
 * implementation.
 */
package com.ixmevo.shared.di

import com.ixmevo.shared.utils.AndroidDispatchersProvider
import com.ixmevo.shared.utils.DispatchersProvider
import org.koin.core.definition.BeanDefinition

internal object DispatchersProviderSecondaryType : Function1<BeanDefinition<AndroidDispatchersProvider>, Unit> {
  override fun invoke(definition: BeanDefinition<AndroidDispatchersProvider>) {
    definition.secondaryTypes = definition.secondaryTypes.plus(DispatchersProvider::class)
  }
}
