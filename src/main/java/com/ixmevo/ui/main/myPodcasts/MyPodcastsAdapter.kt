/*
 * Shows podcasts as grid cells, each with a title, an image and a premium marker. The adapter
 * reads the list it is given, so its owner changes that list and then notifies the adapter. All
 * cells share one click listener, which identifies the tapped podcast by the id that bind stores
 * in the view's tag.
 */
package com.ixmevo.ui.main.myPodcasts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixmevo.R
import com.ixmevo.ui.main.PodcastDetailsModel
import com.ixmevo.utils.loadInto

class MyPodcastsAdapter(
    private val items: List<PodcastDetailsModel>,
    private val onClickListener: View.OnClickListener
) : RecyclerView.Adapter<MyPodcastsAdapter.ViewHolder>() {


    class ViewHolder(
        val view: View,
        listener: View.OnClickListener
    ) : RecyclerView.ViewHolder(view) {

        private val imageView: ImageView = view.findViewById(R.id.my_podcast_cell_image)
        private val premiumTag: ImageView = view.findViewById(R.id.premiumTag)
        private val titleText: TextView = view.findViewById(R.id.my_podcast_cell_title)

        init {
            // The listener is set once when the holder is created, and recycled holders keep it,
            // so only the tag changes on each bind.
            view.setOnClickListener(listener)
        }

        fun bind(value: PodcastDetailsModel) {
            view.tag = value.id
            //If we don't have premium tag than it should be invisible
            premiumTag.visibility = if(value.isPremium) View.VISIBLE else View.INVISIBLE
            titleText.text = value.title
            value.imageUrl.loadInto(imageView)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.my_podcasts_cell, parent, false)
        // Passing false for attachToRoot lets RecyclerView add the view itself.
        return ViewHolder(view, onClickListener)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val curItem = items[position]
        holder.bind(curItem)
    }
}
