/*
 * Sorts channel items so new ones come first: isNew is negated, and false compares below true.
 */
package com.ixvilix.musicdownloades.ui.main

import com.ixvilix.musicdownloades.item.ChannelItem

//move new channel to start
class ChannelStateComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        // Each element must be a ChannelItem, or the cast throws ClassCastException.
        return compareValues(!(a as ChannelItem).isNew, !(b as ChannelItem).isNew)
    }
}
