/*
 * Draws a grey, shimmering skeleton of the home feed to show while content loads.
 * HomeFeedLoadingPlaceholder stacks a fixed list of blocks in a LazyColumn on the woodsmoke
 * background, and each block comes from one of the other composables. The episode block reuses the
 * text block beside a square thumbnail. Every Box has 8dp padding, a shimmer modifier and a
 * loading-shimmer background with 8dp rounded corners, so the whole screen pulses together.
 * Nothing here reads state or data, so the layout is always the same.
 */
package com.ixmevo.ui.main.home.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ixmevo.shared.theme.ixmevo_loading_shimmer
import com.ixmevo.shared.theme.ixmevo_woodsmoke
import com.valentinilk.shimmer.shimmer

@Composable
fun HomeFeedLoadingPlaceholder() {
    // The ten items form a hero and then two sections. Each section has a text header, an image
    // row and episode rows: two episode rows in the first section and three in the second.
    LazyColumn(
        modifier = Modifier.fillMaxSize().background(ixmevo_woodsmoke)
    ) {

        item {
            PlaceholderHeroItem()
        }

        item {
            PlaceholderTextItem()
        }

        item {
            PlaceholderImageRowItem()
        }

        item {
            PlaceholderEpisodeColumnItem()
        }

        item {
            PlaceholderEpisodeColumnItem()
        }

        item {
            PlaceholderTextItem()
        }

        item {
            PlaceholderImageRowItem()
        }

        item {
            PlaceholderEpisodeColumnItem()
        }

        item {
            PlaceholderEpisodeColumnItem()
        }

        item {
            PlaceholderEpisodeColumnItem()
        }
    }
}


@Composable
fun PlaceholderHeroItem() {
    // Inside a LazyColumn item the height limit is unbounded, so fillMaxSize only fills the width
    // here and the Column wraps its children. Padding comes before height in each chain, so the
    // 250dp image takes 266dp of space and each 30dp bar takes 46dp.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        //image
        Box(
            modifier = Modifier.padding(8.dp)
                .height(250.dp)
                .shimmer()
                .fillMaxWidth()
                .background(
                    color = ixmevo_loading_shimmer,
                    shape = RoundedCornerShape(8.dp)
                )
        )

        //tag
        Box(
            modifier = Modifier.padding(8.dp)
                .fillMaxWidth()
                .height(30.dp)
                .shimmer()
                .background(
                    color = ixmevo_loading_shimmer,
                    shape = RoundedCornerShape(8.dp)
                )
        )

        // title
        Box(
            modifier = Modifier.padding(8.dp)
                .fillMaxWidth()
                .height(30.dp)
                .shimmer()
                .background(
                    color = ixmevo_loading_shimmer,
                    shape = RoundedCornerShape(8.dp)
                )
        )
    }
}

/**
 * The two bars each take 30dp plus 8dp of padding above and below, which is 46dp each and 92dp
 * stacked. PlaceholderEpisodeColumnItem depends on that total.
 */
@Composable
fun PlaceholderTextItem() {
    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // shimmer is applied after the size modifiers and before background, so the shimmer effect
        // covers the drawn rounded shape.
        Box(
            modifier = Modifier
                .padding(8.dp)
                .fillMaxWidth()
                .height(30.dp)
                .shimmer()
                .background(
                    color = ixmevo_loading_shimmer,
                    shape = RoundedCornerShape(8.dp)
                )
        )

        Box(
            modifier = Modifier
                .padding(8.dp)
                .fillMaxWidth()
                .height(30.dp)
                .shimmer()
                .background(
                    color = ixmevo_loading_shimmer,
                    shape = RoundedCornerShape(8.dp)
                )
        )
    }
}

@Composable
fun PlaceholderImageRowItem() {
    // Each square takes 150dp plus 16dp of padding, so four of them ask for 664dp of width in a
    // Row that does not scroll.
    Row(
        modifier = Modifier
            .fillMaxSize(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {

        Box(
            modifier = Modifier
                .padding(8.dp)
                .size(150.dp)
                .shimmer()
                .background(
                    color = ixmevo_loading_shimmer,
                    shape = RoundedCornerShape(8.dp)
                )
        )

        Box(
            modifier = Modifier
                .padding(8.dp)
                .size(150.dp)
                .shimmer()
                .background(
                    color = ixmevo_loading_shimmer,
                    shape = RoundedCornerShape(8.dp)
                )
        )

        Box(
            modifier = Modifier
                .padding(8.dp)
                .size(150.dp)
                .shimmer()
                .background(
                    color = ixmevo_loading_shimmer,
                    shape = RoundedCornerShape(8.dp)
                )
        )

        Box(
            modifier = Modifier
                .padding(8.dp)
                .size(150.dp)
                .shimmer()
                .background(
                    color = ixmevo_loading_shimmer,
                    shape = RoundedCornerShape(8.dp)
                )
        )
    }
}

@Composable
fun PlaceholderEpisodeColumnItem() {
    Row(
        modifier = Modifier
            .fillMaxSize(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {

        // The 76dp thumbnail plus 16dp of padding makes 92dp, which matches the 92dp height of the
        // two text bars beside it, so both sides of the row line up.
        Box(
            modifier = Modifier
                .padding(8.dp)
                .size(76.dp)
                .shimmer()
                .background(
                    color = ixmevo_loading_shimmer,
                    shape = RoundedCornerShape(8.dp)
                )
        )

        // Row measures this child after the thumbnail, so its fillMaxSize takes only the width
        // left over, and its bars stretch to fill that space.
        PlaceholderTextItem()
    }
}
