/*
 * Shows a form of medical details for injury tracking, pre-filled from a JSON payload and read
 * back as a key-value map. setJson parses the payload into payloadBean. initView copies its fields
 * into the lazily looked-up edit and radio views, mapping the bed and medical-type strings to
 * radio positions. checkData validates the views and getData gathers their contents. payloadBean
 * is the only state shared between setJson and initView, so prefilled values appear only if
 * setJson runs first.
 */
package com.lanmezo.user.ui.fragment.task.injuryTracking

import android.os.Bundle
import android.util.Log
import android.view.View
import com.alibaba.fastjson.JSONObject
import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.model.InjuryTrackingPayloadBean
import com.lanmezo.user.ui.fragment.task.TaskBaseAppFragment
import com.lanmezo.user.widget.TitleEditTextLayoutView
import com.lanmezo.user.widget.TitleRadioLayoutView

class ITMedicalInfoFragment: TaskBaseAppFragment<AppActivity>() {
    companion object {
        fun newInstance(): ITMedicalInfoFragment {
            val fragment = ITMedicalInfoFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Kotlin lazy caches the first lookup result, so a null found before the layout exists stays
     * null from then on.
     */
    private val teName: TitleEditTextLayoutView? by lazy {
        findViewById(R.id.teName)
    }
    private val teDepartment: TitleEditTextLayoutView? by lazy {
        findViewById(R.id.teDepartment)
    }
    private val trBedType: TitleRadioLayoutView? by lazy {
        findViewById(R.id.trBedType)
    }
    private val teAttendingDoctor: TitleEditTextLayoutView? by lazy {
        findViewById(R.id.teAttendingDoctor)
    }
    private val trType: TitleRadioLayoutView? by lazy {
        findViewById(R.id.trType)
    }
    private val teDeathTime: TitleEditTextLayoutView? by lazy {
        findViewById(R.id.teDeathTime)
    }
    private val teCategoryInjuryCode: TitleEditTextLayoutView? by lazy {
        findViewById(R.id.teCategoryInjuryCode)
    }

    private var payloadBean: InjuryTrackingPayloadBean? = null
    override fun setJson(payloadDataJson: String) {
        try{
            // On a parse error the exception is only logged and payloadBean keeps its earlier
            // value, which is null at first.
            payloadBean = JSONObject.parseObject(payloadDataJson, InjuryTrackingPayloadBean::class.java)
        }catch (ex:Exception){
            Log.d("json--->",ex.message.toString())
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.fragment_it_medical_info
    }

    override fun initView() {
        // Toggles the death-time field: it is visible only for position 3 and gone for any other
        // position.
        trType?.setCheckListener(object : TitleRadioLayoutView.Listener{
            override fun onCheckChanged(pos: Int) {
                if(pos == 3){
                    teDeathTime?.visibility = View.VISIBLE
                }else{
                    teDeathTime?.visibility = View.GONE
                }
            }
        })

        teName?.setContent(payloadBean?.treatmentInstitutionName)
        teDepartment?.setContent(payloadBean?.department)
        // "ICU" checks position 0 and "普通病房" position 1; a null or unmatched bed value leaves the
        // radio unchanged.
        when(payloadBean?.bed){
            "ICU"->{
                trBedType?.setCheckPos(0)
            }
            "普通病房"->{
                trBedType?.setCheckPos(1)
            }
        }
        teAttendingDoctor?.setContent(payloadBean?.doctorName)
        // Same mapping pattern: "门诊" checks 0, "住院" 1 and "死亡" 2; any other value checks nothing.
        when(payloadBean?.injuredMedicalType){
            "门诊"->{
                trType?.setCheckPos(0)
            }
            "住院"->{
                trType?.setCheckPos(1)
            }
            "死亡"->{
                trType?.setCheckPos(2)
            }
        }
        teDeathTime?.setContent(payloadBean?.deathTime)
        teCategoryInjuryCode?.setContent(payloadBean?.injuryTypeCode)
    }

    override fun initData() {
    }

    /**
     * Returns true only when every getContentAndCheckData call returns false, and the || chain
     * stops at the first call that returns true. The death-time field is checked only when the
     * type radio's content equals "死亡".
     */
    override fun checkData(): Boolean {
        return !(teName!!.getContentAndCheckData() || teDepartment!!.getContentAndCheckData()
                || trBedType!!.getContentAndCheckData() || teAttendingDoctor!!.getContentAndCheckData()
                || trType!!.getContentAndCheckData() ||
                (trType!!.getContent().equals("死亡") && teDeathTime!!.getContentAndCheckData())
                ||
                teCategoryInjuryCode!!.getContentAndCheckData())
    }

    /**
     * Keys match the payload bean property names read in initView, and deathTime is included even
     * when its field is hidden. Each getContent result is asserted with !!, so a null content
     * throws.
     */
    override fun getData(): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        map.put("treatmentInstitutionName", teName!!.getContent()!!)
        map.put("department", teDepartment!!.getContent()!!)
        map.put("bed", trBedType!!.getContent()!!)
        map.put("doctorName", teAttendingDoctor!!.getContent()!!)
        map.put("injuredMedicalType", trType!!.getContent()!!)
        map.put("deathTime", teDeathTime!!.getContent()!!)
        map.put("injuryTypeCode", teCategoryInjuryCode!!.getContent()!!)
        return map
    }
}
