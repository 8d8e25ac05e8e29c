// Stand-in for the consent SDK com.sourcepoint.cmplibrary (not served): not the real library.
// The consents reported to the app.
package com.sourcepoint.cmplibrary.model.exposed

enum class ActionType { ACCEPT_ALL, REJECT_ALL, CUSTOM }

data class SPConsents(val gdpr: SPGDPRConsent?)

data class SPGDPRConsent(val consent: GDPRConsent)

data class GDPRConsent(val acceptedCategories: List<String>)
