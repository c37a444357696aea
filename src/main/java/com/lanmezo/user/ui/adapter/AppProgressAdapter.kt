/*
 * Shows a list of ApplyProgressBean items as item_progress rows, with each row's title, time and
 * content in three text views. onCreateViewHolder returns a new inner ViewHolder, and that holder
 * reads its item through getItem(position) when it binds.
 */
package com.lanmezo.user.ui.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.lanmezo.user.R
import com.lanmezo.user.app.AppAdapter
import com.lanmezo.user.model.ApplyProgressBean

class AppProgressAdapter(context: Context) : AppAdapter<ApplyProgressBean>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppProgressAdapter.ViewHolder {
        return ViewHolder()
    }

   inner class ViewHolder : AppViewHolder(R.layout.item_progress) {
        /**
         * Each view is looked up with findViewById once per holder, on first use, and then reused
         * when the holder binds again.
         */
        private val tvName: TextView? by lazy { findViewById(R.id.tvName) }
        private val tvDate: TextView? by lazy { findViewById(R.id.tvDate) }
        private val tvReason: TextView? by lazy { findViewById(R.id.tvReason) }

        override fun onBindView(position: Int) {
            tvName?.text = getItem(position)?.title
            tvDate?.text = getItem(position)?.time
            tvReason?.text = getItem(position)?.content
        }
    }
}
