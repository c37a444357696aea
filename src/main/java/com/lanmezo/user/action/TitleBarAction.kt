/*
 * Gives implementers title-bar helpers: left-title setters that skip a null bar, and a depth-first
 * search that returns the first TitleBar in a view tree.
 */
package com.lanmezo.user.action

import android.view.ViewGroup
import androidx.annotation.StringRes
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar

/**
 * 标题栏意图
 */
interface TitleBarAction : OnTitleBarListener {

    fun getTitleBar(): TitleBar?

    fun setLeftTitle(@StringRes id: Int) {
        getTitleBar()?.setLeftTitle(id)
    }

    fun setLeftTitle(text: CharSequence?) {
        getTitleBar()?.setLeftTitle(text)
    }

    /**
     * 递归获取 ViewGroup 中的 TitleBar 对象
     */
    fun obtainTitleBar(group: ViewGroup?): TitleBar? {
        if (group == null) {
            return null
        }
        for (i in 0 until group.childCount) {
            val view = group.getChildAt(i)
            if (view is TitleBar) {
                return view
            }
            if (view is ViewGroup) {
                // A match in a nested group returns at once; otherwise the scan moves on to the
                // next sibling, so the first bar in child order wins.
                obtainTitleBar(view)?.let { return it }
            }
        }
        return null
    }
}
