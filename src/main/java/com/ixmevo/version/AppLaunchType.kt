package com.ixmevo.version

/**
 * How this launch relates to the version code stored by the previous launch.
 */
enum class AppLaunchType {
    FIRST_RUN,
    AFTER_UPDATE,
    REGULAR
}
