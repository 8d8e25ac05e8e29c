package com.ixmevo.shared.feature.authentication

import com.ixmevo.shared.data.service.Environment
import com.ixmevo.shared.test.NoTest

@NoTest
class MSALConstants {
    companion object {
        const val CLIENT_ID = "YOUR_CLIENT_ID"
        const val CLIENT_IDv2 = "YOUR_CLIENT_ID_V2"
        const val ROPCBaseUrl = "https://login.example"

        /**
         * Policy for the interactive web sign-in. The v2 names serve the ROPC flow.
         */
        const val SISU_POLICY = "B2C_1_login_mobile_native"
        const val SISU_POLICYv2 = "B2C_1_ROPC_Flow"
        const val SISU_POLICYv2Test = "B2C_1_ROPC_Flow_Test"

        const val RESET_POLICY = "B2C_1_password_reset_mobile_native"

        /*
    Tenant is the part of the B2C authority that names the directory.
     */
        const val TENANT = "tenant.example"
        /*
    Authority is a URL formed from the tenant and the signup/sign-in policy.
     */
        const val AUTHORITY =
            "https://login.example/tfp/%s/%s"
        /**
         * Token claim read as the user's id.
         */
        const val USER_ID_CLAIM_KEY = "oid"
        // Scope the native client requests for the token to access the web API.
        private const val SCOPES =
            "https://tenant.example/mobileapp/user_impersonation"
        private const val SCOPESv2 = "openid YOUR_CLIENT_ID_V2 offline_access"

        val SCOPES_ARRAY = SCOPES.split("\\s+").toTypedArray()
        val SCOPES_ARRAYv2 = SCOPESv2.split(Regex("\\s+")).toTypedArray()
        /**
         * Azure AD B2C error code returned when the user asks to reset the password.
         */
        const val RESET_PASSWORD_ERROR_CODE = "AADB2C90118"

        /**
         * The staging API gets the test ROPC policy. Every other environment gets the production
         * one.
         */
        fun getSISUPolicy(environment: Environment) = if (environment.isStagingApi) SISU_POLICYv2Test else SISU_POLICYv2
    }
}
