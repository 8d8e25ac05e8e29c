/*
 * Holds ready-made composable lambdas as fields of nested objects, one object per settings
 * component group, so each piece of UI is created once and reused instead of being built as a new
 * lambda. Every lambda draws a single Text whose wording comes from a string resource through
 * stringResource, so it follows the device locale while font, size and color stay fixed here.
 * Lambdas with a RowScope receiver can only be invoked inside a Row-scoped slot; the ones without
 * a receiver fit any composable slot.
 */
package com.ixmevo.ui.settings.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import com.ixmevo.R
import com.ixmevo.shared.theme.fonts
import com.ixmevo.shared.theme.ixmevo_soft_white
import com.ixmevo.shared.theme.ixmevo_woodsmoke

internal object SettingsComponentsSingletons {
    /**
     * Only lambda-1 uses a hardcoded opaque white (ARGB 0xFFFFFFFF, alpha FF); lambda-2 to
     * lambda-5 take theme colors, so a theme change reaches those four and not lambda-1.
     */
    internal object LogoutItemKt {
        // Bindings for lambdas
        internal val `lambda-1`: @Composable RowScope.() -> Unit = {
            Text(
                text = stringResource(id = R.string.log_out),
                overflow = TextOverflow.Ellipsis,
                style = TextStyle(
                    fontSize = 16.sp,
                    lineHeight = 26.sp,
                    fontFamily = fonts,
                    fontWeight = FontWeight(500),
                    color = Color(0xFFFFFFFF),
                )
            )
        }

        /**
         * Uses the same woodsmoke theme color as lambda-3, so changing one without the other makes
         * their text colors differ.
         */
        internal val `lambda-2`: @Composable RowScope.() -> Unit = {
            Text(stringResource(id = R.string.fragment_settings_logout_title), color = ixmevo_woodsmoke)
        }

        internal val `lambda-3`: @Composable RowScope.() -> Unit = { Text(stringResource(id = R.string.cancel), color = ixmevo_woodsmoke) }
        /**
         * With no RowScope receiver, this lambda and lambda-5 can fill any composable slot, unlike
         * lambda-1 to lambda-3.
         */
        internal val `lambda-4`: @Composable () -> Unit = { Text(stringResource(id = R.string.log_out), color = ixmevo_soft_white) }
        internal val `lambda-5`: @Composable () -> Unit =
            { Text(stringResource(id = R.string.logout_confirm_message), color = ixmevo_soft_white) }
    }

    /**
     * The three entries differ only in their string resource and share 17sp text on a 22sp line at
     * weight 400, so a style change has to be made in all three.
     */
    internal object SettingsItemKt {
        // Bindings for lambdas
        internal val `lambda-1`: @Composable RowScope.() -> Unit = {
            Text(
                text = stringResource(id = R.string.sweden),
                style = TextStyle(
                    fontSize = 17.sp,
                    lineHeight = 22.sp,
                    fontFamily = fonts,
                    fontWeight = FontWeight(400),
                    color = Color(0xFFFFFFFF),
                )
            )
        }

        internal val `lambda-2`: @Composable RowScope.() -> Unit = {
            Text(
                text = stringResource(id = R.string.norway),
                style = TextStyle(
                    fontSize = 17.sp,
                    lineHeight = 22.sp,
                    fontFamily = fonts,
                    fontWeight = FontWeight(400),
                    color = Color(0xFFFFFFFF),
                )
            )
        }

        internal val `lambda-3`: @Composable RowScope.() -> Unit = {
            Text(
                text = stringResource(id = R.string.finland),
                style = TextStyle(
                    fontSize = 17.sp,
                    lineHeight = 22.sp,
                    fontFamily = fonts,
                    fontWeight = FontWeight(400),
                    color = Color(0xFFFFFFFF),
                )
            )
        }
    }

    /**
     * Draws 12sp opaque black text (0xFF000000) at weight 500, and the ellipsis marks any text cut
     * off when it runs out of room.
     */
    internal object SubscriptionPlanKt {
        // Bindings for lambdas
        internal val `lambda-1`: @Composable RowScope.() -> Unit = {
            Text(
                text = stringResource(id = R.string.settings_manage),
                overflow = TextOverflow.Ellipsis,
                style = TextStyle(
                    fontSize = 12.sp,
                    lineHeight = 18.sp,
                    fontFamily = fonts,
                    fontWeight = FontWeight(500),
                    color = Color(0xFF000000),
                )
            )
        }
    }
}
