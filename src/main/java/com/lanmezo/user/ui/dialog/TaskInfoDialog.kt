/*
 * Shows one task's details in a dialog. The Builder loads the layout, wires the close button, and
 * ties the embedded map view's resume and pause to its window attachment. showWithObject shows the
 * dialog first, then fills the text fields from a FindSurveyBean and maps its task-type code to a
 * label. When coordinates exist, it calls setLocationPoi to centre a non-scrolling map on the
 * point and drop a pin. Tapping the pin sends a geo: view intent to whatever installed app can
 * handle it, or shows a toast when none can.
 */
package com.lanmezo.user.ui.dialog

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.TextureMapView
import com.baidu.mapapi.model.LatLng
import com.lanmezo.base.BaseDialog
import com.lanmezo.user.R
import com.lanmezo.user.aop.SingleClick
import com.lanmezo.user.app.AppApplication
import com.lanmezo.user.model.FindSurveyBean

/**
 *    desc   : 任务详情对话框
 */
class TaskInfoDialog {

    lateinit var mContext: Context

    class Builder(context: Context) : BaseDialog.Builder<Builder>(context) {

        /**
         * Only setLocationPoi assigns this, so it stays null until a task with both coordinates
         * has been shown.
         */
        private var baiduMap: BaiduMap? = null
        /**
         * Gates whether the close button dismisses the dialog. Nothing in this class sets it to
         * false.
         */
        private var autoDismiss = true

        /**
         * Each view is looked up on first use, so every lookup needs the layout set in init to be
         * in place already.
         */
        private val closeView by lazy { findViewById<RelativeLayout>(R.id.rlClose) }//关闭
        private val tvTaskName by lazy { findViewById<TextView>(R.id.tvTaskType) }//任务类型
        private val tvTaskAging by lazy { findViewById<TextView>(R.id.tvTaskAging) }//任务时效
        private val tvTaskReward by lazy { findViewById<TextView>(R.id.tvTaskReward) }//任务酬劳
        private val tvOrderMode by lazy { findViewById<TextView>(R.id.tvOrderMode) }//派单模式
        private val tvKeySurveyRequirements by lazy { findViewById<TextView>(R.id.tvKeySurveyRequirements) }//重点查勘要求
        private val tvRecorder by lazy { findViewById<TextView>(R.id.tvRecorder) }//记录
        private val mapAddress by lazy { findViewById<TextureMapView>(R.id.mapView) }//地图

