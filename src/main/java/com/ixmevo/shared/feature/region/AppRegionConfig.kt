/*
 * Works out the app's region code, SE, NO or FI, and the links that depend on it. When no region
 * is stored, construction stores one guessed from the device locale. getAppRegionCode prefers the
 * Oblera login's region when the current login is Oblera, and otherwise reads the stored code. The
 * remaining getters turn codes into a backend Region, a string resource or a list index, and
 * updateRegion writes a new choice. The FAQ, terms and privacy getters choose between Swedish and
 * Norwegian pages only when the system locale is English.
 */
package com.ixmevo.shared.feature.region

import android.content.res.Resources
import androidx.core.os.ConfigurationCompat
import com.ixmevo.shared.R
import com.ixmevo.shared.data.local.LocalStorage
import com.ixmevo.shared.data.models.Region
import com.ixmevo.shared.feature.user.UserAuthSession
import java.util.Locale

class AppRegionConfig(
  private val localStorage: LocalStorage,
  val userAuthSession: UserAuthSession,
) {

  /**
   * Runs at construction, so every getter reads a seeded value from its first call onward.
   */
  init {
    setDefaultRegionIfMissing()
  }

  private fun setDefaultRegionIfMissing() {
    // A missing key reads as empty here, so an already-stored region, including one set through
    // updateRegion, is never overwritten.
    if (localStorage.getValue(SelectedRegionKey, "").isEmpty()) {
      // Any detected code other than NO or FI stores SE.
      when (getDefaultRegion()) {
        NorwayRegion -> localStorage.storeValue(SelectedRegionKey, NorwayRegion)
        FinlandRegion -> localStorage.storeValue(SelectedRegionKey, FinlandRegion)
        else -> localStorage.storeValue(SelectedRegionKey, SwedishRegion)
      }
    }
  }

  fun getSelectedRegionByLocale(): String {
    // Reads only the stored choice and ignores an Oblera login, unlike getAppRegionCode.
    return localStorage.getValue(SelectedRegionKey, SwedishRegion)
  }

  fun getAppRegionCode(): String {
    // A Oblera login's region overrides the stored choice; any Oblera region other than
    // Norway or Finland maps to SE.
    if (userAuthSession.isCurrentLoginOblera()) {
      return when (userAuthSession.obleraRegion) {
        is ObleraRegions.Norway -> NorwayRegion
        is ObleraRegions.Finland -> FinlandRegion
        else -> SwedishRegion
      }
    }

    return getSelectedRegionByLocale()
  }

  private fun getDefaultRegion(): String {
    return when {
      // Compares country display names, not codes: Locale("", "NO").displayCountry is matched
      // against the default locale's displayCountry. A default locale with no country has an empty
      // display name, matches neither branch, and gives SE.
      Locale("", NorwayRegion).displayCountry == Locale.getDefault().displayCountry -> NorwayRegion
      Locale("", FinlandRegion).displayCountry == Locale.getDefault().displayCountry -> FinlandRegion
      else -> SwedishRegion
    }
  }

  /**
   * The region of getAppRegionCode as the backend's Region.
   */
  val currentAppRegion: Region
    get() = when (getAppRegionCode()) {
      // Goes through getAppRegionCode, so an Oblera login's region wins over the stored one.
      NorwayRegion -> Region.Norway
      FinlandRegion -> Region.Finland
      else -> Region.Sweden
    }

  /**
   * The name of the stored region, for the region selector.
   */
  val selectedRegionResId: Int
    get() = when (getSelectedRegionByLocale()) {
      // Based on the stored choice only, not on the Oblera region.
      NorwayRegion -> R.string.norway
      FinlandRegion -> R.string.finland
      else -> R.string.sweden
    }

  fun getSelectedRegionIndex(): Int {
    return when {
      // The order matters: SE or a missing key gives 0, NO gives 1, and anything else, such as FI,
      // gives 2.
      localStorage.getValue(SelectedRegionKey, SwedishRegion) == SwedishRegion -> 0
      localStorage.getValue(SelectedRegionKey, NorwayRegion) == NorwayRegion -> 1
      else -> 2
    }
  }

  /**
   * Stores a region code (SE, NO or FI); any other code stores SE.
   */
  fun updateRegion(countryCode: String) {
    // Matching is exact and case-sensitive. For example, "NO" gives NO, while "no", "DK" or "" all
    // give SE.
    val newRegion =
      when (countryCode) {
        NorwayRegion -> NorwayRegion
        FinlandRegion -> FinlandRegion
        else -> SwedishRegion
      }
    localStorage.storeValue(SelectedRegionKey, newRegion)
  }

  /**
   * The web page where the user moves the account to Oblera; it returns to the app through the
   * migration-success link with the same session id.
   */
  fun getAccountMigrationLink(migrationSessionId: String): String =
    "https://podcasts.example/${getAppRegionCode().lowercase()}/account-migration?sessionId=$migrationSessionId"


  /**
   * With an English system locale, a stored SE gives the Swedish page and every other stored
   * region, FI included, gives the Norwegian page. Otherwise the caller's localeString is returned
   * unchanged.
   */
  fun getFAQLink(localeString: String): String {
    return if (localeIsEnglish()) {
      if (getSelectedRegionByLocale() == SwedishRegion) {
        "https://podcast.example/se/fragor-och-svar"
      } else "https://podcast.example/no/sporsmal-og-svar"
    } else localeString
  }

  /**
   * Uses the same selection as getFAQLink, for the terms page.
   */
  fun getTacLink(localeString: String): String {
    return if (localeIsEnglish()) {
      if (getSelectedRegionByLocale() == SwedishRegion) {
        "https://podcast.example/se/anvandarvillkor"
      } else "https://podcast.example/no/vilkar"
    } else localeString
  }

  /**
   * Uses the same selection as getFAQLink, for the privacy page.
   */
  fun getPrivacyPolicyLink(localeString: String): String {
    return if (localeIsEnglish()) {
      if (getSelectedRegionByLocale() == SwedishRegion) {
        "https://podcast.example/se/integritetspolicy"
      } else "https://podcast.example/no/personvernerklaring"
    } else localeString
  }

  /**
   * Checks the first locale of the system configuration rather than the app's own. A null locale
   * counts as not English, and any language code containing "en" counts as English.
   */
  private fun localeIsEnglish(): Boolean {
    return ConfigurationCompat
      .getLocales(Resources.getSystem().configuration)[0]?.language?.contains("en", ignoreCase = true) ?: false
  }

  companion object {
    const val FinlandRegion = "FI"
    const val NorwayRegion = "NO"
    const val SelectedRegionKey = "selected_region"
    const val SwedishRegion = "SE"
    const val faqFiLink = "https://podcast.example/no/sporsmal-og-svar"
    const val faqNoLink = "https://podcast.example/no/sporsmal-og-svar"
    const val faqSeLink = "https://podcast.example/se/fragor-och-svar"
    const val privacyPolicyFiLink = "https://podcast.example/no/personvernerklaring"
    const val privacyPolicyNoLink = "https://podcast.example/no/personvernerklaring"
    const val privacyPolicySeLink = "https://podcast.example/se/integritetspolicy"
    const val tacFiLink = "https://podcast.example/no/vilkar"
    const val tacNoLink = "https://podcast.example/no/vilkar"
    const val tacSeLink = "https://podcast.example/se/anvandarvillkor"

    /**
     * Builds a locale that has only a country, so the result names that country in the language of
     * the default locale.
     */
    fun getCountryName(countryCode: String): String {
      val locale = Locale("", countryCode)
      return locale.getDisplayName(Locale.getDefault())
    }
  }
}
