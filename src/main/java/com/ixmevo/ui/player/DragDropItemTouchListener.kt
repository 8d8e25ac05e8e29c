/*
 * Lets users reorder queue rows by dragging them vertically while keeping non-episode rows in
 * place. Each move swaps the items list and the adapter's list together. It then reports two
 * episode ids to DragDropListener, choosing the automatic or manual callback by queue type.
 */
package com.ixmevo.ui.player

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.github.vivchar.rendererrecyclerviewadapter.ViewModel
import com.ixmevo.ui.episode.EpisodeUIModel
import java.util.Collections
import kotlin.math.max
import kotlin.math.min

internal class DragDropItemTouchListener(
    private val items: List<ViewModel>,
    private val adapter: CustomRendererRV,
    private val dragDropListener: DragDropListener
): ItemTouchHelper.Callback() {

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // Only up and down drags are allowed, and swiping is turned off.
        return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        // A move is allowed only if every row between the two positions, both ends included, is an
        // episode, so a drag cannot cross a non-episode row.
        val startPosition = min(viewHolder.adapterPosition, target.adapterPosition)
        val endPosition = max(viewHolder.adapterPosition, target.adapterPosition)
        return if (startPosition <= endPosition) {
            (startPosition..endPosition).all { items[it] is EpisodeUIModel }
        } else true
    }

    override fun onMoved(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, fromPos: Int, target: RecyclerView.ViewHolder, toPos: Int, x: Int, y: Int) {
        // items must be mutable at runtime for this swap to work.
        Collections.swap(items, fromPos, toPos)
        adapter.notifyItemMoved(fromPos, toPos)
        adapter.swapItems(fromPos, toPos)

        // After the swap, items[fromPos] holds the row that was at toPos. The queue type and the
        // first id therefore come from that displaced row, and the second id comes from the
        // dragged one. Queue type 2 fires the automatic callback, 1 fires the manual one, and any
        // other value fires neither.
        val queueTypeAutomatic = 2
        (items[fromPos] as? EpisodeUIModel)?.queueType?.let { queueType ->
            if (queueType == queueTypeAutomatic) {
                dragDropListener.automaticQueueItemMoved(
                    (items[fromPos] as EpisodeUIModel).id,
                    (items[toPos] as EpisodeUIModel).id
                )
            }
        }

        val queueTypeManual = 1
        (items[fromPos] as? EpisodeUIModel)?.queueType?.let { queueType ->
            if (queueType == queueTypeManual) {
                dragDropListener.manualQueueItemMoved(
                    (items[fromPos] as EpisodeUIModel).id,
                    (items[toPos] as EpisodeUIModel).id
                )
            }
        }
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = Unit
    override fun canDropOver(recyclerView: RecyclerView, current: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        return items[target.adapterPosition] is EpisodeUIModel
    }
    override fun isLongPressDragEnabled() = false

}
