/*
 * Loads one incident task by its id and fills the dispatch detail views from the response.
 * setLocationPoi does nothing while baiduMap is null, so the map must be taken from the map view
 * in initView before the response is handled. The success callback does several things: it turns
 * the task type code into a display label, shows the deadline, price, order mode, key requirements
 * and submitter line, and starts a count based on the creation time. When coordinates are present,
 * it centres the map on one marker. Tapping that marker hands its point to any installed app that
 * handles geo URIs.
 */
package com.lanmezo.user.ui.fragment.case_

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.widget.TextView
import android.widget.Toast
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.TextureMapView
import com.baidu.mapapi.model.LatLng
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.app.AppFragment
import com.lanmezo.user.http.api.IncidentTaskApi
import com.lanmezo.user.http.model.HttpData
import com.lanmezo.user.manager.DateUtils
import com.lanmezo.user.model.FindSurveyBean
import com.lanmezo.user.utils.countDown

/**
 *
 * 案件派发信息
 * */
class DispatchInfoFragment() : AppFragment<AppActivity>() {

    /** The id is kept in the arguments, so a fragment that the system recreates has it too. */
    constructor(incidentTaskId: String) : this() {
        // The key must match the one read by incidentTaskId, and changing only one of them leaves
        // the id empty.
        arguments = Bundle().apply { putString("incidentTaskId", incidentTaskId) }
    }

    /**
     * Falls back to an empty string when the key is absent. requireArguments throws if the
     * fragment has no arguments at all, as happens when the no-argument constructor is used alone.
     */
    private val incidentTaskId: String by lazy { requireArguments().getString("incidentTaskId", "") }

    /**
     * Each view is looked up on first use and then cached, and the safe calls below skip any view
     * the lookup did not find.
     */
    private val tvRecorder by lazy { findViewById<TextView>(R.id.tvRecorder) }
    private val tvTime by lazy { findViewById<TextView>(R.id.tvTime) }
    /**
     * Bound to the tvTaskType view, which receives the label chosen from the task type code.
     */
    private val tvTaskName by lazy { findViewById<TextView>(R.id.tvTaskType) }
    private val tvTaskAging by lazy { findViewById<TextView>(R.id.tvTaskAging) }
    private val tvTaskReward by lazy { findViewById<TextView>(R.id.tvTaskReward) }
    private val tvOrderMode by lazy { findViewById<TextView>(R.id.tvOrderMode) }
    private val tvKeySurveyRequirements by lazy { findViewById<TextView>(R.id.tvKeySurveyRequirements) }
    private val mapView by lazy { findViewById<TextureMapView>(R.id.mapView) }
    /**
     * Null until initView runs or when the map view is missing, and every map call goes through a
     * safe call, so in those cases nothing happens.
     */
    private var baiduMap: BaiduMap? = null
    override fun getLayoutId(): Int {
        return R.layout.fragment_dispatch_info
    }

    override fun initView() {
        baiduMap = mapView?.map
    }

