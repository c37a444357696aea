/*
 * Hosts a dialog with a single horizontal row of DictTypeBean options that the user toggles on and
 * off. The Builder keeps the list passed to setData, and the adapter redraws from that same list
 * after every change. Item taps flip a bean's isCheck, and reset clears all of them. Submit joins
 * the checked dictValues with commas and passes that string and the list to OnListener, then
 * dismisses. setData must be given a non-null list before reset or submit is tapped.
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

class InsuranceClassDialog {

    class Builder(context: Context): BaseDialog.Builder<Builder>(context), BaseAdapter.OnItemClickListener {
        private var listener: OnListener? = null // 回调监听
        private var autoDismiss = true// 是否自动取消对话框
        private val closeView by lazy { findViewById<RelativeLayout>(R.id.rlClose) }
        private val tvReset by lazy { findViewById<TextView>(R.id.tvReset) }
        private val tvSubmit by lazy { findViewById<TextView>(R.id.tvSubmit) }
        private val rvType by lazy { findViewById<RecyclerView>(R.id.rvType) }
        private var dictTypeBeanList: MutableList<DictTypeBean>? = null
        private  var adapter: ClassAdapter ?= null

        init {
            setContentView(R.layout.dialog_insurance_class)
            setCancelable(true)
            setOnClickListener(closeView, tvReset, tvSubmit)
            adapter = ClassAdapter(context)
            adapter?.setOnItemClickListener(this)
            rvType?.adapter = adapter
            // A StaggeredGridLayoutManager with one span and HORIZONTAL orientation lays every
            // item out in one horizontally scrolling row.
            rvType?.layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL)

        }

        @SingleClick
        override fun onClick(view: View) {
            when(view.id){
                R.id.rlClose->{
                    // autoDismiss is never changed here, so the close button always dismisses.
                    if (autoDismiss) {
                        dismiss()
                    }
                } R.id.tvReset->{
                    // Reset changes the beans in place, then passes the same list back to the
                    // adapter so the cleared states are redrawn.
                    dictTypeBeanList!!.forEach { bean-> bean.isCheck =false }
                    adapter?.setData(dictTypeBeanList)
                } R.id.tvSubmit ->{
                val checkList = ArrayList<String>()
                val insuranceTypeDictData = StringBuffer()
                dictTypeBeanList!!.forEach { bean->
                    if(bean.isCheck) checkList.add(bean.dictValue)
                }
                // A comma follows every value except the last, so checked values "a", "b" and "c"
                // give "a,b,c", and one checked value gives just "a".
                for (i in checkList.indices) {
                    if (i == checkList.size - 1) {
                        insuranceTypeDictData.append(checkList[i])
                    } else {
                        insuranceTypeDictData.append(checkList[i])
                        insuranceTypeDictData.append(",")
                    }
                }
                // An empty string means nothing was checked, so the dialog stays open and shows a
                // toast instead.
                if (TextUtils.isEmpty(insuranceTypeDictData)) {
                    ToastUtils.show(R.string.select_insurance_class)
                    return
                }
                // The listener receives the list the dialog has been changing, with each bean's
                // current isCheck.
                listener?.onInsuranceConFirm(insuranceTypeDictData.toString(),dictTypeBeanList )
                dismiss()
            }
            }
        }

        fun setData(beanList: List<DictTypeBean> ?): Builder {
            // The cast does not copy the list, so later toggles and resets write into the caller's
            // own bean objects.
            dictTypeBeanList = beanList as MutableList<DictTypeBean>?
            adapter?.setData(dictTypeBeanList)
            return this
        }
        fun setListener(listener: OnListener?): Builder {
            this.listener = listener
            return this
        }

        override fun onItemClick(recyclerView: RecyclerView?, itemView: View?, position: Int) {
            var bean : DictTypeBean ?=null;
            if(dictTypeBeanList!=null) bean = dictTypeBeanList!![position]
            // The tapped bean's isCheck flips, from false to true or from true to false. position
            // indexes dictTypeBeanList directly, so the adapter must show the beans in the same
            // order.
            bean?.isCheck = dictTypeBeanList!=null && dictTypeBeanList!![position]!=null && dictTypeBeanList!![position]!!.isCheck.not()
            adapter?.setData(dictTypeBeanList)
        }

    }

    interface OnListener {

        /**
         * 点击确定
         */
         fun onInsuranceConFirm(insuranceTypeDictData: String?, confirmList: MutableList<DictTypeBean>?)
    }
}
