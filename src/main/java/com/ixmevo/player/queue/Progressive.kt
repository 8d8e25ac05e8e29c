/*
 * Progressive stream type; the constructor key and streamType are both "progressive".
 */
package com.ixmevo.player.queue

class Progressive(url: String) :
    StreamTypes(
        url,
        "progressive"
    ) {
    override val streamType: String
        get() = "progressive"
}
