package com.ixmevo.shared.di

import com.ixmevo.shared.data.service.IxmevoServiceSwitcher
import com.ixmevo.shared.data.service.IxmevoServiceSwitcherImpl
import kotlin.Unit
import org.koin.core.definition.BeanDefinition

/**
 * Also registers this definition under IxmevoServiceSwitcher, so lookups by that interface resolve
 * through it.
 */
internal object IxmevoServiceSwitcherBinding :
    Function1<BeanDefinition<IxmevoServiceSwitcherImpl>, Unit> {
    override fun invoke(singleOf: BeanDefinition<IxmevoServiceSwitcherImpl>) {
        singleOf.secondaryTypes += IxmevoServiceSwitcher::class
    }
}
