/*
 * Wraps content in a FrameLayout and adds one centred no-data text view, hidden at first.
 * showEmpty raises that view above any children added later and shows it. showComplete hides it
 * again, and the content itself is never touched.
 */
package com.lanmezo.user.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import com.lanmezo.user.R

/**
 * 状态布局：没有数据时在内容之上显示“暂无数据”
 */
class StatusLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val emptyView = AppCompatTextView(context).apply {
        setText(R.string.status_layout_no_data)
        gravity = Gravity.CENTER
        visibility = GONE
    }

    init {
        // Added during construction, so children inflated from XML are added after it and would
        // cover it without the bringToFront in showEmpty.
        addView(emptyView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun showEmpty() {
        emptyView.bringToFront()
        emptyView.visibility = VISIBLE
    }

    fun showComplete() {
        emptyView.visibility = GONE
    }
}
