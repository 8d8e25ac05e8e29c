/*
 * Draws a pill-shaped search row whose look depends on two inputs: whether the search state is
 * anything other than Idle, and whether there is typed text. State passes in through
 * searchFieldState, inputText and keyboardState, and every user action goes back out through a
 * callback. The only state the composable keeps itself is a remembered FocusRequester. Two
 * LaunchedEffect blocks connect that state to the focus manager: leaving the active state clears
 * focus, and a keyboard that closes while active clears focus and then reports onKeyboardHidden.
 */
package com.ixmevo.ui.newSearch.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixmevo.R
import com.ixmevo.shared.theme.fonts
import com.ixmevo.shared.theme.ixmevo_cinder
import com.ixmevo.shared.theme.ixmevo_cyan
import com.ixmevo.shared.theme.ixmevo_silver
import com.ixmevo.shared.theme.ixmevo_soft_white
import com.ixmevo.shared.utils.clickableNoRipple
import com.ixmevo.ui.common.HorizontalSpacer
import com.ixmevo.ui.common.IxmevoIcon
import com.ixmevo.ui.common.Keyboard
import com.ixmevo.ui.newSearch.SearchViewModel.SearchFieldState
import com.ixmevo.utils.ContentDescription
import com.ixmevo.utils.Locators
import com.ixmevo.utils.accessibilityId

/**
 * The search text field. While the field is active a back chevron leads the row, otherwise a
 * search icon; a clear cross shows while there is input. Tapping the field reports
 * onSearchInputClick; when the keyboard closes while the field has focus, focus is dropped and
 * onKeyboardHidden is called.
 */
@Composable
fun SearchInputField(
    searchFieldState: SearchFieldState,
    inputText: String,
    onSearchInputChanged: (String) -> Unit,
    onClearInputClick: () -> Unit,
    onSearchInputClick: () -> Unit,
    onChevronClick: () -> Unit,
    onKeyboardHidden: () -> Unit,
    keyboardState: Keyboard,
) {
    // Focus is cleared through the focus manager and not through a specific node, so whatever
    // holds focus loses it, and on a text field that usually closes the keyboard.
    val focusManager = LocalFocusManager.current
    val focusRequester = remember { FocusRequester() }
    // Any state other than Idle counts as active, so the chevron shows and keyboard-close handling
    // is on for each of them.
    val isActive = searchFieldState != SearchFieldState.Idle

    // Leaving the active state (chevron, or a new Idle state) drops the focus and the keyboard.
    LaunchedEffect(isActive) {
        // Only the change to inactive does anything here; becoming active does not request focus
        // in this effect.
        if (!isActive) focusManager.clearFocus()
    }
    // This effect restarts only when keyboardState changes, and it reads isActive as it was in
    // that composition, so switching to active while the keyboard is already Closed does not
    // trigger onKeyboardHidden.
    LaunchedEffect(keyboardState) {
        // Focus is cleared before the callback, so the callback sees the field already unfocused.
        if (keyboardState == Keyboard.Closed && isActive) {
            focusManager.clearFocus()
            onKeyboardHidden()
        }
    }

    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .height(48.dp)
            .background(ixmevo_cinder, RoundedCornerShape(24.dp))
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The chevron is the only leading element that can be tapped; the search icon shown while
        // Idle has no click handler and no test locator.
        if (isActive) {
            IxmevoIcon(
                resource = R.drawable.ic_chevron_left,
                tint = ixmevo_soft_white,
                modifier = Modifier.size(24.dp).clickableNoRipple { onChevronClick() },
                contentDescription = ContentDescription(automationTestsLocator = Locators.searchChevronIcon),
            )
        } else {
            IxmevoIcon(resource = R.drawable.ic_search, tint = ixmevo_silver, modifier = Modifier.size(24.dp))
        }
        HorizontalSpacer(8.dp)
        // The placeholder reuses this style with only the colour changed to silver, so both texts
        // keep the same font and size.
        val textStyle = TextStyle(
            color = ixmevo_soft_white,
            fontFamily = fonts,
            fontWeight = FontWeight.W400,
            fontSize = 14.sp,
        )
        // The weight makes the text area take whatever width is left after the leading icon, the
        // spacer and the optional clear icon.
        Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.CenterStart) {
            // The Box stacks its children, so the placeholder is drawn under the text field and
            // shows only while inputText is empty.
            if (inputText.isEmpty()) {
                androidx.compose.material.Text(
                    text = stringResource(R.string.search_take_better_control),
                    style = textStyle.copy(color = ixmevo_silver),
                    maxLines = 1,
                    modifier = Modifier.accessibilityId(
                        ContentDescription(automationTestsLocator = Locators.searchInputFieldPlaceholder)
                    ),
                )
            }
            // The field is fully controlled: it shows inputText and sends every edit to
            // onSearchInputChanged, so the text only changes when the caller passes a new value
            // back in.
            BasicTextField(
                value = inputText,
                onValueChange = onSearchInputChanged,
                singleLine = true,
                textStyle = textStyle,
                cursorBrush = SolidColor(ixmevo_cyan),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(onSearch = { focusManager.clearFocus() }),
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(focusRequester)
                    .onFocusChanged { if (it.isFocused) onSearchInputClick() }
                    .accessibilityId(ContentDescription(automationTestsLocator = Locators.searchInputField)),
            )
        }
        // The clear icon and its spacer exist only while there is input, so for empty text the
        // text area reaches the row's end padding.
        if (inputText.isNotEmpty()) {
            HorizontalSpacer(8.dp)
            IxmevoIcon(
                resource = R.drawable.ic_close_search,
                tint = ixmevo_soft_white,
                modifier = Modifier.size(24.dp).clickableNoRipple { onClearInputClick() },
                contentDescription = ContentDescription(automationTestsLocator = Locators.searchCloseIcon),
            )
        }
    }
}
