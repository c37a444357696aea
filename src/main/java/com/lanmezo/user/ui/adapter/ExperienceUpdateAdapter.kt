/*
 * Shows a list of LifeTrajectoryFragment.DataInfo entries, one item_experience row each, with the
 * company, the post, a start-to-end time range, the witness and a phone number. The adapter only
 * creates holders: AppAdapter supplies the items through getItem and getCount, and each ViewHolder
 * fills its views in onBindView.
 */
package com.lanmezo.user.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.hjq.shape.view.ShapeTextView
import com.lanmezo.user.R
import com.lanmezo.user.app.AppAdapter
import com.lanmezo.user.ui.fragment.task.interview.LifeTrajectoryFragment

/**
 * 经历adapter
 */
@SuppressLint("SetTextI18n")
class ExperienceUpdateAdapter(context: Context) : AppAdapter<LifeTrajectoryFragment.DataInfo>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder()
    }

    inner class ViewHolder : AppViewHolder(R.layout.item_experience) {
        private val tvTitle by lazy { findViewById<AppCompatTextView>(R.id.tvTitle) }
        private val tvPost by lazy { findViewById<ShapeTextView>(R.id.tvPost) }
        private val tvTime by lazy { findViewById<ShapeTextView>(R.id.tvTime) }
        private val tvCertifier by lazy { findViewById<AppCompatTextView>(R.id.tvCertifier) }
        private val tvPhone by lazy { findViewById<AppCompatTextView>(R.id.tvPhone) }
        private val view by lazy { findViewById<View>(R.id.view) }
        override fun onBindView(position: Int) {
            // The view with id view is hidden on the last row only. INVISIBLE keeps its space in
            // the layout. The else branch is needed because a recycled holder may still be hidden
            // from when it was bound as the last row.
            if (position == this@ExperienceUpdateAdapter.getCount() - 1) {
                view?.visibility = View.INVISIBLE
            } else {
                view?.visibility = View.VISIBLE
            }
            getItem(position).let {
                tvTitle?.text = it.companyName
                tvPost?.text = it.postName
                tvTime?.text = it.startTime + "  至  " + it.endTime
                tvCertifier?.text = "证明人：" + it.witness
                tvPhone?.text = "电话：" + it.phonenumber
            }
        }
    }
}
