package com.ixmevo.shared.data.service

import com.ixmevo.shared.data.IxmevoServiceAuthorized
import com.ixmevo.shared.feature.authentication.LoginFlow
import com.ixmevo.shared.feature.user.UserAuthSession

class IxmevoServiceSwitcherImpl(
    private val userAuthSession: UserAuthSession,
    private val ixmevoServiceAuthorized: IxmevoServiceAuthorized,
    private val obleraRetrofitClient: ObleraRetrofitClient
) : IxmevoServiceSwitcher {
    override fun getIxmevoService(): IxmevoServiceAuthorized {
        // V1 and V2 share the injected service. V3 asks the client on every call, so a later
        // bindObleraUser takes effect without re-creating this switcher.
        return when (userAuthSession.loginFlowVersion) {
            LoginFlow.Versions.V1 -> ixmevoServiceAuthorized
            LoginFlow.Versions.V2 -> ixmevoServiceAuthorized
            LoginFlow.Versions.V3 -> obleraRetrofitClient.getIxmevoServiceAuthorized()
        }
    }
}
