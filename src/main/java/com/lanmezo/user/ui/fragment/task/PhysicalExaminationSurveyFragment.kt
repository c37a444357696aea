/*
 * Shows a physical examination survey form inside a task fragment. setJson parses a JSON payload
 * into a bean, and initView copies that bean's fields into radio, text and media widgets.
 * checkData validates the entered values, and getData collects them into a map keyed by field
 * name. The payload must be parsed before initView runs for the form to be prefilled. Media
 * travels as one comma-separated string of paths in both directions.
 */
package com.lanmezo.user.ui.fragment.task

import android.os.Bundle
import android.util.Log
import android.view.View


import com.alibaba.fastjson.JSONObject
import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.model.PhysicalExaminationSurveyPayloadBean
import com.lanmezo.user.widget.TitleEditTextLayoutView
import com.lanmezo.user.widget.TitleImageVideoLayoutView
import com.lanmezo.user.widget.TitleRadioLayoutView
import com.luck.picture.lib.entity.LocalMedia

/**
 * 体检排查表格
 */
class PhysicalExaminationSurveyFragment : TaskBaseAppFragment<AppActivity>() {


    companion object {

        /**
         * Builds the fragment with an empty argument bundle, so no data is passed through
         * arguments.
         */
        fun newInstance(): PhysicalExaminationSurveyFragment {
            val args = Bundle()

            val fragment = PhysicalExaminationSurveyFragment()
            fragment.arguments = args
            return fragment
        }

    }

    private val surveyMethod by lazy { findViewById<TitleRadioLayoutView>(R.id.surveyMethod) }
    private val isFoundPositiveIssues by lazy { findViewById<TitleRadioLayoutView>(R.id.isFoundPositiveIssues) }

    private val surveyTime by lazy { findViewById<TitleEditTextLayoutView>(R.id.surveyTime) }
    private val medicalExaminationCenterName by lazy { findViewById<TitleEditTextLayoutView>(R.id.medicalExaminationCenterName) }
    private val problemDescription by lazy { findViewById<TitleEditTextLayoutView>(R.id.problemDescription) }

    private val tiImageData by lazy { findViewById<TitleImageVideoLayoutView>(R.id.tiImageData) }
    /**
     * Stays null until setJson parses successfully; every read uses safe calls, so a null bean
     * leaves the widgets empty.
     */
    private var payloadBean: PhysicalExaminationSurveyPayloadBean? = null
    /**
     * Assigned only when the payload has non-empty video data, so it stays unset otherwise.
     */
    private lateinit var tiImageDataList: ArrayList<LocalMedia>

    override fun getLayoutId(): Int = R.layout.fragment_physical_examination_survey

    /**
     * A parse failure is only logged, leaving payloadBean unchanged.
     */
    override fun setJson(payloadDataJson: String) {
        try {
            payloadBean = JSONObject.parseObject(payloadDataJson, PhysicalExaminationSurveyPayloadBean::class.java)
        } catch (e: Exception) {
            Log.d("json--->", e.message.toString())
        }
    }

    override fun initData() {

    }

    override fun initView() {
        tiImageData?.setLifecycleOwner(this)
        // Position 1 shows the problem description field, and any other position hides it.
        isFoundPositiveIssues?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                if (pos == 1) {
                    problemDescription?.visibility = View.VISIBLE
                } else {
                    problemDescription?.visibility = View.GONE
                }
            }
        })
        // Strings matching neither option leave the radio selection untouched.
        if (payloadBean?.surveyMethod != null) {
            when (payloadBean?.surveyMethod) {
                "行业渠道调查" -> surveyMethod?.setCheckPos(0)
                "被保险人手机APP查询" -> surveyMethod?.setCheckPos(1)
            }
        }
        surveyTime?.setContent(payloadBean?.surveyTime)
        medicalExaminationCenterName?.setContent(payloadBean?.medicalExaminationCenterName)
        // Maps "是" to position 0 and "否" to position 1; any other value selects nothing.
        if (payloadBean?.isFoundPositiveIssues != null){
            when(payloadBean?.isFoundPositiveIssues){
                "是"->isFoundPositiveIssues?.setCheckPos(0)
                "否"->isFoundPositiveIssues?.setCheckPos(1)
            }
        }
        problemDescription?.setContent(payloadBean?.problemDescription)
        // Both null and empty video data skip media setup.
        if (payloadBean?.videoData != null && payloadBean?.videoData != "") {
            tiImageDataList = ArrayList<LocalMedia>()
            //图片List<String> 类型
            payloadBean?.videoData?.split(",")?.let {
                // Each comma-separated entry becomes one LocalMedia that uses the same string as
                // path and realPath, so "a,b" yields two items.
                it.forEach {
                    val imgData = LocalMedia()
                    imgData.id = 0x01L
                    imgData.path = it
                    imgData.realPath = it
                    tiImageDataList.add(imgData)
                }
            }
            tiImageData?.setData(tiImageDataList)
        }
    }

    /**
     * Returns false if any of the first four widgets reports true from getContentAndCheckData; the
     * || chain stops at the first such widget.
     */
    override fun checkData(): Boolean {
        return if (surveyMethod?.getContentAndCheckData()!!
            || surveyTime?.getContentAndCheckData()!!
            || medicalExaminationCenterName?.getContentAndCheckData()!!
            || isFoundPositiveIssues?.getContentAndCheckData()!!) {
            false
        } else {
            // The description is checked only when the positive-issues radio holds "是".
            if ("是" == isFoundPositiveIssues?.content && problemDescription?.getContentAndCheckData()!!) {
                false
            } else {
                // Otherwise the result is the inverse of the media widget's check.
                !tiImageData?.getContentAndCheckData()!!
            }
        }
    }

    override fun getData(): HashMap<String, Any> {
        val hashMap = HashMap<String, Any>()

        hashMap["surveyMethod"] = surveyMethod?.content!!
        hashMap["surveyTime"] = surveyTime?.content!!
        hashMap["medicalExaminationCenterName"] = medicalExaminationCenterName?.content!!
        hashMap["isFoundPositiveIssues"] = isFoundPositiveIssues?.content!!
        hashMap["problemDescription"] = problemDescription?.content!!

        // Joins each item's realPath with commas, with no leading comma before the first; paths
        // "a" and "b" give "a,b", and no items give "".
        var content: String? = ""
        tiImageData!!.dataList.forEach { it ->
            val imgData: LocalMedia = it
            content = if (content == "") {
                imgData.realPath
            } else {
                content + "," + imgData.realPath
            }
        }
        hashMap["videoData"] = content!!

        return hashMap
    }

}
