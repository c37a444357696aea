/*
 * Shows a paged list of tasks for one tab. The list is filtered by a status string and by three
 * optional dictionary filters: insurance type, case type and task type. The tab index passed to
 * newInstance picks the status from typeList and also picks the endpoint: types 0 to 2 query
 * MyTaskApi, and the other types query MyTaskBackApi. On first tap, each filter button fetches its
 * dictionary and builds a dialog; confirming that dialog stores the filter string, resets to page
 * 1 and reloads. Resume, pull-to-refresh, load-more and the three confirm callbacks all reload
 * through getLocation, which reads pageNum and the filter fields, so those must be set before it
 * is called.
 */
package com.lanmezo.user.ui.fragment.case_

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.lanmezo.base.BaseAdapter
import com.lanmezo.user.R
import com.lanmezo.user.action.StatusAction
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.app.AppFragment
import com.lanmezo.user.http.api.DictDataApi
import com.lanmezo.user.http.api.MyTaskApi
import com.lanmezo.user.http.api.MyTaskBackApi
import com.lanmezo.user.http.model.HttpListData
import com.lanmezo.user.http.model.items
import com.lanmezo.user.model.DictTypeBean
import com.lanmezo.user.model.FindSurveyBean
import com.lanmezo.user.ui.activity.case_.CaseTaskActivity
import com.lanmezo.user.ui.adapter.TaskListAdapter
import com.lanmezo.user.ui.dialog.CaseClassDialog
import com.lanmezo.user.ui.dialog.InsuranceClassDialog
import com.lanmezo.user.ui.dialog.TaskClassDialog
import com.lanmezo.user.widget.StatusLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

import androidx.recyclerview.widget.RecyclerView

/**
 * Acts as its own refresh and load-more listener, list item click listener, and confirm listener
 * for all three filter dialogs.
 */
