/*
 * Maps numeric payment-platform codes to enum entries.
 */
package com.ixmevo.shared.data.models

enum class SubscriptionPlatform(val platform: Int) {
    Adyen(0), Apple(1), Google(2), ObleraSE(3), ObleraFI(4), ObleraNO(5), Bundler(6), None(-1);

    companion object {
        /**
         * A null or unmatched code, e.g. 7, falls back to None rather than null.
         */
        fun getForPlatform(platform: Int?): SubscriptionPlatform {
            return values()
                .find { entry -> platform?.let { entry.platform == it } ?: false }
                ?: None
        }
    }
}
