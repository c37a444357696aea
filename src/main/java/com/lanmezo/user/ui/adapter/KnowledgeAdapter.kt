/*
 * Lists news items, each row showing a title, a type label, a creation time and a cover image that
 * Glide loads into a rounded view.
 */
package com.lanmezo.user.ui.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.bumptech.glide.Glide
import com.lanmezo.user.R
import com.lanmezo.user.app.AppAdapter
import com.lanmezo.user.model.NewsBean
import com.makeramen.roundedimageview.RoundedImageView

class KnowledgeAdapter  constructor(context: Context) : AppAdapter<NewsBean>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder()
    }

    inner class ViewHolder : AppAdapter<NewsBean>.AppViewHolder(R.layout.item_knowledge) {
        /**
         * Each view is looked up once, on its first bind, and reused whenever this holder is
         * recycled for another row.
         */
        private val tvTitle by lazy { findViewById<TextView>(R.id.tvTitle) }
        private val tvType by lazy { findViewById<TextView>(R.id.tvType) }
        private val tvDate by lazy { findViewById<TextView>(R.id.tvDate) }
        private val ivPath by lazy { findViewById<RoundedImageView>(R.id.ivPath) }

        /**
         * ivPath is forced non-null for Glide, so a missing ivPath view throws on bind, while a
         * missing text view is simply skipped.
         */
        override fun onBindView(position: Int) {
            tvTitle?.text = getItem(position).title
            tvType?.text = getItem(position).typeDictData
            tvDate?.text = getItem(position).createTime
            // 封面图
            Glide.with(context).load(getItem(position).cover).into(ivPath!!)
        }
    }
}
