/*
 * Lists dictionary entries, each shown by its label in a single text view whose selected state
 * follows the entry's isCheck flag.
 */
package com.lanmezo.user.ui.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.lanmezo.user.R
import com.lanmezo.user.app.AppAdapter
import com.lanmezo.user.model.DictTypeBean

class ClassAdapter(var mContext:Context) :AppAdapter<DictTypeBean>(mContext) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder()

    inner class ViewHolder : AppViewHolder(R.layout.item_class) {

        private val tv by lazy<TextView?> { findViewById(R.id.tv) }
        override fun onBindView(position: Int) {
            val item = getItem(position)
            tv?.text = item.dictLabel
            // The flag is applied on every bind, so a recycled view does not keep the selected
            // state of the row it showed before.
            tv?.isSelected = item.isCheck
        }

    }
}
