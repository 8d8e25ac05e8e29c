package com.ixmevo.shared.di

import com.ixmevo.shared.data.IxmevoService
import com.ixmevo.shared.data.IxmevoServiceImpl
import kotlin.Unit
import org.koin.core.definition.BeanDefinition

/**
 * Adds IxmevoService as a secondary type, so injecting the interface resolves this definition.
 */
internal object IxmevoServiceBinding : Function1<BeanDefinition<IxmevoServiceImpl>, Unit> {
    override fun invoke(singleOf: BeanDefinition<IxmevoServiceImpl>) {
        singleOf.secondaryTypes += IxmevoService::class
    }
}
