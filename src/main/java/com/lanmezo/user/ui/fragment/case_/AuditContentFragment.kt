/*
 * Fills an audit detail screen chosen by an integer type carried in the fragment arguments.
 * newInstance stores the type, and initView reads it back to pick the icon, the title, the visible
 * rows and how many entries the AuditAdapter shown in rvApproval gets. Types 0, 1 and 2 each have
 * their own branch; any other value leaves the layout as inflated, with a single entry.
 */
package com.lanmezo.user.ui.fragment.case_

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.app.AppFragment
import com.lanmezo.user.ui.adapter.AuditAdapter

/**
 * desc   : 审核列表内容
 */
class AuditContentFragment : AppFragment<AppActivity>() {

    companion object {

        /**
         * Bundle key shared by newInstance and initView, so both must use this constant.
         */
        private const val TYPE = "type"

        /**
         * Keeps the type in the arguments, which survive when the system recreates the fragment; a
         * fragment with no arguments at all fails at the !! in initView.
         */
        fun newInstance(type: Int): AuditContentFragment {
            val fragment = AuditContentFragment()
            val bundle = Bundle()
            bundle.putInt(TYPE, type)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Each view is looked up lazily on first use, after the layout exists; the ?. calls below skip
     * any view the layout lacks.
     */
    private val ivType: AppCompatImageView? by lazy { findViewById(R.id.ivType) }
    private val tvTypeName: AppCompatTextView? by lazy { findViewById(R.id.tvTypeName) }
    private val tvStatus: AppCompatTextView? by lazy { findViewById(R.id.tvStatus) }
    private val llRejection: LinearLayout? by lazy { findViewById(R.id.llRejection) }
    private val tvRejection: AppCompatTextView? by lazy { findViewById(R.id.tvRejection) }
    private val llTime: LinearLayout? by lazy { findViewById(R.id.llTime) }
    private val tvExtraTitle: AppCompatTextView? by lazy { findViewById(R.id.tvExtraTitle) }
    private val tvExtraTime: AppCompatTextView? by lazy { findViewById(R.id.tvExtraTime) }
    private val tvReason: AppCompatTextView? by lazy { findViewById(R.id.tvReason) }
    private val rvApproval: RecyclerView? by lazy { findViewById(R.id.rvApproval) }
    private val llUpdate: LinearLayout? by lazy { findViewById(R.id.llUpdate) }
    private val tvUpdate: AppCompatTextView? by lazy { findViewById(R.id.tvUpdate) }
    private val tvUpdateReason: AppCompatTextView? by lazy { findViewById(R.id.tvUpdateReason) }

    // 适配器
    private var adapter: AuditAdapter? = null

    // 类型
    private var type = 0

    override fun getLayoutId(): Int {
        return R.layout.fragment_audit_content
    }

    override fun initData() {
    }

    override fun initView() {
        // getInt returns 0 when the key is absent, so a Bundle without TYPE shows the type 0
        // screen.
        type = arguments?.getInt(TYPE)!!
        adapter = AuditAdapter(requireActivity())
        // This entry is added for every type, so type 0 ends with two entries and types 1 and 2
        // with three.
        adapter!!.addItem("")

        when (type) {
            0 -> {
                adapter!!.addItem("")
                ivType?.setImageResource(R.mipmap.icon_tui)
                tvTypeName?.setText(R.string.chargeback_apply)
                llTime?.visibility = View.GONE
            }

            1 -> {
                adapter!!.addItem("")
                adapter!!.addItem("")
                ivType?.setImageResource(R.mipmap.icon_shi)
                tvTypeName?.setText(R.string.extra_time_apply)
                // Types 1 and 2 reuse tvExtraTime for either a time or an amount, labelled by
                // tvExtraTitle.
                llTime?.visibility = View.VISIBLE
                tvExtraTitle?.setText(R.string.extra_time_)
                tvExtraTime?.setText("0000-00-00 00:00:00")
                llUpdate?.visibility = View.VISIBLE
            }

            2 -> {
                adapter!!.addItem("")
                adapter!!.addItem("")
                ivType?.setImageResource(R.mipmap.icon_fei)
                tvTypeName?.setText(R.string.extra_money_apply)
                llTime?.visibility = View.VISIBLE
                tvExtraTitle?.setText(R.string.extra_money_)
                tvExtraTime?.setText("¥ 200")
                llUpdate?.visibility = View.VISIBLE
            }
        }

        rvApproval?.adapter = adapter
    }
}
