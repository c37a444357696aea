/*
 * Builds its children from a TagAdapter. Setting an adapter detaches the old adapter's change
 * callback, attaches its own, and rebuilds at once; notifyDataChanged on the adapter then rebuilds
 * again. Each rebuild removes every child and adds one view per adapter position, each with a
 * click handler that reports that position.
 */
package com.lanmezo.user.widget.flowlayout

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * 搜索历史标签布局：标签由 adapter 生成，点击回调 OnTagClickListener
 */
class SearchTagFlowLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FlowLayout(context, attrs) {

    private var listener: OnTagClickListener? = null

    var adapter: TagAdapter<*>? = null
        set(value) {
            // Clearing the old callback stops a replaced adapter from rebuilding this layout.
            field?.setOnDataChangedListener(null)
            field = value
            value?.setOnDataChangedListener { changeAdapter() }
            changeAdapter()
        }

    fun setOnTagClickListener(listener: OnTagClickListener?) {
        this.listener = listener
    }

    /**
     * Generic, so the T from getItem flows into getView of the same adapter despite the
     * star-projected field.
     */
    private fun <T> bindTags(adapter: TagAdapter<T>) {
        for (i in 0 until adapter.getCount()) {
            val tag = adapter.getView(this, i, adapter.getItem(i))
            // The listener is read at click time, so setting it after the tags exist still works;
            // its Boolean result is not used here.
            tag.setOnClickListener { listener?.onTagClick(it, i, this) }
            addView(tag)
        }
    }

    private fun changeAdapter() {
        removeAllViews()
        adapter?.let { bindTags(it) }
    }

    interface OnTagClickListener {
        fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean
    }
}
