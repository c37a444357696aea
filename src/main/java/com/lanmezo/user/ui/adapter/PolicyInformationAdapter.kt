/*
 * Binds policy records of type CommercialInsuranceSurveyFragment.DataInfo into rows of
 * item_policy. onCreateViewHolder returns a new inner ViewHolder, and its onBindView override
 * reads the item at the given position and fills four text fields and a divider.
 */
package com.lanmezo.user.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.hjq.shape.view.ShapeTextView
import com.lanmezo.user.R
import com.lanmezo.user.app.AppAdapter
import com.lanmezo.user.ui.fragment.task.CommercialInsuranceSurveyFragment

class PolicyInformationAdapter (context: Context) : AppAdapter<CommercialInsuranceSurveyFragment.DataInfo>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder()
    }

    inner class ViewHolder : AppAdapter<CommercialInsuranceSurveyFragment.DataInfo>.AppViewHolder(R.layout.item_policy) {
        /**
         * Each view is looked up only on first access and then reused on later binds of the same
         * holder; the ?. calls below skip any lookup that came back null.
         */
        private val tvTitle by lazy {findViewById<AppCompatTextView>(R.id.tvTitle)}
        private val tvType by lazy {findViewById<ShapeTextView>(R.id.tvType)}
        private val tvTime by lazy {findViewById<ShapeTextView>(R.id.tvTime)}
        private val tvSum by lazy {findViewById<AppCompatTextView>(R.id.tvSum)}
        private val view by lazy {findViewById<View>(R.id.view)}
        override fun onBindView(position: Int) {
            // the divider is hidden under the last item
            if (position == count - 1){
                view?.setVisibility(View.INVISIBLE)
            }else{
                view?.setVisibility(View.VISIBLE)
            }
            val dataInfo = getItem(position)
            tvTitle?.setText("保单号："+dataInfo.policyNumber)
            tvType?.setText(dataInfo.insuredType)
            // Joins the start and end times with a fixed separator; with string concatenation, a
            // null time field shows up as the text null.
            tvTime?.setText(dataInfo.underwritingTimeStart + "  至  " +dataInfo.underwritingTimeEnd)
            tvSum?.setText("保额："+dataInfo.sumInsured)
        }


    }

}
