/*
 * Callback receiving the ids of the two episodes swapped by one manual-queue drag step.
 */
package com.ixmevo.shared.ui.dialog

interface DragDropListener {
    fun manualQueueItemMoved(sourceId: Long, targetId: Long)
}
