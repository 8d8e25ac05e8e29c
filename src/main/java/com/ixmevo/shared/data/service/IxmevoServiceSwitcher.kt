/*
 * Declares one call returning the authorized service that requests should use.
 */
package com.ixmevo.shared.data.service

import com.ixmevo.shared.data.IxmevoServiceAuthorized

interface IxmevoServiceSwitcher {
    fun getIxmevoService(): IxmevoServiceAuthorized
}
