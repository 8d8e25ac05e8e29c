// Stand-in for the consent SDK com.sourcepoint.cmplibrary (not served): not the real library.
package com.sourcepoint.cmplibrary.model

import com.sourcepoint.cmplibrary.model.exposed.ActionType

enum class MessageLanguage { SWEDISH, FINNISH, NORWEGIAN }

/** What the person did on the consent message. */
class ConsentAction(val actionType: ActionType, val customActionId: String? = null)
