/*
 * These composable lambdas are held as fields of a singleton object, so each one is created once
 * and then shared by whatever invokes it. Three of them have a RowScope receiver, which suits
 * row-shaped content slots. One takes no receiver, and one takes a drawable resource id as its
 * argument. Each body defines a local composable and calls it at once, so the UI it emits is the
 * same as if that content were written inline. Colors and the font family come from the shared
 * theme.
 */
package com.ixmevo.ui.authentication

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixmevo.R
import com.ixmevo.shared.theme.fonts
import com.ixmevo.shared.theme.ixmevo_black
import com.ixmevo.shared.theme.ixmevo_soft_white
import com.ixmevo.shared.theme.ixmevo_woodsmoke

// Shared composable content used by the login screen layout.
object NewLoginScreenLayoutSingletons {

  /**
   * This row content shows the localized ok string in the woodsmoke color and makes no use of its
   * RowScope receiver.
   */
  internal val lambda_1: @Composable RowScope.() -> Unit = {
    val text_ok: @Composable () -> Unit = {
      Text(
        text = stringResource(R.string.ok),
        color = ixmevo_woodsmoke
      )
    }

    text_ok()
  }

  /**
   * This content takes no receiver, so it fits slots that expect a plain no-argument composable,
   * and it shows the no-browsers message in soft white.
   */
  internal val lambda_2: @Composable () -> Unit = {
    val text_no_browsers: @Composable () -> Unit = {
      Text(
        text = stringResource(R.string.no_browsers_installed),
        color = ixmevo_soft_white
      )
    }

    text_no_browsers()
  }

  // Square cover image for the given drawable resource id.
  internal val lambda_3: @Composable (Int) -> Unit = {
    Image(
      painter = painterResource(id = it),
      contentDescription = "coverImage",
      modifier = Modifier.fillMaxWidth().aspectRatio(1.0F)
    )
  }

  /**
   * This label uses 16 sp text at weight 500 on a 26 sp line height, in black with the theme font.
   */
  internal val lambda_4: @Composable RowScope.() -> Unit = {
    val text_signup_login: @Composable () -> Unit = {
      Text(
        text = stringResource(R.string.signup_login),
        color = ixmevo_black,
        fontSize = 16.sp,
        fontWeight = FontWeight(500),
        fontFamily = fonts,
        lineHeight = 26.sp
      )
    }

    text_signup_login()
  }

  /**
   * This row content lays out three children in order: underlined 14 sp help text, a 4 dp gap,
   * then a 16 dp external-link icon tinted the same soft white as the text.
   */
  internal val lambda_5: @Composable RowScope.() -> Unit = {
    val text_help: @Composable () -> Unit = {
      Text(
        text = stringResource(R.string.need_help_logging_in),
        color = ixmevo_soft_white,
        fontSize = 14.sp,
        fontWeight = FontWeight(400),
        fontFamily = fonts,
        textDecoration = TextDecoration.Underline,
        lineHeight = 22.sp
      )
    }

    text_help()
    val spacer__width_4: @Composable () -> Unit = {
      Spacer(modifier = Modifier.width(4.dp))
    }

    spacer__width_4()
    val icon_external_link: @Composable () -> Unit = {
      Icon(
        painter = painterResource(id = R.drawable.external_link),
        contentDescription = "external link",
        modifier = Modifier.size(16.dp),
        tint = ixmevo_soft_white
      )
    }

    icon_external_link()
  }
}
