/*
 * A filter dialog where the user toggles task categories laid out in a horizontally scrolling
 * five-row grid, then confirms or resets the choice. The Builder keeps one DictTypeBean list and
 * hands the same list to ClassAdapter, so each bean's isCheck flag is the selection state. Item
 * taps flip that flag, and Reset clears every flag; both then re-feed the adapter to redraw.
 * Submit joins the checked dictValue entries with commas, passes the string and the list to
 * OnListener, and dismisses.
 */
package com.lanmezo.user.ui.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.hjq.toast.ToastUtils
import com.lanmezo.base.BaseAdapter
import com.lanmezo.base.BaseDialog
import com.lanmezo.user.R
import com.lanmezo.user.aop.SingleClick
import com.lanmezo.user.model.DictTypeBean
import com.lanmezo.user.ui.adapter.ClassAdapter

/**
 * @FileName TaskClassDialog
 * @Description 任务分类筛选对话框
 */
class TaskClassDialog {
    interface OnListener {
        /**
         * The string holds only checked values; the list also carries unchecked beans with their
         * flags.
         */
        fun onTaskConFirm(incidentTaskTypeDictData: String?, confirmList: MutableList<DictTypeBean>?)
    }

    class Builder(context: Context) : BaseDialog.Builder<Builder>(context), BaseAdapter.OnItemClickListener {
        private val closeView: RelativeLayout? by lazy { findViewById<RelativeLayout>(R.id.rlClose) }
        private val tvReset: TextView? by lazy { findViewById<TextView>(R.id.tvReset) }
        private val tvSubmit: TextView? by lazy { findViewById<TextView>(R.id.tvSubmit) }
        private val rvType: RecyclerView? by lazy { findViewById<RecyclerView>(R.id.rvType) }
        private var listener: OnListener? = null
        /**
         * This is only ever true here, so the close button always dismisses.
         */
        private var autoDismiss = true //自动关闭选择框
        private var dictTypeBeanList: List<DictTypeBean>? = null
        /**
         * The adapter is created at construction so init can attach it before any data arrives.
         */
        private val adapter = ClassAdapter(context)
        fun setData(dictTypeBeanList: List<DictTypeBean>?): Builder {
            this.dictTypeBeanList = dictTypeBeanList
            adapter.setData(dictTypeBeanList)
            return this
        }

        fun setListener(listener: OnListener?): Builder {
            this.listener = listener
            return this
        }


        @SingleClick
        override fun onClick(view: View) {
            when (view.id) {
                R.id.rlClose -> {
                    if (autoDismiss) {
                        dismiss()
                    }
                }
                R.id.tvSubmit -> {
                    val selectStr = ArrayList<String>()
                    val mSelectMin = StringBuffer()
                    // setData with a non-null list must come first, or this !! throws.
                    for (item in dictTypeBeanList!!) {
                        if (item.isCheck) {
                            selectStr.add(item.dictValue)
                        }
                    }
                    // Join the selected values with commas
                    for (method in selectStr.indices) {
                        if (method == selectStr.size - 1) {
                            mSelectMin.append(selectStr[method])
                        } else {
                            mSelectMin.append(selectStr[method]).append(",")
                        }
                    }
                    // With nothing checked the buffer stays empty, so a toast is shown and the
                    // dialog stays open.
                    if (TextUtils.isEmpty(mSelectMin)) {
                        ToastUtils.show(R.string.select_task_class)
                        return
                    }
                    if (listener != null) {
                        listener!!.onTaskConFirm(mSelectMin.toString(), dictTypeBeanList as MutableList<DictTypeBean>?)
                    }
                    dismiss()
                }
                R.id.tvReset -> {
                    for (item in dictTypeBeanList!!) {
                        item.isCheck = false
                    }
                    adapter.setData(dictTypeBeanList)
                }
                else -> {}
            }
        }

        init {
            setContentView(R.layout.dialog_task_class)
            setCancelable(true)
            // The lazy views resolve through findViewById, so this must follow setContentView.
            setOnClickListener(closeView, tvReset, tvSubmit)
            adapter.setOnItemClickListener(this)
            rvType?.adapter = adapter
            rvType?.layoutManager = StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.HORIZONTAL)

        }

        override fun onItemClick(recyclerView: RecyclerView, itemView: View, position: Int) {
            val bean: DictTypeBean? = dictTypeBeanList?.get(position)
            // The position indexes the same list the adapter shows; a null list makes the tap do
            // nothing.
            bean?.isCheck = !(dictTypeBeanList?.get(position)?.isCheck ?: false)
            adapter.setData(dictTypeBeanList)
        }
    }
}
