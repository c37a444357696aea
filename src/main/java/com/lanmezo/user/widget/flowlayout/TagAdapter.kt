/*
 * Supplies the count, items and views for tags, and holds one callback through which
 * notifyDataChanged reaches the layout that uses the adapter.
 */
package com.lanmezo.user.widget.flowlayout

import android.view.View

/**
 * 标签适配器：为 SearchTagFlowLayout 提供标签 View
 */
abstract class TagAdapter<T> {

    /**
     * Holds one callback at a time, so a new one replaces the old. While it is null,
     * notifyDataChanged does nothing.
     */
    private var onDataChanged: (() -> Unit)? = null

    abstract fun getCount(): Int

    abstract fun getItem(position: Int): T?

    abstract fun getView(parent: FlowLayout, position: Int, item: T?): View

    /** 数据变化后调用，标签布局随之重建 */
    fun notifyDataChanged() {
        onDataChanged?.invoke()
    }

    internal fun setOnDataChangedListener(listener: (() -> Unit)?) {
        onDataChanged = listener
    }
}
