/*
 * Shows a paged list of incident tasks from the server, a count of tasks in progress, and the
 * current district from a one-shot Baidu location fix. The list can be narrowed by three
 * dictionary filters picked in dialogs. initView wires the adapter, refresh callbacks and clicks,
 * and creates the LocationClient that initData then starts. Resume, pull-to-refresh, load-more,
 * filter confirms, the reset button and a successful grab all go through taskList, and they share
 * the single pageNum counter. Grabbing a task runs from the row button through a confirm dialog to
 * doRob, which reloads page 1 and shows a success dialog.
 */
package com.lanmezo.user.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView

import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.model.LatLng
import com.gyf.immersionbar.ImmersionBar
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.view.ShapeButton
import com.lanmezo.base.BaseAdapter
import com.lanmezo.base.BaseDialog
import com.lanmezo.user.R
import com.lanmezo.user.action.StatusAction
import com.lanmezo.user.aop.Permissions
import com.lanmezo.user.app.AppFragment
import com.lanmezo.user.http.api.DictDataApi
import com.lanmezo.user.http.api.GrabOrderApi
import com.lanmezo.user.http.api.IncidentTaskListApi
import com.lanmezo.user.http.api.TaskNumApi
import com.lanmezo.user.http.model.HttpData
import com.lanmezo.user.http.model.HttpListData
import com.lanmezo.user.http.model.items
import com.lanmezo.user.model.DictTypeBean
import com.lanmezo.user.model.FindSurveyBean
import com.lanmezo.user.other.LocaltionInfo
import com.lanmezo.user.ui.activity.HomeActivity
import com.lanmezo.user.ui.activity.SelectLocationActivity
import com.lanmezo.user.ui.activity.case_.CaseTaskActivity
import com.lanmezo.user.ui.activity.case_.MyTaskActivity
import com.lanmezo.user.ui.activity.case_.SearchActivity
import com.lanmezo.user.ui.activity.case_.TaskDetailActivity
import com.lanmezo.user.ui.adapter.CaseHomeAdapter
import com.lanmezo.user.ui.dialog.CaseClassDialog
import com.lanmezo.user.ui.dialog.InsuranceClassDialog
import com.lanmezo.user.ui.dialog.MessageDialog
import com.lanmezo.user.ui.dialog.TakeOrderSuccessDialog
import com.lanmezo.user.ui.dialog.TaskClassDialog
import com.lanmezo.user.utils.LocationSington
import com.lanmezo.user.widget.StatusLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

/**
 *    desc   : 案源主页
 */
