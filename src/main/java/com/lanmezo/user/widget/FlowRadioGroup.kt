/*
 * Replaces RadioGroup's own measuring and layout with the shared flow helpers. onMeasure computes
 * every child's position and keeps it in items, and onLayout then only offsets those positions by
 * the padding.
 */
package com.lanmezo.user.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.RadioGroup

/**
 * 自动换行的 RadioGroup：按钮排满一行后换到下一行
 */
class FlowRadioGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RadioGroup(context, attrs) {

    /**
     * Filled by onMeasure before onLayout reads it; it stays empty until the first measure.
     */
    private var items: List<Item> = emptyList()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val flow = measureFlow(this, widthMeasureSpec, heightMeasureSpec)
        items = flow.items
        setMeasuredDimension(flow.width, flow.height)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        layoutFlow(items, paddingLeft, paddingTop)
    }
}
