// Stand-in for the maker's tracker SDK (com.oblera.pulse.tracker): not the real SDK.
// The enums the in-tree environment files use.
package com.oblera.pulse.tracker.environment

enum class CompanyBelonging { MEDIA }

enum class ProductType(val type: String) {
    ANDROID_APP("AndroidApp"),
    ANDROID_TABLET_APP("AndroidTabletApp"),
}

enum class DeviceType(val type: String) {
    MOBILE("mobile"),
    TABLET("tablet"),
    TV("tv"),
}
