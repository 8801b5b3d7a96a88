package com.ixvilix.musicdownloades.item

import com.pelvelor.sekkonds.tube.extractor.data_obj.ChannelData

/**
 * One followed channel on the home screen; isNew marks a channel with a stream not seen yet.
 */
class ChannelItem(val channelData: ChannelData, val isNew: Boolean)
