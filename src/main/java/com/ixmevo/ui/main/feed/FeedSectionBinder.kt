/*
 * Renders a FeedSections model as a header row, writing its title into the feed_section_header
 * text view.
 */
package com.ixmevo.ui.main.feed

import com.github.vivchar.rendererrecyclerviewadapter.binder.ViewBinder
import com.ixmevo.R

class FeedSectionBinder : ViewBinder<FeedSections>(
        R.layout.feed_section,
        FeedSections::class.java,
        { model, finder, _ ->
            finder.setText(R.id.feed_section_header, model.title)
        }
)
