/*
 * Draws a horizontal row of tab titles in a RecyclerView and tracks which one is selected. A tap
 * goes to onItemClick, which asks the OnTabListener and moves the selection only when the listener
 * returns true; changing selectedPosition rebinds every tab. In fixed mode each bound tab is given
 * an equal share of the RecyclerView's width, so the adapter keeps a reference to the RecyclerView
 * while it is attached.
 */
package com.lanmezo.user.ui.adapter

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanmezo.base.BaseAdapter
import com.lanmezo.user.R
import com.lanmezo.user.app.AppAdapter

/**
 * 标签栏适配器：一行标题，选中项高亮并显示下划线。
 * type is the style: 1 the larger tabs of my tasks, any other value the smaller form tabs.
 * fixed = true shares the width equally among the tabs; false lets them scroll.
 */
class TabAdapter(
    context: Context,
    private val type: Int,
    private val fixed: Boolean = true
) : AppAdapter<String>(context), BaseAdapter.OnItemClickListener {

    /**
     * Set only while the adapter is attached; its width is what the fixed tabs divide among
     * themselves.
     */
    private var recyclerView: RecyclerView? = null
    private var listener: OnTabListener? = null

    /** 当前选中的位置 */
    var selectedPosition = 0
        /**
         * Gives the generated setter another JVM name, so it does not clash with the explicit
         * setSelectedPosition method below.
         */
        @JvmName("changeSelectedPosition")
        set(value) {
            // Setting the same position again skips the rebind.
            if (field == value) return
            field = value
            notifyDataSetChanged()
        }

    init {
        // The adapter handles its own item taps.
        setOnItemClickListener(this)
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

    fun setOnTabListener(listener: OnTabListener?) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder()

    override fun generateDefaultLayoutManager(context: Context): RecyclerView.LayoutManager {
        return LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Kept so onBindView can read the RecyclerView's width.
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Cleared so a detached view is not kept or measured.
        this.recyclerView = null
    }

    /** With fixed tabs every tab's share of the width changes when one is added. */
    override fun addItem(item: String?) {
        super.addItem(item)
        if (fixed) notifyDataSetChanged()
    }

    override fun onItemClick(recyclerView: RecyclerView?, itemView: View?, position: Int) {
        // A tap without a RecyclerView is ignored.
        val view = recyclerView ?: return
        // Tapping the tab that is already selected does nothing and does not reach the listener.
        if (position == selectedPosition) return
        // With no listener, or when it returns false, the selection stays where it was.
        if (listener?.onTabSelected(view, position) == true) {
            selectedPosition = position
        }
    }

    inner class ViewHolder : AppViewHolder(R.layout.item_tab) {
        private val tvTitle: TextView? by lazy { findViewById(R.id.tv_tab_title) }
        private val vLine: View? by lazy { findViewById(R.id.v_tab_line) }

        override fun onBindView(position: Int) {
            // Before layout the width is 0, so the width is left unchanged until a later bind.
            val width = recyclerView?.width ?: 0
            if (fixed && width > 0 && count > 0) {
                // Example: a 1080 px wide RecyclerView with 4 tabs makes each tab 270 px; integer
                // division drops any remainder.
                itemView.layoutParams = itemView.layoutParams.apply { this.width = width / count }
            }
            val selected = position == selectedPosition
            tvTitle?.text = getItem(position)
            // Type 1 uses 15 sp and every other type 14 sp.
            tvTitle?.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (type == 1) 15f else 14f)
            tvTitle?.paint?.isFakeBoldText = selected
            tvTitle?.setTextColor(ContextCompat.getColor(context, if (selected) R.color.main_color else R.color.color_666666))
            // INVISIBLE rather than GONE keeps the row height the same for selected and unselected
            // tabs.
            vLine?.visibility = if (selected) View.VISIBLE else View.INVISIBLE
        }
    }

    interface OnTabListener {
        /**
         * 标签被点击；返回 true 时该标签成为选中项
         */
        fun onTabSelected(recyclerView: RecyclerView, position: Int): Boolean
    }
}
