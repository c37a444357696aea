/*
 * Draws approval-style rows whose binding only toggles top and bottom connector views, so the
 * string items are never displayed.
 */
package com.lanmezo.user.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.lanmezo.user.R
import com.lanmezo.user.app.AppAdapter

class LaunchApplyAdapter constructor(context: Context) : AppAdapter<String>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder()
    }

    inner class ViewHolder : AppAdapter<String>.AppViewHolder(R.layout.item_approval) {
        private val vTop: View? by lazy { findViewById<View>(R.id.vTop) }
        private val vBottom: View? by lazy { findViewById<View>(R.id.vBottom) }

        /**
         * With three items, row 0 hides vTop, row 2 hides vBottom and row 1 shows both, while a
         * single item hides both.
         */
        override fun onBindView(position: Int) {
            vTop?.visibility = if (position == 0) View.GONE else View.VISIBLE
            vBottom?.visibility =
                if (position == data.size - 1) View.GONE else View.VISIBLE
        }
    }
}
