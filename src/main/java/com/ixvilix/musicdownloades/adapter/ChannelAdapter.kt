/*
 * Binds each followed channel's row. The name and the new-streams dot are set at once, while the
 * avatar URL is read from TubeDataStore on the IO side and handed to ThumbnailLoader on the main
 * thread.
 */
package com.ixvilix.musicdownloades.adapter

import android.view.View
import app.activity.extensions.gone
import app.activity.extensions.runOnIO
import app.activity.extensions.runOnMain
import app.activity.extensions.visible
import app.adapter.BaseRecyclerAdapter
import app.tube.data.TubeDataStore
import app.ui.binding.ItemChannelInHomeBinding
import app.util.ThumbnailLoader
import com.ixvilix.musicdownloades.R
import com.ixvilix.musicdownloades.item.ChannelItem
import com.ixvilix.musicdownloades.ui.channel.ChannelActivity

/**
 * Followed channels on the home screen: name, avatar and a dot for a channel with new streams; a
 * tap opens the channel.
 */
class ChannelAdapter : BaseRecyclerAdapter<ChannelItem>() {

    override fun updateItem(view: View, item: ChannelItem, position: Int) {
        val binding = ItemChannelInHomeBinding.bind(view)
        val channel = item.channelData
        val context = view.context
        binding.channelNameLabel.text = channel.name
        // Both branches set the dot, so a reused row never keeps an earlier channel's dot.
        if (item.isNew) binding.notyView.visible() else binding.notyView.gone()
        // The avatar is decoded at 64 dp in pixels; at density 2.0 that is 128.
        val size = (view.resources.displayMetrics.density * 64).toInt()
        context.runOnIO {
            val avatarUrl = TubeDataStore.getInstance(context).getChannelAvatarUrl(channel.id)
            // Loading touches the image view, so it goes back to the main thread.
            context.runOnMain {
                ThumbnailLoader.loadThumbnail(binding.channelAvatarImageView, avatarUrl, size)
            }
        }
        binding.root.setOnClickListener { ChannelActivity.start(context, channel.id, channel.name) }
    }

    override fun getLayoutId(position: Int): Int = R.layout.item_channel_in_home
}
