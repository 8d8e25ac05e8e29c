/*
 * Maps login providers to integer codes.
 */
package com.ixmevo.shared.data.models

enum class LoginType(
    val type: Int,
) {
    IxmevoAccount(0),
    Apple(1),
    Google(2),
    Facebook(3),
    ObleraSE(4),
    ObleraFI(5),
    ObleraNO(6),
    None(-1),
    ;

    companion object {
        /**
         * Null or unmatched codes, such as 7, fall back to None.
         */
        fun getForType(type: Int?): LoginType = entries.firstOrNull { type != null && it.type == type } ?: None
    }
}
