/*
 * Turns ContentDescription values into text and attaches that text to Compose nodes and Android
 * menu items. Both build overloads prefer the string resource and fall back to the plain string.
 * The composable overload reads resources during composition, and the Context overload works
 * outside it. The two menu setters build one description per item and pass it to a private helper,
 * which finds the item and sets its content description. The automation-test hooks return the
 * modifier unchanged or ignore their block.
 */
package com.ixmevo.utils

import android.content.Context
import android.os.Build
import android.view.Menu
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.ixmevo.R
import com.ixmevo.shared.test.NoTest

/**
 * Resolves the description from the string resource, or falls back to the plain string.
 */

@NoTest
@Composable
fun ContentDescription.build(): String? {
    // stringResource never returns null, so the fallback is reached only when accessibilityIdRes
    // is null. If both fields are null, the result is null.
    return accessibilityIdRes?.let { stringResource(id = it) }
    // fallback
    ?: accessibilityIdString
}

@NoTest
fun ContentDescription.build(context: Context): String? {
    // Same order of choice as the composable overload, but it resolves the resource through the
    // given Context, so it can be used from non-Compose code such as menu setup.
    return accessibilityIdRes?.let { context.getString(it) }
    // fallback
    ?: accessibilityIdString
}

/**
 * Returns the receiver itself, so adding it to a modifier chain changes nothing.
 */
@NoTest
fun Modifier.automationTestsClickable(): Modifier {
    return this
}
@NoTest
fun Modifier.accessibilityId(
    contentDescriptionBuilder: ContentDescription,
): Modifier {
    // composed lets this modifier call the composable build and use remember for each element it
    // is applied to.
    return composed {
        val description: String? = contentDescriptionBuilder.build()
        // Keyed on the resolved text, so the semantics lambda is only rebuilt when the description
        // changes.
        val semanticsProperties: SemanticsPropertyReceiver.() -> Unit = remember(description) {
            {
                // A null description leaves contentDescription unset, but the semantics modifier
                // is still added.
                description?.let {
                    contentDescription = it
                }
            }
        }
        this.semantics(properties = semanticsProperties)
    }
}

/**
 * Applies descriptions to six episode details menu items in turn. Each description comes from a
 * string resource resolved with the given context.
 */
fun setEpisodeDetailsMenuLocators(menu: Menu, context: Context) {
    ContentDescription(
        R.string.share_episode,
        automationTestsLocator = Locators.menuItemShareEpisode
    ).build(context)?.let {
        findItemAndSetContentDescription(menu, R.id.episode_share, it)
    }
    ContentDescription(
        R.string.message_card_go_to_podcast,
        automationTestsLocator = Locators.menuItemGoToPodcast
    ).build(context)?.let {
        findItemAndSetContentDescription(menu, R.id.episode_go_to_podcast, it)
    }
    ContentDescription(
        R.string.play_next,
        automationTestsLocator = Locators.menuItemPlayNext
    ).build(context)?.let {
        findItemAndSetContentDescription(menu, R.id.episode_play_next, it)
    }
    ContentDescription(
        R.string.add_to_queue,
        automationTestsLocator = Locators.menuItemPlayLast
    ).build(context)?.let {
        findItemAndSetContentDescription(menu, R.id.episode_play_last, it)
    }
    ContentDescription(
        R.string.download_episode,
        automationTestsLocator = Locators.menuItemDownload
    ).build(context)?.let {
        findItemAndSetContentDescription(menu, R.id.episode_download_menu_item, it)
    }
    ContentDescription(
        R.string.mark_as_played,
        automationTestsLocator = Locators.menuItemMarkAsPlayed
    ).build(context)?.let {
        findItemAndSetContentDescription(menu, R.id.episode_mark_as_played, it)
    }
}

/**
 * Works the same way for the player menu's five items, with that menu's own item ids.
 */
fun setPlayerMenuLocators(menu: Menu, context: Context) {
    ContentDescription(
        R.string.share_episode,
        automationTestsLocator = Locators.menuItemShareEpisode
    ).build(context)?.let {
        findItemAndSetContentDescription(menu, R.id.shareEpisodeMenu, it)
    }
    ContentDescription(
        R.string.message_card_go_to_podcast,
        automationTestsLocator = Locators.menuItemGoToPodcast
    ).build(context)?.let {
        findItemAndSetContentDescription(menu, R.id.openPodcastDetails, it)
    }
    ContentDescription(
        R.string.open_episode_details_menu,
        automationTestsLocator = Locators.menuItemGoToEpisode
    ).build(context)?.let {
        findItemAndSetContentDescription(menu, R.id.openEpisodeDetails, it)
    }
    ContentDescription(
        R.string.download_episode,
        automationTestsLocator = Locators.menuItemDownload
    ).build(context)?.let {
        findItemAndSetContentDescription(menu, R.id.toggleDownload, it)
    }
    ContentDescription(
        R.string.mark_as_played,
        automationTestsLocator = Locators.menuItemMarkAsPlayed
    ).build(context)?.let {
        findItemAndSetContentDescription(menu, R.id.markAsPlayedMenu, it)
    }
}

/**
 * Ids that are not in the menu are skipped without error. MenuItem content descriptions exist only
 * from API 26 (O), so on older devices nothing is set.
 */
private fun findItemAndSetContentDescription(menu: Menu, itemId: Int, description: String) {
    menu.findItem(itemId)?.let {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            it.contentDescription = description
        }
    }
}

/**
 * The block is never invoked, so code passed here does not run.
 */
fun doIfAutomationTestBuild(block: () -> Unit) {
    // no-op
}
