package com.ixmevo.di

import com.ixmevo.shared.data.IxmevoService
import com.ixmevo.shared.data.IxmevoServiceImpl
import org.koin.core.definition.BeanDefinition

internal object IxmevoServiceSecondaryTypes : (BeanDefinition<IxmevoServiceImpl>) -> Unit {
    override fun invoke(definition: BeanDefinition<IxmevoServiceImpl>) {
        // Existing secondary types are kept while IxmevoService is added as a further binding.
        definition.secondaryTypes = definition.secondaryTypes + IxmevoService::class
    }
}
