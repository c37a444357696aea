/*
 * Supplies search history strings to a FlowLayout as tags, one inflated TextView per entry. The
 * count and the items are read from the list last passed to setData.
 */
package com.lanmezo.user.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.lanmezo.user.R
import com.lanmezo.user.widget.flowlayout.FlowLayout
import com.lanmezo.user.widget.flowlayout.TagAdapter

/**
 * 搜索历史标签。setData keeps the list it is given, so changes the caller makes to that list show
 * after notifyDataChanged().
 */
class SearchHistoryAdapter(private val context: Context) : TagAdapter<String>() {

    private var list: MutableList<String> = mutableListOf()

    fun setData(list: MutableList<String>) {
        this.list = list
    }

    override fun getCount(): Int = list.size

    /**
     * Returns null instead of throwing for a position outside the list.
     */
    override fun getItem(position: Int): String? = list.getOrNull(position)

    override fun getView(parent: FlowLayout, position: Int, item: String?): View {
        // Not attached to the parent here, because the FlowLayout adds the view itself; the
        // layout's root must be a TextView for the cast below.
        val view = LayoutInflater.from(context).inflate(R.layout.item_search_history, parent, false)
        (view as TextView).text = item
        return view
    }
}
