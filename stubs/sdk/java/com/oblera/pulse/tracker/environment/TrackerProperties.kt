// Stand-in for the maker's tracker SDK (com.oblera.pulse.tracker): not the real SDK.
// Name and version of the tracker, used in the device user agent.
package com.oblera.pulse.tracker.environment

class TrackerProperties(val name: String, val versionName: String)
