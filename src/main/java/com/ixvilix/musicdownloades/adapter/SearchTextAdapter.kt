package com.ixvilix.musicdownloades.adapter

import android.view.View
import app.activity.extensions.gone
import app.activity.extensions.visible
import app.adapter.BaseRecyclerAdapter
import app.ui.binding.TextSearchEntryBinding
import com.ixvilix.musicdownloades.R

/**
 * Text rows under the search field: the past queries (with the history icon) or the site's
 * suggestions. A tap reports the text to search, the arrow the text to put in the field, and a
 * long press on a past query the text to delete.
 */
class SearchTextAdapter : BaseRecyclerAdapter<String>() {
    private var isHistory = false
    private var onItemClick: ((String) -> Unit)? = null
    private var onEnterClick: ((String) -> Unit)? = null
    private var onDeleteClick: ((String) -> Unit)? = null

    fun setOnItemClickListener(listener: (text: String) -> Unit) {
        onItemClick = listener
    }

    fun setOnEnterClickListener(listener: (text: String) -> Unit) {
        onEnterClick = listener
    }

    fun setOnDeleteClickListener(listener: (text: String) -> Unit) {
        onDeleteClick = listener
    }

    /** Shows these rows in place of the old ones; history tells whether they are past queries. */
    fun setEntries(entries: List<String>, history: Boolean) {
        isHistory = history
        setData(ArrayList(entries))
    }

    override fun updateItem(view: View, item: String, position: Int) {
        val binding = TextSearchEntryBinding.bind(view)
        binding.searchTextContent.text = item
        if (isHistory) binding.icHistory.visible() else binding.icHistory.gone()
        binding.root.setOnClickListener { onItemClick?.invoke(item) }
        binding.icEnterThisText.setOnClickListener { onEnterClick?.invoke(item) }
        if (isHistory) {
            binding.root.setOnLongClickListener {
                onDeleteClick?.invoke(item)
                true
            }
        } else {
            binding.root.setOnLongClickListener(null)
        }
    }

    override fun getLayoutId(position: Int): Int = R.layout.item_text_search_entry
}
