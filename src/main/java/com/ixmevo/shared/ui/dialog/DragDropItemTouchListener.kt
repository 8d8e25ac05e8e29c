/*
 * Lets a RecyclerView reorder episode rows by vertical drag while keeping the backing items list
 * and the adapter in step. Swiping is disabled and long-press dragging is off, so a drag starts
 * only when code calls startDrag on the ItemTouchHelper. onMove and canDropOver refuse any move
 * that touches a row that is not an EpisodeUIModel. After each accepted step, onMoved swaps the
 * entries in items and in the adapter, and reports moves within the manual queue to the
 * DragDropListener.
 */
package com.ixmevo.shared.ui.dialog

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.github.vivchar.rendererrecyclerviewadapter.ViewModel
import com.ixmevo.shared.data.models.PlaylistItem
import com.ixmevo.shared.feature.common.EpisodeUIModel
import com.ixmevo.shared.test.NoTest
import com.ixmevo.shared.ui.view.CustomRendererRV
import java.util.Collections

@NoTest
class DragDropItemTouchListener(
    private val items: MutableList<ViewModel>,
    private val adapter: CustomRendererRV,
    private val dragDropListener: DragDropListener
) : ItemTouchHelper.Callback() {

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
    override fun isLongPressDragEnabled(): Boolean = false

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        // Checks every position between the two rows inclusive; for example, dragging from 2 to 5
        // checks 2, 3, 4 and 5, and one non-episode row among them rejects the move.
        var position = Math.min(viewHolder.adapterPosition, target.adapterPosition)
        val maxPos = Math.max(viewHolder.adapterPosition, target.adapterPosition)
        while (position <= maxPos) {
            if (items[position] !is EpisodeUIModel) return false
            if (position == maxPos) break
            position++
        }

        return true
    }

    override fun onMoved(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        fromPos: Int,
        target: RecyclerView.ViewHolder,
        toPos: Int,
        x: Int,
        y: Int
    ) {
        Collections.swap(items, fromPos, toPos)

        adapter.notifyItemMoved(fromPos, toPos)
        adapter.swapItems(fromPos, toPos)
        
        (items[fromPos] as? EpisodeUIModel)?.run {
            if (queueType == PlaylistItem.ManualQueueType) {
                dragDropListener.manualQueueItemMoved(
                    (items[fromPos] as EpisodeUIModel).id,
                    (items[toPos] as EpisodeUIModel).id
                )
            }
        }
    }

    override fun canDropOver(recyclerView: RecyclerView, current: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        // Rejects any drop target whose row is not an episode, such as a header, so episodes never
        // cross other kinds of rows.
        return items[target.adapterPosition] is EpisodeUIModel
    }
}
