// Stand-in for the maker's tracker SDK (com.oblera.pulse.tracker): not the real SDK.
package com.oblera.pulse.tracker.advertising.vendors

enum class AdvertisingVendors { XANDR }
