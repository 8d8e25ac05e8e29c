/*
 * Models migration error codes as singleton objects, each keyed by a code string, and maps a
 * received string back to its object.
 */
package com.ixmevo.accountmigration

sealed class MigrationErrorCode(val code: String) {

    object Empty : MigrationErrorCode("")
    object Generic : MigrationErrorCode("ME-00")
    object ME01 : MigrationErrorCode("ME-01")
    object ME02 : MigrationErrorCode("ME-02")
    object ME03 : MigrationErrorCode("ME-03")

    companion object {

        // Maps an error code string to its MigrationErrorCode, falling back to Generic
        fun getFromString(errorString: String): MigrationErrorCode {
            // Only the ME01 to ME03 codes match here, and every other string yields Generic, so
            // this never returns Empty.
            return when (errorString) {
                ME01.code -> ME01
                ME02.code -> ME02
                ME03.code -> ME03
                else -> Generic
            }
        }
    }
}
