/*
 * Holds one row of a self-adapting layout: its items, its top offset and its tallest item height,
 * all set by the caller.
 */
package com.lanmezo.user.widget

class Row {
    var maxHeight //单行自适应view中item的最高高度
            = 0f
    /**
     * 单行 控件顶部到顶部的距离
     */
    var cuTop = 0f

    /**
     * 单行中的item集合
     */
    var views: MutableList<Item> = ArrayList<Item>()

    fun setCuTopFloat(cuTop: Float) {
        this.cuTop = cuTop
    }

    fun setMaxHeightFloat(maxHeight: Float) {
        this.maxHeight = maxHeight
    }

    /**
     * 添加一个item view
     *
     * @param view 要添加的item
     */
    fun addViews(view: Item) {
        views.add(view)
    }
}
