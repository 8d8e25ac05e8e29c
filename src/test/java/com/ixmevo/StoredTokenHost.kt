package com.ixmevo

import android.util.Base64
import com.ixmevo.shared.feature.user.UserAuthSession

/**
 * A user who signed in with an older login flow ([loginFlowVersion]) in an earlier run: the account's tokens (its id
 * starting with [idPrefix]) are stored, the person has answered the consent message and put the rating off.
 */
abstract class StoredTokenHost(
    private val loginFlowVersion: Int,
    private val idPrefix: String,
    private val refreshToken: String?,
) : HostApplication() {
    override fun onCreate() {
        fun part(json: String) = Base64.encodeToString(json.toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        val token = part("""{"alg":"none"}""") + "." + part("""{"oid":"$idPrefix-${System.nanoTime()}","exp":4102444800}""") + ".x"
        getSharedPreferences("com.ixmevo", MODE_PRIVATE).edit()
            .putBoolean(UserAuthSession.authModeKey, true)
            .putInt(UserAuthSession.loginFlowVersionKey, loginFlowVersion)
            .putString("access_token", token)
            .putString("refresh_token", refreshToken)
            .putLong("show_rate_dialog_at", Long.MAX_VALUE / 2)
            .commit()
        getSharedPreferences("sp_consent_choices", MODE_PRIVATE).edit().putBoolean("1047:podmese", true).commit()
        super.onCreate()
    }
}

/** An own Ixmevo account (e-mail login, version 2) yet to be moved to Oblera: the backend serves it the migration banner. */
class IxmevoAccountHost : StoredTokenHost(2, "ixmevo", "r")

/** A social account signed in through B2C (login flow version 1). */
class SocialAccountHost : StoredTokenHost(1, "social", null)