        init {
            // This must run first, because setOnClickListener(closeView) below forces closeView's
            // lazy lookup against this layout.
            setContentView(R.layout.dialog_task_info)
            setCancelable(true)
            //设置点击事件
            setOnClickListener(closeView)
            // 地图随对话框窗口显示恢复、关闭暂停
            mapAddress?.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                // The dialog window attaches the view only when it is shown, which is after init,
                // so the map's first onResume comes from here.
                override fun onViewAttachedToWindow(v: View) {
                    mapAddress?.onResume()
                }

                override fun onViewDetachedFromWindow(v: View) {
                    mapAddress?.onPause()
                }
            })
        }

        @SingleClick
        override fun onClick(view: View) {
            // The clicked view is matched against closeView. Any other view falls through with no
            // effect.
            when (view) {
                closeView -> {
                    if (autoDismiss) {
                        dismiss()
                    }
                }
            }
        }

        fun showWithObject(obj: FindSurveyBean) {
            // The dialog is shown before its fields are filled, so the labels below are set on a
            // window that is already visible.
            super.show()

            // There is no else branch, so an unlisted type code leaves tvTaskName with whatever
            // text it already had. The car and injury-tracking branches take the server's task
            // type names as well as the older ones.
            when {
                obj.incidentTaskTypeDictData == "inspection_standard" -> tvTaskName?.text =
                    "保前验标"
                obj.incidentTaskTypeDictData == "unit_investigation" -> tvTaskName?.text =
                    "单位调查"
                obj.incidentTaskTypeDictData == "no_car_insurance" || obj.incidentTaskTypeDictData == "physical_damage_survey" -> tvTaskName?.text =
                    "车险_物损查勘"
                obj.incidentTaskTypeDictData == "mediate_insurance_task" || obj.incidentTaskTypeDictData == "vehicle_survey" -> tvTaskName?.text =
                    "车险_车辆查勘"
                obj.incidentTaskTypeDictData == "pre_underwriting_investigation" -> tvTaskName?.text =
                    "非车_承保前调查_一般事项"
                obj.incidentTaskTypeDictData == "physical_examination_investigation" -> tvTaskName?.text =
                    "体检调查"
                obj.incidentTaskTypeDictData == "Injury_insurance" || obj.incidentTaskTypeDictData == "Injury_tracking_case" -> tvTaskName?.text =
                    "伤情跟踪案件"
                obj.incidentTaskTypeDictData == "on_site_survey" -> tvTaskName?.text =
                    "现场查勘"
                obj.incidentTaskTypeDictData == "car_insurance_injury" -> tvTaskName?.text =
                    "车险_人伤"
                obj.incidentTaskTypeDictData == "department_visits" -> tvTaskName?.text =
                    "处理部门走访"
                obj.incidentTaskTypeDictData == "interview" -> tvTaskName?.text =
                    "面访"
                obj.incidentTaskTypeDictData == "mediation_investigation" -> tvTaskName?.text =
                    "调解调查"
                obj.incidentTaskTypeDictData == "hospital_visits" -> tvTaskName?.text =
                    "医院走访"
                obj.incidentTaskTypeDictData == "insurance_investigation" -> tvTaskName?.text =
                    "商保调查"
                obj.incidentTaskTypeDictData == "underwriting_business_survey" -> tvTaskName?.text =
                    "非车_承保展业调查"
                obj.incidentTaskTypeDictData == "visiting_residence" -> tvTaskName?.text =
                    "居住地走访"
                obj.incidentTaskTypeDictData == "social_security_survey" -> tvTaskName?.text =
                    "社保调查"
            }

            // endTime and price go straight into the views with no formatting or null handling
            // here.
            tvTaskAging?.text = obj.endTime
            tvTaskReward?.text = obj.price
            // A true value gives the assigned-order label. False gives the grab-order label.
            if (obj.appoint) {
                tvOrderMode?.text = "指派"
            } else {
                tvOrderMode?.text = "抢单"
            }
            tvKeySurveyRequirements?.text = obj.keynoteRequire
            // Joins the dispatcher name and creation time into one line, with fixed labels and a
            // full-width semicolon between them.
            tvRecorder?.text = "派单人：" + obj.auditUserName + "；发布时间：" + obj.createTime

            // A task without coordinates leaves the map without a marker.
            if (!TextUtils.isEmpty(obj.latitude) && !TextUtils.isEmpty(obj.longitude)) {
                setLocationPoi(LatLng(obj.latitude.toDouble(), obj.longitude.toDouble()))
            }
        }

        private fun setLocationPoi(it: LatLng) {
            // The map is read from the view on every call rather than cached once in init.
            baiduMap = mapAddress?.map
            // Centres the camera on the task point at a fixed zoom of 17, whatever the earlier map
            // state was.
            baiduMap?.setMapStatus(
                MapStatusUpdateFactory.newMapStatus(
                    MapStatus.Builder()
                        .target(it)
                        .zoom(17f)
                        .build()
                )
            )

            val settings = baiduMap?.uiSettings
            // Only panning is turned off, so the pin stays at the centre. Other gestures keep the
            // map's default settings.
            settings?.isScrollGesturesEnabled = false

            val bitmap = BitmapDescriptorFactory
                .fromResource(R.mipmap.icon_map_pin)
            //在地图上添加Marker，并显示
            val option = MarkerOptions()
                .position(it)
                .icon(bitmap)

            baiduMap?.addOverlay(option)

            // A map holds one marker-click listener, so each call replaces the one set before it.
            baiduMap?.setOnMarkerClickListener { marker ->
                //点击marker时打开外部导航
                Log.e("TAG", "setLocationPoi: ${marker.position}")
                // Builds a geo URI from the tapped marker, e.g. latitude 31.2 and longitude 121.5
                // give "geo:31.2,121.5".
                val uri: Uri = Uri.parse("geo:${marker.position.latitude},${marker.position.longitude}")
                //生成Intent
                val intent = Intent(Intent.ACTION_VIEW, uri)
                // resolveActivity returns null when no installed activity can handle the intent.
                // That null case is what leads to the toast.
                val component: ComponentName? = intent.resolveActivity(AppApplication.appContext.packageManager)
                if (component == null){
                    Toast.makeText(AppApplication.appContext,"请先安装第三方导航软件",Toast.LENGTH_SHORT).show()
                }else{
                    //存在可处理该Intent的应用
                    Log.v("MainActivity",component.packageName)
                    startActivity(intent)
                }

                // Returning true marks the click as consumed, so the map does no further handling
                // of it.
                true
            }
        }

    }
}
