/*
 * Lists messages with a title, a time, body text and an unread marker, and each row binds from one
 * item fetched for its position.
 */
package com.lanmezo.user.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.lanmezo.user.R
import com.lanmezo.user.app.AppAdapter
import com.lanmezo.user.model.MessageBean

class MessageAdapter constructor(context: Context) : AppAdapter<MessageBean>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder()
    }

    inner class ViewHolder : AppAdapter<MessageBean>.AppViewHolder(R.layout.item_msg) {
        private val tvTitle by lazy { findViewById<TextView>(R.id.tvTitle) }
        private val tvDate by lazy { findViewById<TextView>(R.id.tvDate) }
        private val tvContent by lazy { findViewById<TextView>(R.id.tvContent) }
        /**
         * These lookups run once per holder, so recycled rows reuse the views already found.
         */
        private val ivUnRead by lazy { findViewById<ImageView>(R.id.ivUnRead) }
        override fun onBindView(position: Int) {
            val bean = getItem(position)
            tvTitle?.text = bean.title
            tvDate?.text = bean.produceTime
            tvContent?.text = bean.context
            // Only read == 1 counts as read, and 0 or any other value keeps the unread marker
            // visible.
            ivUnRead?.visibility = if (bean.read == 1) View.GONE else View.VISIBLE
        }
    }
}