    override fun initData() {

        // The request and its callback are both tied to this fragment. Only onSucceed is
        // overridden, so a failed request changes none of the views below.
        EasyHttp.get(this)
            .api(IncidentTaskApi().setIncidentTaskId(incidentTaskId))
            .request(object : HttpCallback<HttpData<FindSurveyBean>>(this@DispatchInfoFragment) {
                override fun onSucceed(data: HttpData<FindSurveyBean>) {
                    // This when has no else branch, so a null or unlisted type code leaves
                    // tvTaskName with its layout text. The car and injury-tracking branches take
                    // the server's task type names as well as the older ones.
                    when (data.data?.incidentTaskTypeDictData) {
                        //保前验标
                        "inspection_standard" -> {
                            tvTaskName?.text = "保前验标"
                        }

                        //单位调查
                        "unit_investigation" -> {
                            tvTaskName?.text = "单位调查"
                        }

                        "no_car_insurance", "physical_damage_survey" -> {
                            tvTaskName?.text = "车险_物损查勘"
                        }

                        "mediate_insurance_task", "vehicle_survey" -> {
                            tvTaskName?.text = "车险_车辆查勘"
                        }

                        "pre_underwriting_investigation" -> {
                            tvTaskName?.text = "非车_承保前调查_一般事项"
                        }

                        "physical_examination_investigation" -> {
                            tvTaskName?.text = "体检调查"
                        }

                        "Injury_insurance", "Injury_tracking_case" -> {
                            /** 伤情跟踪案件 */
                            tvTaskName?.text = "伤情跟踪案件"
                        }

                        "on_site_survey" -> {
                            /** 现场查勘 */
                            tvTaskName?.text = "现场查勘"
                        }

                        "car_insurance_injury" -> {
                            /** 车险_人伤 */
                            tvTaskName?.text = "车险_人伤"
                        }

                        "department_visits" -> {
                            /** 处理部门走访 */
                            tvTaskName?.text = "处理部门走访"
                        }

                        "interview" -> {
                            /** 面访 */
                            tvTaskName?.text = "面访"
                        }

                        "mediation_investigation" -> {
                            /** 调解调查 */
                            tvTaskName?.text = "调解调查"
                        }

                        "hospital_visits" -> {
                            /** 医院走访 */
                            tvTaskName?.text = "医院走访"
                        }

                        "insurance_investigation" -> {
                            /** 商保调查 */
                            tvTaskName?.text = "商保调查"
                        }

                        "underwriting_business_survey" -> {
                            /** 非车_承保展业调查 */
                            tvTaskName?.text = "非车_承保展业调查"
                        }

                        "visiting_residence" -> {
                            /** 居住地走访 */
                            tvTaskName?.text = "居住地走访"
                        }

                        "social_security_survey" -> {
                            /** 社保调查 */
                            tvTaskName?.text = "社保调查"
                        }
                    }
                    // endTime and price are shown as sent, with no formatting, and a null value
                    // leaves the view empty.
                    tvTaskAging?.text = data.data?.endTime
                    tvTaskReward?.text = data.data?.price
                    // Only an appoint value of true gives the first label; false and null both
                    // fall through to the second.
                    when (data.data?.appoint) {
                        true -> tvOrderMode?.text = "指派"
                        else -> tvOrderMode?.text = "抢单"
                    }
                    tvKeySurveyRequirements?.text = data.data?.keynoteRequire
                    // A null name or time appears as the text null inside the string template.
                    tvRecorder?.text = "提交人：${data.data?.auditUserName}；发布时间：${data.data?.createTime}"

                    // The count starts only while attachActivity is non-null.
                    attachActivity?.let{
                        // The value passed is the whole seconds since createTime, using Long
                        // division that truncates. For example, a task created 90,500 ms ago gives
                        // 90,500 / 1000 = 90. The second lambda formats each tick value into
                        // tvTime with formatDuringForDay, and the other two lambdas are empty.
                        countDown(it,
                            (((DateUtils.getCurrentTimeStamp() - DateUtils.getStringToTimeStamp(
                            data.data?.createTime)) / 1000).toInt()
                    ),
                        { },{
                                time -> /** 倒计时进行中 */
                                tvTime?.text = DateUtils.formatDuringForDay(time.toLong())
                        },{
                        /** 倒计时结束 */
                         }
                    )
                    }


                    // Latitude and longitude must both be present and parse as doubles. A null
                    // value leaves the map without a marker.
                    val latitude = data.data?.latitude?.toDouble()
                    val longitude = data.data?.longitude?.toDouble()
                    if (latitude != null && longitude != null) {
                        setLocationPoi(
                            LatLng(
                                latitude,
                                longitude
                            )
                        )
                    }
                }
            })
    }

    private fun setLocationPoi(latLng: LatLng) {
        // The task point is set as the target at zoom 17, so the map is centred on it.
        val centerMapStatus = MapStatusUpdateFactory.newMapStatus(
            MapStatus.Builder()
                .target(latLng)
                .zoom(17f)
                .build()
        )
        baiduMap?.setMapStatus(centerMapStatus)
        // Scroll gestures are turned off so the view stays on the task point, and other gestures
        // keep their current settings.
        baiduMap?.uiSettings?.isScrollGesturesEnabled = false

        // The pin icon is loaded from the app's mipmap resources.
        val bitmap = BitmapDescriptorFactory
            .fromResource(R.mipmap.icon_map_pin)
        val option = MarkerOptions()
            .position(latLng)
            .icon(bitmap)
        baiduMap?.addOverlay(option)

        // Setting a listener replaces the previous one, so only the last one set handles taps. The
        // listener reads each tapped marker's own position.
        baiduMap?.setOnMarkerClickListener { marker ->
            Log.e("TAG", "setLocationPoi: " + marker.getPosition())
            // The URI is geo: followed by latitude, a comma and longitude, for example
            // geo:30.5,114.3 for a marker at those coordinates.
            val uri =
                Uri.parse("geo:" + marker.getPosition().latitude + "," + marker.getPosition().longitude)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // resolveActivity returns null when no installed activity handles the geo intent. In
            // that case a toast asks the user to install a navigation app, instead of calling
            // startActivity, which would throw ActivityNotFoundException.
            val componentName = intent.resolveActivity(requireActivity().packageManager)
            if (componentName === null) {
                Toast.makeText(context, "请先安装第三方导航软件", Toast.LENGTH_SHORT)
                    .show()
            } else {
                // Logs the package of the app that will handle the intent before it is started.
                Log.v("MainActivity", componentName.packageName)
                startActivity(intent)
            }
            false
        }


    }
}