class CaseHomeFragment : AppFragment<HomeActivity>(), OnRefreshLoadMoreListener,
    BaseAdapter.OnItemClickListener, StatusAction,
    BaseAdapter.OnChildClickListener, TaskClassDialog.OnListener, CaseClassDialog.OnListener,
    InsuranceClassDialog.OnListener {

    /**
     * Each view is found on first access and then cached by lazy, so it must not be read before
     * the fragment's view exists.
     */
    private val toolbar: Toolbar? by lazy { findViewById(R.id.toolbar) }
    /**
     * Null until initView runs, which is why every use goes through a safe call.
     */
    private var adapter: CaseHomeAdapter? = null
    private val refreshLayout: SmartRefreshLayout? by lazy { findViewById(R.id.rl_status_refresh) }
    private val recyclerView: RecyclerView? by lazy { findViewById(R.id.rv_list) }
    private val hintLayout: StatusLayout? by lazy { findViewById(R.id.hl_status_hint) }
    private val btnSearch: ShapeButton? by lazy { findViewById(R.id.btnSearch) }
    private val llMyTask: RelativeLayout? by lazy { findViewById(R.id.llMyTask) }
    private val tvTaskCount: TextView? by lazy { findViewById(R.id.tvTaskCount) }
    private val ivRefresh: ImageView? by lazy { findViewById(R.id.ivRefresh) }
    private val tvInsuranceClass: TextView? by lazy { findViewById(R.id.tvInsuranceClass) }
    private val tvCaseType: TextView? by lazy { findViewById(R.id.tvCaseType) }
    private val tvTaskType: TextView? by lazy { findViewById(R.id.tvTaskType) }
    /**
     * A builder stays null until the first dictionary fetch for its type succeeds, and onClick
     * uses that null to decide whether to fetch or just reopen.
     */
    private var caseClassDialog: CaseClassDialog.Builder? = null
    private var taskClassDialog: TaskClassDialog.Builder? = null
    private var insuranceClassDialog: InsuranceClassDialog.Builder? = null
    /**
     * The full dictionary lists from the server, kept so a dialog can be rebuilt and so the reset
     * button can clear their ticks.
     */
    private var caseData: List<DictTypeBean>? = null
    private var taskData: List<DictTypeBean>? = null
    private var insuranceData: List<DictTypeBean>? = null
    /**
     * These filter values go straight into IncidentTaskListApi; they are null before any choice
     * and empty strings after a reset.
     */
    private var insuranceTypeDictData: String? = null
    private var caseTypeDictData: String? = null
    private var incidentTaskTypeDictData: String? = null
    /**
     * The 1-based page that was last requested, and which the list shows up to; every load path
     * writes it before calling taskList.
     */
    private var pageNum = 1
    /**
     * The selections returned by the dialogs; while one is non-empty, its dialog reopens with it
     * instead of the full dictionary.
     */
    private var caseConfirmList: List<DictTypeBean>? = null
    private var taskConfirmList: List<DictTypeBean>? = null
    private var insuranceConfirmList: List<DictTypeBean>? = null
    private val tvLocation: TextView? by lazy { findViewById(R.id.tvLocation) }
    /**
     * Created in initView and stopped in onDestroy; getLocation only registers the listener if
     * this is already set.
     */
    private var mLocationClient: LocationClient? = null


    override fun getLayoutId(): Int {
        return R.layout.fragment_case_home
    }

    override fun initView() {
        ImmersionBar.setTitleBar(attachActivity, toolbar)
        // The non-null assertion throws if the fragment is not attached to its activity at this
        // point.
        adapter = CaseHomeAdapter(attachActivity!!)
        adapter?.setOnItemClickListener(this)
        adapter?.setOnChildClickListener(R.id.btnGetOrder, this)
        recyclerView?.adapter = adapter
        refreshLayout?.setOnRefreshLoadMoreListener(this)
        // Taps on all seven views are routed to onClick.
        setOnClickListener(tvLocation, btnSearch, llMyTask, ivRefresh, tvInsuranceClass, tvCaseType, tvTaskType)
        mLocationClient = LocationClient(requireActivity())
    }

    override fun initData() {
        // Starts the location request, which is gated by the location permissions declared on
        // getLocation.
        getLocation()
    }

    /**
     * The list and task count are reloaded from page 1 every time the fragment resumes, with the
     * current filters (reloading the current later page appended it twice).
     */
    override fun onResume() {
        super.onResume()
        pageNum = 1
        taskList()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering first keeps a late fix from reaching this fragment's views after it is
        // destroyed.
        mLocationClient?.unRegisterLocationListener(listener)
        mLocationClient?.stop()
    }


    /**
     * 申请获取权限
     */
    @Permissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")
    private fun getLocation() {
        // Marks privacy consent in the location SDK before the client is configured and started.
        LocationClient.setAgreePrivacy(true)
        mLocationClient?.registerLocationListener(listener)
        val option = LocationClientOption()
        option.locationMode =
            LocationClientOption.LocationMode.Hight_Accuracy //可选，设置定位模式，默认高精度
        // Asks for coordinates in the Baidu lat/lng system, the form that is stored in
        // LocationSington and LocaltionInfo.
        option.coorType = "bd09ll"
        option.setFirstLocType(LocationClientOption.FirstLocType.SPEED_IN_FIRST_LOC)
        // A scan span of zero asks for a single fix; the listener also stops the client after its
        // first result.
        option.scanSpan = 0 //可选，设置发起定位请求的间隔，int类型，单位ms
        option.isLocationNotify = true //可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果，默认false
        option.setIgnoreKillProcess(true) //可选，设置定位sdk停止时不杀死定位进程
        option.SetIgnoreCacheException(false)//可选，设置是否收集Crash信息，默认收集，即参数为false
        option.setWifiCacheTimeOut(5 * 60 * 1000) //可选，如果设置了该接口，首次启动定位时，会先判断当前WiFi是否超出有效期，若超出有效期，会先重新扫描WiFi，然后定位
        option.setEnableSimulateGnss(false)  //可选，不接受模拟定位结果
        option.isNeedAddress = true   // 可选，设置定位返回结果是否包含逆地理位置信息
        option.isNeedNewVersionRgc = true  //可选，设置是否需要最新版本的地址信息
        mLocationClient?.locOption = option
        mLocationClient?.start()
    }

    /**
     * 百度地图监听
     */
    private val listener: BDAbstractLocationListener =
        object : BDAbstractLocationListener() {
            // Each fix is written to two shared holders, LocationSington for coordinates and
            // LocaltionInfo for coordinates and address parts, so other screens can read them. The
            // client is then stopped, so one start gives one fix.
            override fun onReceiveLocation(location: BDLocation) {
                LocationSington.setLongitude(location.longitude)
                LocationSington.setLatitude(location.latitude)
                Log.d("--LocationSington--", "${LocationSington.getLatitude()}")
                // The address parts are filled because isNeedAddress is set in getLocation; the
                // district alone is shown in the toolbar.
                tvLocation?.text = location.district
                LocaltionInfo.setLatLng(LatLng(location.latitude,location.longitude))
                LocaltionInfo.setProvince(location.province)
                LocaltionInfo.setCity(location.city)
                LocaltionInfo.setDistrict(location.district)
                LocaltionInfo.setAddrStr(location.addrStr)
                mLocationClient?.stop()
            }
        }

    /**
     * Sends two independent requests: the running-task count and the list page for the current
     * filters.
     */
    private fun taskList() {
        EasyHttp.get(this).api(TaskNumApi()).request(object : HttpCallback<HttpData<String>>(this) {
            override fun onSucceed(data: HttpData<String>) {
                // The server returns the count as a string, which gets a fixed text suffix.
                tvTaskCount?.text = data.data + "个任务进行中"
            }
        })

        // Copies the page into the callbacks so a reply can be matched against pageNum later. For
        // example, load-more sets pageNum to 2, then a pull-to-refresh sets it to 1 before page 2
        // returns, and that page 2 reply is ignored.
        val page = pageNum
        EasyHttp.get(this).api(
            IncidentTaskListApi().setPageNum(page)
                .setIncidentTaskTypeDictData(incidentTaskTypeDictData)
                .setCaseTypeDictData(caseTypeDictData)
                .setInsuranceTypeDictData(insuranceTypeDictData)
                .setLongitude(0.0)
                .setLatitude(0.0)
        ).request(object : HttpCallback<HttpListData<FindSurveyBean>>(this) {
            override fun onFail(e: Exception) {
                super.onFail(e)
                // Rolls back a failed later page so the next load-more asks for it again. If page
                // 3 fails while pageNum is still 3, pageNum drops to 2; page 1 is never rolled
                // back, and a newer request that has already moved pageNum is left alone.
                if (page > 1 && page == pageNum) pageNum = page - 1
            }

            override fun onSucceed(data: HttpListData<FindSurveyBean>) {
                // A stale reply only ends the load-more animation and leaves the list as it is.
                if (page != pageNum) {
                    refreshLayout?.finishLoadMore()
                    return
                }
                // Page 1 replaces the list and ends the pull-to-refresh; any later page is
                // appended and ends load-more. Every page updates the last-page flag and the
                // "no more data" footer, so a reset or a filter can load more again.
                adapter?.let {
                    if (pageNum == 1) {
                        adapter?.clearData()
                        adapter?.setData(data.items)
                        refreshLayout?.finishRefresh()
                    } else {
                        refreshLayout?.finishLoadMore()
                        adapter?.addData(data.items)
                    }
                    adapter?.isLastPage = data.isLastPage
                    refreshLayout?.setNoMoreData(data.isLastPage)  //没有更多数据
                }
                // Shows the empty state only when the adapter exists and holds zero rows after
                // this update; otherwise the content is shown.
                if (adapter != null) {
                    val allData: MutableList<FindSurveyBean?>? = adapter?.data
                    if (allData != null && allData.size == 0) {
                        showEmpty()
                    } else {
                        showComplete()
                    }
                } else {
                    showComplete()
                }
            }
        })
    }

    /**
     * Loads one dictionary type, stores it, then builds the matching filter dialog with this
     * fragment as its listener and shows it. The type strings must match the ones that onClick
     * passes.
     */
    private fun getDictData(dictDataType: String) {
        EasyHttp.get(this).api(DictDataApi(dictDataType))
            .request(object : HttpCallback<HttpListData<DictTypeBean>>(this) {

                override fun onSucceed(data: HttpListData<DictTypeBean>) {
                    when (dictDataType) {
                        "case_type" -> {
                            // A null payload keeps any earlier list, and the dialog is still built
                            // and shown.
                            data.data?.let { it1 -> caseData = it1 }
                            caseClassDialog =
                                attachActivity?.let { it1 -> CaseClassDialog.Builder(it1) }
                            caseClassDialog?.setData(caseData)?.setListener(this@CaseHomeFragment)
                                ?.show()
                        }
                        "incident_task_type" -> {
                            data.data?.let { it2 -> taskData = it2 }
                            taskClassDialog =
                                attachActivity?.let { it1 -> TaskClassDialog.Builder(it1) }
                            taskClassDialog?.setData(taskData)?.setListener(this@CaseHomeFragment)
                                ?.show()
                        }
                        "insurance_type" -> {
                            data.data?.let { it3 -> insuranceData = it3 }
                            insuranceClassDialog =
                                attachActivity?.let { it1 -> InsuranceClassDialog.Builder(it1) }
                            insuranceClassDialog?.setData(insuranceData)
                                ?.setListener(this@CaseHomeFragment)?.show()
                        }

                    }
                }
            })
    }

    /**
     * The three filter labels share one pattern: the first tap fetches the dictionary, and later
     * taps reopen the stored builder.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.btnSearch -> startActivity(SearchActivity::class.java)
            R.id.llMyTask -> startActivity(MyTaskActivity::class.java)
            R.id.tvCaseType -> {
                if (caseClassDialog == null) {
                    getDictData("case_type")
                } else {
                    // If a user confirmed two case types, caseConfirmList has size 2 and the
                    // dialog reopens with those two; if it is null or empty, the full caseData
                    // list is shown.
                    if (caseConfirmList == null || caseConfirmList?.size == 0) {
                        caseClassDialog?.setData(caseData)?.show()
                    } else {
                        caseClassDialog?.setData(caseConfirmList)?.show()
                    }
                }
            }
            R.id.tvInsuranceClass -> {
                if (insuranceClassDialog == null) {
                    getDictData("insurance_type")
                } else {
                    if (insuranceConfirmList == null || insuranceConfirmList?.size == 0) {
                        insuranceClassDialog?.setData(insuranceData)?.show()
                    } else {
                        insuranceClassDialog?.setData(insuranceConfirmList)?.show()
                    }
                }
            }
            R.id.tvTaskType -> {
                if (taskClassDialog == null) {
                    getDictData("incident_task_type")
                } else {
                    if (taskConfirmList == null || taskConfirmList?.size == 0) {
                        taskClassDialog?.setData(taskData)?.show()
                    } else {
                        taskClassDialog?.setData(taskConfirmList)?.show()
                    }
                }
            }

            R.id.ivRefresh -> {
                // Filters are reset to empty strings, not null, and the next load starts again
                // from page 1. The dialogs' ticks are cleared with them.
                listOf(caseData, taskData, insuranceData).forEach { l -> l?.forEach { it.isCheck = false } }
                incidentTaskTypeDictData = ""
                insuranceTypeDictData = ""
                caseTypeDictData = ""
                pageNum = 1
                // The rows are cleared at once, so old results vanish before the page 1 reply
                // arrives.
                adapter?.clearData()
                taskList()
            }
            R.id.tvLocation -> startActivity(SelectLocationActivity::class.java)
        }
    }

    /**
     * Opens the task detail screen and passes the tapped row's task and incident ids as extras.
     */
    override fun onItemClick(recyclerView: RecyclerView?, itemView: View?, position: Int) {
        val bundle = Bundle().apply {
            putString("incidentTaskId", adapter?.getItem(position)?.incidentTaskId)
            putString("incidentId", adapter?.getItem(position)?.incidentId)
        }
        val intent = Intent(requireContext(), TaskDetailActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    /**
     * Clears the rows before reloading, so the page 1 reply fills an empty list.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageNum = 1
        adapter?.clearData()
        taskList()
    }

    /**
     * pageNum goes up before the request; taskList rolls it back if that page fails.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        pageNum += 1
        taskList()
    }

    /**
     * Registered only for the row's btnGetOrder button, so a grab always asks for confirmation
     * first.
     */
    override fun onChildClick(recyclerView: RecyclerView?, childView: View?, position: Int) {
        MessageDialog.Builder(requireContext())
            .setTitle(R.string.confirm_tip)
            .setMessage(R.string.take_orders_tip)
            .setListener(object : MessageDialog.OnListener {
                override fun onConfirm(dialog: BaseDialog?) {
                    toast(adapter?.getItem(position)?.incidentId)
                    adapter?.getItem(position)?.incidentId
                    doRob(
                        adapter?.getItem(position)?.incidentId.toString(),
                        adapter?.getItem(position)?.incidentTaskId.toString()
                    )

                }
            })
            .show()
    }

    /**
     * Posts the grab for the given incident and task ids. It does nothing visible unless the
     * server reports success.
     */
    private fun doRob(incidentId: String, taskId: String) {
        EasyHttp.post(this).api(
            GrabOrderApi().setIncidentId(incidentId)
                .setIncidentTaskId(taskId)
        ).request(object : HttpCallback<HttpData<String>>(this) {
            override fun onSucceed(data: HttpData<String>) {
                // The grabbed task leaves the pool and joins the count at once.
                pageNum = 1
                // Starts again from page 1 so the list and the count both reflect the grab.
                taskList()
                TakeOrderSuccessDialog.Builder(requireContext()).setListener(object :
                    TakeOrderSuccessDialog.OnListener{
                    override fun onShowTask(dialog: BaseDialog?) {
                        // Opens the task screen for the grabbed task with the same ids that were
                        // sent to the server.
                        CaseTaskActivity.start(requireActivity(),0,taskId.toString(),incidentId.toString())
                    }
                }).show()
            }
        })
    }

    // 案件类型筛选
    override fun onCaseConFirm(caseTypeDictDataInfo: String?, confirmList: MutableList<DictTypeBean>?) {
        // Stores the filter value and selection, then reloads from page 1; the page 1 reply
        // replaces the rows. The other two confirm handlers work the same way for their filters.
        caseTypeDictData = caseTypeDictDataInfo
        caseConfirmList = confirmList
        pageNum = 1
        taskList()
    }

    // 任务类型筛选
    override fun onTaskConFirm(incidentTaskTypeDictDataInfo: String?, confirmList: MutableList<DictTypeBean>?) {
        incidentTaskTypeDictData = incidentTaskTypeDictDataInfo
        taskConfirmList = confirmList
        pageNum = 1
        taskList()
    }

    // 保险类型筛选
    override fun onInsuranceConFirm(insuranceTypeDictDataInfo: String?, confirmList: MutableList<DictTypeBean>?) {
        insuranceTypeDictData = insuranceTypeDictDataInfo
        insuranceConfirmList = confirmList
        pageNum = 1
        taskList()
    }

    // 网络请求失败特殊处理
    override fun onFail(e: Exception) {
        super.onFail(e)
        // Requests made with HttpCallback(this) pass failures back here, so both the refresh and
        // load-more animations are ended and neither spinner stays on after an error.
        refreshLayout?.finishRefresh()
        refreshLayout?.finishLoadMore()
    }

    /**
     * StatusAction uses this layout for showEmpty and showComplete in taskList.
     */
    override fun getStatusLayout(): StatusLayout? = hintLayout

}
