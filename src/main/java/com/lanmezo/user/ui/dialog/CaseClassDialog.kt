/*
 * Builds a dialog that lists DictTypeBean entries in a two-row horizontal grid and lets the user
 * tick several of them. setData stores the list and gives it to a ClassAdapter. Item taps flip
 * isCheck on that same list and redraw it, and reset clears every flag. Submit joins the checked
 * dictValue strings with commas and passes them, with the full list, to the OnListener before
 * dismissing.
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

class CaseClassDialog {
    interface OnListener {
        /**
         * Receives the comma-joined dictValue string of the checked entries, plus the whole list
         * with its checked and unchecked flags.
         */
        fun onCaseConFirm(caseTypeDictData: String?, confirmList: MutableList<DictTypeBean>?)
    }

    class Builder(context: Context) :
        BaseDialog.Builder<Builder>(context), BaseAdapter.OnItemClickListener{
        private var autoDismiss = true
        private val closeView: RelativeLayout? by lazy { findViewById(R.id.rlClose) }
        private val tvReset by lazy { findViewById<TextView>(R.id.tvReset) }
        private val tvSubmit by lazy { findViewById<TextView>(R.id.tvSubmit) }
        /**
         * Selection state lives in each entry's isCheck flag rather than in the adapter, so
         * toggles change the entries of the list passed to setData.
         */
        private var dictTypeBeanList: List<DictTypeBean>? = null
        private var listener: OnListener? = null
        private val rvType by lazy { findViewById<RecyclerView>(R.id.rvType) }
        private var adapter: ClassAdapter? = null

        init {
            setContentView(R.layout.dialog_case_class)
            setCancelable(true)

            setOnClickListener(closeView,tvReset,tvSubmit)
            adapter = ClassAdapter(context)
            adapter?.setOnItemClickListener(this)
            rvType?.adapter = adapter
            // A span count of 2 with HORIZONTAL orientation lays items out in two rows that scroll
            // sideways.
            rvType?.layoutManager =
                StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL)
        }

        @SingleClick
        override fun onClick(view: View) {
            when (view.id) {
                R.id.rlClose -> {
                    if (autoDismiss) dismiss()
                }
                R.id.tvReset -> {
                    // Reset and submit both require setData to have supplied a list first.
                    dictTypeBeanList!!.forEach {
                        it.isCheck = false
                    }
                    adapter?.setData(dictTypeBeanList)
                }
                R.id.tvSubmit -> {
                    val caseTypeDictData = ArrayList<String>()
                    val caseTypeDictDataSb = StringBuffer()
                    dictTypeBeanList!!.forEach {
                        if (it.isCheck) {
                            caseTypeDictData.add(it.dictValue)
                        }
                    }

                    // Example: checked values "1" and "3" give "1,3", and a single checked value
                    // is appended without a comma.
                    for (i in caseTypeDictData.indices) {
                        if (i == caseTypeDictData.size - 1) {
                            //最后一个逗号不加
                            caseTypeDictDataSb.append(caseTypeDictData[i])
                        } else {
                            caseTypeDictDataSb.append(caseTypeDictData[i])
                            caseTypeDictDataSb.append(",")
                        }
                    }

                    // An empty buffer means nothing was checked, so a toast is shown and the
                    // dialog stays open without calling the listener.
                    if (TextUtils.isEmpty(caseTypeDictDataSb)) {
                        ToastUtils.show(R.string.select_case_class)
                        return
                    }
                    listener?.onCaseConFirm(caseTypeDictDataSb.toString(),dictTypeBeanList as MutableList<DictTypeBean>?)
                    dismiss()
                }
            }
        }

        /**
         * Replaces the list that taps, reset and submit act on, refreshes the grid, and returns
         * the builder for chaining.
         */
        fun setData(dictTypeBeanList: List<DictTypeBean>?): Builder {
            this.dictTypeBeanList = dictTypeBeanList
            adapter?.setData(dictTypeBeanList)
            return this
        }

        fun setListener(listener: OnListener?): Builder {
            this.listener = listener
            return this
        }

        /**
         * The position indexes dictTypeBeanList directly, and the whole list is resent to the
         * adapter so the grid redraws.
         */
        override fun onItemClick(recyclerView: RecyclerView?, itemView: View?, position: Int) {

            val item = dictTypeBeanList?.get(position)
            if (item != null) {
                item.isCheck = dictTypeBeanList?.get(position)?.isCheck != true
            }
            adapter?.setData(dictTypeBeanList)
        }
    }
}