class TaskListFragment : AppFragment<AppActivity>(), OnRefreshLoadMoreListener,
    BaseAdapter.OnItemClickListener, StatusAction, TaskClassDialog.OnListener, CaseClassDialog.OnListener,
    InsuranceClassDialog.OnListener {

    companion object {

        /**
         * Bundle key for the tab type; initView reads it back from the arguments.
         */
        private val TYPE = "type";
        /**
         * The type is stored in the arguments, not a field, so initView can read it. For example,
         * newInstance(3) makes a fragment that queries MyTaskBackApi with the status TURN_DOWN.
         */
        fun newInstance(type: Int): TaskListFragment {
            val fragment = TaskListFragment()
            val bundle = Bundle()
            bundle.putInt(TYPE, type)
            fragment.arguments = bundle
            return fragment
        }
    }

    val refreshLayout: SmartRefreshLayout? by lazy { findViewById(R.id.rl_refresh) }
    private val recyclerView: RecyclerView? by lazy { findViewById(R.id.rv_list) }
    private val hintLayout: StatusLayout? by lazy { findViewById(R.id.hl_status_hint) }
    private val tvInsuranceClass: TextView? by lazy {
        findViewById(R.id.tvInsuranceClass)
    }

    private val tvCaseType: TextView? by lazy { findViewById(R.id.tvCaseType) }
    private val tvTaskType: TextView? by lazy { findViewById(R.id.tvTaskType) }

    /**
     * Created in initView, so it is null before that; the success callbacks check for null before
     * touching it.
     */
    var adapter: TaskListAdapter? = null
    /**
     * Each dialog builder stays null until its dictionary has loaded; onClick treats null as
     * "fetch first".
     */
    var insuranceClassDialog: InsuranceClassDialog.Builder? = null

    var caseClassDialog: CaseClassDialog.Builder? = null

    var taskClassDialog: TaskClassDialog.Builder? = null

    /**
     * Must be between 0 and 4 because it indexes typeList directly in getTaskList.
     */
    private var type = 0

    // Status filter sent to the server, indexed by the tab type
    private var typeList = arrayOf("PROGRESS", "SUBMIT_APPLY", "OVER", "TURN_DOWN", "ADD_ALL")

    /**
     * Filter strings from the last confirmed dialogs; each stays null until its dialog is
     * confirmed and is passed unchanged into every request.
     */
    private var caseTypeDictData: String? = null
    private var incidentTaskTypeDictData: String? = null
    private var insuranceTypeDictData: String? = null

    /**
     * One-based page number. Resume, refresh and every confirm reset it to 1, load-more increments
     * it, and a failed load-more steps it back.
     */
    var pageNum = 1

    override fun getLayoutId(): Int {
        return R.layout.fragment_task_list
    }

    override fun initView() {
        // If the fragment was made without arguments, the non-null assertion throws here;
        // newInstance always sets them.
        type = arguments?.getInt(TYPE)!!
        // Requires the fragment to be attached, since the assertion throws on a null activity.
        adapter = TaskListAdapter(attachActivity!!)
        adapter!!.setOnItemClickListener(this)
        recyclerView?.adapter = adapter
        refreshLayout?.setOnRefreshLoadMoreListener(this)

        setOnClickListener(tvInsuranceClass, tvCaseType, tvTaskType)
    }

    /**
     * The list is reloaded from page 1 on every resume, including after returning from
     * CaseTaskActivity.
     */
    override fun onResume() {
        super.onResume()
        pageNum = 1
        getLocation()
    }

    /**
     * Full dictionary lists from getDictData, shown in a dialog when nothing has been confirmed
     * yet.
     */
    private var caseData: MutableList<DictTypeBean>? = null
    private var insuranceData: MutableList<DictTypeBean>? = null
    private var taskData: MutableList<DictTypeBean>? = null


    override fun initData() {

    }


    /**
     * Last confirmed selections. onClick reopens a dialog with these when they are non-empty, so
     * the earlier choices show again.
     */
    private var caseConfirmList: MutableList<DictTypeBean>? = null
    private var insuranceConfirmList: MutableList<DictTypeBean>? = null
    private var taskConfirmList: MutableList<DictTypeBean>? = null


    /**
     * Always passes 0.0 for both coordinates, so every request carries that longitude and
     * latitude.
     */
    private fun getLocation() {
        getTaskList(0.0, 0.0)
    }


    private fun getTaskList(longitude: Double, latitude: Double) {

        // Tabs 0 to 2 send the status through setIncidentTaskStatusDictData. For example, type 1
        // sends SUBMIT_APPLY; types 3 and 4 go to the other branch.
        if (type == 0 || type == 1 || type == 2) {
            EasyHttp.get(this)
                .api(
                    MyTaskApi()
                        .setPageNum(pageNum)
                        .setIncidentTaskStatusDictData(if (typeList == null) null else typeList[type])
                        .setInsuranceTypeDictData(insuranceTypeDictData)
                        .setCaseTypeDictData(caseTypeDictData)
                        .setIncidentTaskTypeDictData(incidentTaskTypeDictData)
                        .setLatitude(latitude)
                        .setLongitude(longitude)
                )
                .request(object : HttpCallback<HttpListData<FindSurveyBean>>(this@TaskListFragment) {
                    override fun onSucceed(data: HttpListData<FindSurveyBean>) {
                        if (adapter != null) {
                            // Page 1 replaces the list and ends a pull-to-refresh. Later pages
                            // append and end a load-more. Every page stops further paging once the
                            // server reports the last page, so a reload from page 1 can page again.
                            if (pageNum == 1) {
                                adapter!!.clearData()
                                adapter!!.setData(data.items)
                                refreshLayout?.finishRefresh()
                            } else {
                                refreshLayout?.finishLoadMore()
                                adapter!!.addData(data.items)
                            }
                            adapter?.setLastPage(data.isLastPage)
                            refreshLayout?.setNoMoreData(data.isLastPage)
                        }
                        // If the adapter is null, size compares as null and not 0, so the complete
                        // state is shown instead of the empty one.
                        val isEmpty = adapter?.data?.size == 0
                        if (isEmpty) {
                            showEmpty()
                        } else {
                            showComplete()
                        }


                    }
                })
        } else {
            // Tabs 3 and 4 send the status as an apply type instead. Page handling and the
            // empty-state check match the first branch.
            EasyHttp.get(this)
                .api(
                    MyTaskBackApi()
                        .setPageNum(pageNum)
                        .setApplyTypeDictData(if (typeList == null) null else typeList[type])
                        .setInsuranceTypeDictData(insuranceTypeDictData)
                        .setCaseTypeDictData(caseTypeDictData)
                        .setIncidentTaskTypeDictData(incidentTaskTypeDictData)
                        .setLatitude(latitude)
                        .setLongitude(longitude)
                )
                .request(object : HttpCallback<HttpListData<FindSurveyBean>>(this@TaskListFragment) {
                    override fun onSucceed(data: HttpListData<FindSurveyBean>) {
                        if (adapter != null) {
                            if (pageNum == 1) {
                                adapter!!.clearData()
                                adapter!!.setData(data.items)
                                refreshLayout?.finishRefresh()
                            } else {
                                refreshLayout?.finishLoadMore()
                                adapter!!.addData(data.items)
                            }
                            adapter?.setLastPage(data.isLastPage)
                            refreshLayout?.setNoMoreData(data.isLastPage)
                        }
                        val isEmpty = adapter?.data?.size == 0
                        if (isEmpty) {
                            showEmpty()
                        } else {
                            showComplete()
                        }

                    }
                })
        }
    }


    override fun getStatusLayout(): StatusLayout? {
        return hintLayout
    }


    /**
     * The first tap on a filter only starts the dictionary fetch; the dialog opens from the
     * success callback. Later taps reuse the same builder.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.tvInsuranceClass -> {
                if (insuranceClassDialog == null) {
                    getDictData("insurance_type")
                } else {
                    // A confirm that returned an empty list counts as no selection, so the full
                    // dictionary is shown again.
                    if (insuranceConfirmList != null && insuranceConfirmList?.size != 0) {
                        insuranceClassDialog?.setData(insuranceConfirmList)?.show()
                    } else {
                        insuranceClassDialog?.setData(insuranceData)?.show()
                    }
                }
            }

            R.id.tvCaseType -> {
                if (caseClassDialog == null) {
                    getDictData("case_type")
                } else {
                    if (caseConfirmList != null && caseConfirmList?.size != 0) {
                        caseClassDialog?.setData(caseConfirmList)?.show()
                    } else {
                        caseClassDialog?.setData(caseData)?.show()
                    }
                }
            }

            R.id.tvTaskType -> {
                if (taskClassDialog == null) {
                    getDictData("incident_task_type")
                } else {
                    if (taskConfirmList != null && taskConfirmList?.size != 0) {
                        taskClassDialog?.setData(taskConfirmList)?.show()
                    } else {
                        taskClassDialog?.setData(taskData)?.show()
                    }
                }
            }
        }


    }


    /**
     * The same string both names the dictionary on the server and selects which dialog the
     * response fills. A null response body keeps the previously stored list. If the activity is
     * gone, the builder stays null and the next tap fetches again.
     */
    private fun getDictData(dictDataType: String) {
        EasyHttp.get(this)
            .api(DictDataApi(dictDataType))
            .request(object : HttpCallback<HttpListData<DictTypeBean>>(this@TaskListFragment) {
                override fun onSucceed(data: HttpListData<DictTypeBean>) {
                    when (dictDataType) {
                        "insurance_type" -> {
                            data.data?.let {
                                // The list is cast to the mutable type the dialogs take; this is
                                // unchecked.
                                insuranceData = it as MutableList<DictTypeBean>?
                            }
                            insuranceClassDialog = attachActivity?.let {
                                InsuranceClassDialog.Builder(it)
                            }
                            insuranceClassDialog?.setData(insuranceData)?.setListener(this@TaskListFragment)?.show()
                        }
                        "incident_task_type" -> {
                            data.data?.let {
                                taskData = it as MutableList<DictTypeBean>?
                            }
                            taskClassDialog = attachActivity?.let {
                                TaskClassDialog.Builder(it)
                            }
                            taskClassDialog?.setData(taskData)?.setListener(this@TaskListFragment)?.show()
                        }
                        "case_type" -> {
                            data.data?.let {
                                caseData = it as MutableList<DictTypeBean>?
                            }
                            caseClassDialog = attachActivity?.let {
                                CaseClassDialog.Builder(it)
                            }
                            caseClassDialog?.setData(caseData)?.setListener(this@TaskListFragment)?.show()
                        }
                    }

                }
            })
    }


    /**
     * A null id becomes the string "null" through toString. The tab type is forwarded so the next
     * screen knows which tab opened it.
     */
    override fun onItemClick(recyclerView: RecyclerView?, itemView: View?, position: Int) {
        val incidentTaskId = adapter?.getItem(position)?.incidentTaskId
        val incidentId = adapter?.getItem(position)?.incidentId

        CaseTaskActivity.start(requireActivity(), type, incidentTaskId.toString(), incidentId.toString())

    }

    /**
     * The adapter is emptied right away. With pageNum at 1, onSucceed then replaces the data and
     * ends the refresh indicator.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageNum = 1
        adapter?.clearData()
        getLocation()
    }

    /**
     * The page is incremented before the request. onFail undoes this if the request fails, so the
     * same page is asked for again.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        pageNum++
        getLocation()
    }


    /**
     * Stores the case filter and selection, then reloads from page 1; onSucceed replaces the list
     * because pageNum is 1.
     */
    override fun onCaseConFirm(data: String?, confirmList: MutableList<DictTypeBean>?) {
        caseTypeDictData = data
        caseConfirmList = confirmList
        pageNum = 1
        getLocation()
    }


    /**
     * Same sequence for the task type filter: store it, reset the page, reload.
     */
    override fun onTaskConFirm(data: String?, confirmList: MutableList<DictTypeBean>?) {
        incidentTaskTypeDictData = data
        taskConfirmList = confirmList
        pageNum = 1
        getLocation()
    }


    /**
     * Same sequence for the insurance type filter: store it, reset the page, reload.
     */
    override fun onInsuranceConFirm(data: String?, confirmList: MutableList<DictTypeBean>?) {
        insuranceTypeDictData = data
        insuranceConfirmList = confirmList
        pageNum = 1
        getLocation()
    }

    /**
     * The loading state is read before the finish calls below, which end that state.
     */
    override fun onFail(e: Exception) {
        super.onFail(e)
        // A failed load-more steps the page number back so the same page is requested next time.
        if (refreshLayout?.isLoading == true && pageNum > 1) {
            pageNum--
        }
        // Both finish calls are made so that neither indicator keeps spinning after a failure.
        refreshLayout?.finishRefresh()
        refreshLayout?.finishLoadMore()
    }
}
