/*
 * Arranges children in wrapping rows using the shared measureFlow and layoutFlow helpers;
 * positions computed in onMeasure are kept for onLayout. The class is open, so subclasses inherit
 * the same measuring. The layout-params overrides make each child carry MarginLayoutParams, which
 * is what lets measureFlow read margins.
 */
package com.lanmezo.user.widget.flowlayout

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import com.lanmezo.user.widget.Item
import com.lanmezo.user.widget.measureFlow
import com.lanmezo.user.widget.layoutFlow

/**
 * 流式布局：子 View 从左到右排列，排满一行后换行
 */
open class FlowLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewGroup(context, attrs) {

    private var items: List<Item> = emptyList()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val flow = measureFlow(this, widthMeasureSpec, heightMeasureSpec)
        items = flow.items
        setMeasuredDimension(flow.width, flow.height)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        layoutFlow(items, paddingLeft, paddingTop)
    }

    /**
     * Params built from XML read the layout_margin attributes; the plain ViewGroup version would
     * drop them.
     */
    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams = MarginLayoutParams(context, attrs)

    override fun generateDefaultLayoutParams(): LayoutParams =
        MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

    override fun generateLayoutParams(p: LayoutParams?): LayoutParams = MarginLayoutParams(p)

    /**
     * Params of another type fail this check and are converted through generateLayoutParams(p)
     * when the child is added.
     */
    override fun checkLayoutParams(p: LayoutParams?): Boolean = p is MarginLayoutParams
}
