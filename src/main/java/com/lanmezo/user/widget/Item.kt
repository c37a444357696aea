package com.lanmezo.user.widget

import android.view.View
import android.view.ViewGroup

/**
 * 流式布局中的一项：子 View 与它的左上角位置（含外边距，不含父布局内边距）
 */
class Item(val view: View, val left: Int, val top: Int)

/** Placed items of a flow layout and the size it asks for. */
internal class Flow(val items: List<Item>, val width: Int, val height: Int)

/**
 * Measures the non-GONE children of [group] (margins included) and places them left to right,
 * starting a new row when the next child would pass the width [widthSpec] allows.
 */
internal fun measureFlow(group: ViewGroup, widthSpec: Int, heightSpec: Int): Flow {
    val padH = group.paddingLeft + group.paddingRight
    val padV = group.paddingTop + group.paddingBottom
    val maxWidth = if (View.MeasureSpec.getMode(widthSpec) == View.MeasureSpec.UNSPECIFIED) Int.MAX_VALUE
    else View.MeasureSpec.getSize(widthSpec) - padH
    val items = ArrayList<Item>()
    var x = 0
    var rowTop = 0
    var rowHeight = 0
    var contentWidth = 0
    for (i in 0 until group.childCount) {
        val child = group.getChildAt(i)
        if (child.visibility == View.GONE) continue
        val lp = child.layoutParams
        val m = lp as? ViewGroup.MarginLayoutParams
        val marginH = (m?.leftMargin ?: 0) + (m?.rightMargin ?: 0)
        val marginV = (m?.topMargin ?: 0) + (m?.bottomMargin ?: 0)
        child.measure(
            ViewGroup.getChildMeasureSpec(widthSpec, padH + marginH, lp.width),
            ViewGroup.getChildMeasureSpec(heightSpec, padV + marginV, lp.height)
        )
        val width = child.measuredWidth + marginH
        if (x > 0 && x + width > maxWidth) {
            rowTop += rowHeight
            x = 0
            rowHeight = 0
        }
        items.add(Item(child, x + (m?.leftMargin ?: 0), rowTop + (m?.topMargin ?: 0)))
        x += width
        contentWidth = maxOf(contentWidth, x)
        rowHeight = maxOf(rowHeight, child.measuredHeight + marginV)
    }
    return Flow(items, View.resolveSize(contentWidth + padH, widthSpec), View.resolveSize(rowTop + rowHeight + padV, heightSpec))
}

/** Lays out every item placed by [measureFlow], offset by the group's padding. */
internal fun layoutFlow(items: List<Item>, paddingLeft: Int, paddingTop: Int) {
    for (item in items) {
        val left = paddingLeft + item.left
        val top = paddingTop + item.top
        item.view.layout(left, top, left + item.view.measuredWidth, top + item.view.measuredHeight)
    }
}
