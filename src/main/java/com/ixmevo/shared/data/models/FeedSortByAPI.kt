/*
 * Sort orders whose toString gives the numeric id, so OLDEST_RELEASED prints "1".
 */
package com.ixmevo.shared.data.models

enum class FeedSortByAPI (private val modeId: Int) {
    LATEST_RELEASED(0),
    OLDEST_RELEASED(1);

    override fun toString(): String {
        return modeId.toString();
    }
}
