// Stand-in for the consent SDK com.sourcepoint.cmplibrary (not served): not the real library.
package com.sourcepoint.cmplibrary.exception

enum class CampaignType { GDPR, CCPA, USNAT }
