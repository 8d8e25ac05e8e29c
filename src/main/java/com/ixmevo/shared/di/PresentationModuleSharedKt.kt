/*
 * Registers presentation-layer singletons in a Koin module; each is built on first lookup and then
 * shared.
 */
package com.ixmevo.shared.di

import com.ixmevo.shared.feature.consent.ConsentViewModel
import com.ixmevo.shared.navigation.Navigator
import com.ixmevo.shared.navigation.IxmevoNavigator
import com.ixmevo.shared.ui.dialog.DialogSender
import com.ixmevo.shared.ui.dialog.IxmevoDialogSender
import com.ixmevo.shared.ui.snackbar.SnackbarSender
import com.ixmevo.shared.ui.toast.ToastSender
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.singleOf
import org.koin.core.qualifier.named
import org.koin.dsl.module

val presentationModuleShared = module {
    // Two separate DialogSender instances, reachable only by requesting the "login" or "main"
    // qualifier; an unqualified DialogSender lookup matches neither.
    single<DialogSender>(named("login")) { IxmevoDialogSender(get()) }
    single<DialogSender>(named("main")) { IxmevoDialogSender(get()) }
    // One instance answers both IxmevoNavigator and Navigator lookups.
    singleOf(::IxmevoNavigator) { bind<Navigator>() }
    singleOf(::ToastSender)
    singleOf(::SnackbarSender)
    // Declared as single, so every consumer shares one ConsentViewModel for the container's
    // lifetime.
    singleOf(::ConsentViewModel)
}
