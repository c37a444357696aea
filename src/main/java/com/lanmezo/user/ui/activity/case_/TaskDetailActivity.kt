/*
 * Shows a task's details as two tabbed pages, dispatch info and case info, and lets the user take
 * the task. The two ids read from the launching intent feed both page fragments and the grab-order
 * request. Tab taps and page changes update each other, so the highlighted tab follows the visible
 * page. Tapping the order button first asks for confirmation, then posts the request. On success a
 * dialog offers to open the task screen, which replaces this one.
 */
package com.lanmezo.user.ui.activity.case_

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.view.ShapeButton
import com.lanmezo.base.BaseDialog
import com.lanmezo.base.FragmentPagerAdapter
import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.app.AppFragment
import com.lanmezo.user.http.api.GrabOrderApi
import com.lanmezo.user.http.model.HttpData
import com.lanmezo.user.ui.adapter.TabAdapter
import com.lanmezo.user.ui.dialog.MessageDialog
import com.lanmezo.user.ui.dialog.TakeOrderSuccessDialog
import com.lanmezo.user.ui.fragment.case_.CaseInfoFragment
import com.lanmezo.user.ui.fragment.case_.DispatchInfoFragment
import com.lanmezo.widget.layout.NoScrollViewPager

class TaskDetailActivity : AppActivity(), TabAdapter.OnTabListener, ViewPager.OnPageChangeListener {

    private val tabView: RecyclerView? by lazy { findViewById(R.id.rv_tab) }
    private val viewPager: NoScrollViewPager? by lazy { findViewById(R.id.vp_list) }
    private var tabAdapter : TabAdapter? = null
    private var pagerAdapter : FragmentPagerAdapter<AppFragment<*>>? = null
    private val btnImmediateOrder: ShapeButton? by lazy { findViewById(R.id.btnImmediateOrder) }
    /**
     * Both ids are set once in initView and later read by the fragments and by doRob. A missing
     * extra becomes the text "null", because toString is called on the nullable result of
     * getStringExtra.
     */
    private var incidentTaskId : String = ""
    private var incidentId: String = ""


    override fun getLayoutId(): Int {
        return R.layout.activity_task_detail
    }

    override fun initView() {
        incidentTaskId = intent.getStringExtra("incidentTaskId").toString()
        incidentId = intent.getStringExtra("incidentId").toString()
        pagerAdapter = FragmentPagerAdapter(this)
        tabAdapter = TabAdapter(this, 5).apply {
            setOnTabListener(this@TaskDetailActivity)
        }
        tabView?.adapter = tabAdapter
        // Pages are added in the same order as the tab items below, so a tab's position is also
        // its page index. Reordering one list without the other would open the wrong page for a
        // tab.
        pagerAdapter!!.addFragment(DispatchInfoFragment(incidentTaskId),getString(R.string.task_info))
        pagerAdapter!!.addFragment(CaseInfoFragment(incidentId),getString(R.string.case_info))
        tabAdapter?.addItem(getString(R.string.task_info))
        tabAdapter?.addItem(getString(R.string.case_info))
        viewPager?.adapter = pagerAdapter

        viewPager?.addOnPageChangeListener(this)
        setOnClickListener(btnImmediateOrder)
    }

    override fun initData() {

    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btnImmediateOrder ->{
                MessageDialog.Builder(this)
                    .setTitle(R.string.confirm_tip)
                    .setMessage(R.string.take_orders_tip)
                    .setListener(object :MessageDialog.OnListener{
                        override fun onConfirm(dialog: BaseDialog?) {
                            // The request is sent only when the user confirms; dismissing the
                            // dialog any other way sends nothing.
                            doRob(incidentId,incidentTaskId)
                        }
                    }).show()
            }

            else -> {}
        }
    }

    private fun doRob(incidentId: String, taskId: String) {
        EasyHttp.post(this)
            .api(GrabOrderApi()
                .setIncidentId(incidentId)
                .setIncidentTaskId(taskId)
            )
            .request(object : HttpCallback<HttpData<String>>(this) {
                override fun onSucceed(data: HttpData<String>) {
                    TakeOrderSuccessDialog.Builder(this@TaskDetailActivity)
                        .setListener(object : TakeOrderSuccessDialog.OnListener {
                            override fun onShowTask(dialog: BaseDialog?) {
                                // The same two ids that were sent in the request are passed on,
                                // together with type 0. Calling finish afterwards removes this
                                // detail screen, so going back from the task screen does not
                                // return here.
                                CaseTaskActivity.start(this@TaskDetailActivity, incidentTaskId = taskId, incidentId = incidentId, type = 0)
                                finish()
                            }
                        }).show()
                }
            })
    }

    /**
     * Forwards the tab position straight to the pager, which relies on the matching order set up
     * in initView.
     */
    override fun onTabSelected(recyclerView: RecyclerView, position: Int): Boolean {
        viewPager?.currentItem = position
        return true
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * Completes the two-way sync: any page change, whether from a tap or from code, moves the tab
     * highlight to the same index.
     */
    override fun onPageSelected(position: Int) {
        tabAdapter?.setSelectedPosition(position)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    /**
     * Detaches the pager adapter and both listeners, so the pager and the tab adapter keep no
     * references back to this destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewPager?.adapter = null
        viewPager?.removeOnPageChangeListener(this)
        tabAdapter?.setOnTabListener(null)
    }
}
