/*
 * Draws a vertical run of item_approval rows for a list of strings, each row with connector views
 * above and below. Binding uses only the row's position against data.size, so the strings never
 * reach the row views.
 */
package com.lanmezo.user.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.lanmezo.user.R
import com.lanmezo.user.app.AppAdapter

class AuditAdapter(context: Context) : AppAdapter<String>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AuditAdapter.ViewHolder {
        return ViewHolder()
    }

    inner class ViewHolder : AppViewHolder(R.layout.item_approval) {
        private val vTop : View ? by lazy { findViewById(R.id.vTop) }
        private val vBottom: View? by lazy { findViewById(R.id.vBottom) }
        override fun onBindView(position: Int) {
            // Hide the connector line above the first item and below the last one
            vTop ?.visibility = if (position == 0) View.GONE else View.VISIBLE
            // Example: with three items the middle row keeps both lines, and the last row
            // (position 2) hides vBottom. With one item, position 0 is both first and last, so
            // both lines are hidden.
            vBottom ?.visibility = if (position == data.size - 1) View.GONE else View.VISIBLE
        }

    }


}
