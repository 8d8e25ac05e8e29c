/*
 * Receives the two episode ids swapped by a drag, split by queue type.
 */
package com.ixmevo.ui.player

internal interface DragDropListener {
    fun automaticQueueItemMoved(sourceId: Long, targetId: Long)
    fun manualQueueItemMoved(sourceId: Long, targetId: Long)
}
