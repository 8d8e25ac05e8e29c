/*
 * Decides at startup whether to send the what's-new dialog, then records the current version code.
 * The launch type must be read before persisting, or every launch would look regular.
 */
package com.ixmevo.version

import com.ixmevo.application.ApplicationFields
import com.ixmevo.ui.dialog.DialogSender
import com.ixmevo.ui.dialog.IxmevoDialogs

class WhatsNewScreenHandler(
    private val applicationFields: ApplicationFields,
    private val appVersionStorage: AppVersionStorage,
    private val whatsNewScreenRepository: WhatsNewScreenRepository,
    private val getAppLaunchType: GetAppLaunchType,
    private val dialogSender: DialogSender
) {

    fun initialize() {
        // The dialog needs both a first run or update and a payload for the exact current version
        // name.
        if (isLaunchFirstOrAfterUpdate() && whatsNewScreenRepository.containsPayloadFor(applicationFields.getVersionName())) {
            displayWhatsNewDialog()
        }
        // This runs whether or not the dialog was sent, so the dialog shows at most once per
        // version.
        appVersionStorage.persistAppVersion(applicationFields.getVersionCode())
    }

    private fun isLaunchFirstOrAfterUpdate(): Boolean {
        val result = getAppLaunchType.execute()
        return result == AppLaunchType.AFTER_UPDATE || result == AppLaunchType.FIRST_RUN
    }

    private fun displayWhatsNewDialog() {
        dialogSender.send(IxmevoDialogs.getWhatsNewDialog())
    }

}
