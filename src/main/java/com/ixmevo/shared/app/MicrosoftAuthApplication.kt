package com.ixmevo.shared.app

import com.microsoft.identity.client.IMultipleAccountPublicClientApplication

/**
 * Microsoft auth module require application object application.
 */
interface MicrosoftAuthApplication {
    /**
     * Both clients are nullable and mutable, so callers must handle null.
     */
    var publicClientApplication: IMultipleAccountPublicClientApplication?
    var publicClientApplicationResetPassword: IMultipleAccountPublicClientApplication?
}
