/*
 * Closed set of migration error codes, each a singleton holding its code string, and getFromString
 * maps a received string back to its object.
 */
package com.ixmevo.shared.data.models

import com.ixmevo.shared.test.NoTest

@NoTest
sealed class MigrationErrorCode(val code: String) {

    @NoTest
    companion object {
        /**
         * Any string other than the three ME codes maps to Generic, so Empty is never returned
         * here.
         */
        fun getFromString(errorString: String): MigrationErrorCode {
            return when (errorString) {
                ME01.code -> ME01
                ME02.code -> ME02
                ME03.code -> ME03
                else -> Generic
            }
        }
    }

    @NoTest
    object ME01: MigrationErrorCode("ME-01")

    @NoTest
    object ME02: MigrationErrorCode("ME-02")

    @NoTest
    object ME03: MigrationErrorCode("ME-03")

    @NoTest
    object Generic: MigrationErrorCode("ME-00")

    @NoTest
    object Empty: MigrationErrorCode("")

}
