/*
 * Shows one dependent or beneficiary record from an injury-tracking payload and passes validation
 * and output on to the view it fills. The record is chosen by the integer given to newInstance,
 * which initView reads back from arguments. initView also needs setJson to have run first in order
 * to see saved values.
 */
package com.lanmezo.user.ui.fragment.task.injuryTracking

import android.os.Bundle
import android.util.Log
import com.alibaba.fastjson.JSONObject
import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.model.InjuryTrackingPayloadBean
import com.lanmezo.user.ui.fragment.task.TaskBaseAppFragment
import com.lanmezo.user.widget.DependentInfoView

/**
 * 伤害跟踪，被抚养人信息
 */
class ITDependentInfoFragment : TaskBaseAppFragment<AppActivity>() {

    companion object {
        /**
         * The type is stored in arguments under TYPE, and initView reads it from there.
         */
        fun newInstance(type: Int): ITDependentInfoFragment {
            val fragment = ITDependentInfoFragment()
            val b = Bundle()
            b.putInt(TYPE, type)
            fragment.arguments = b
            return fragment
        }

        const val TYPE = "type"
    }

    private val di: DependentInfoView? by lazy { findViewById(R.id.di) }

    private var payloadBean: InjuryTrackingPayloadBean? = null
    private var type :Int ?= null
    override fun setJson(payloadDataJson: String) {
        try {
            val data =
                JSONObject.parseObject(payloadDataJson, InjuryTrackingPayloadBean::class.java)
            payloadBean = data
        } catch (e: Exception) {
            Log.d("json--->", e.message.toString())
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_it_dependent_info
    }

    override fun initData() {

    }
    override fun initView() {
        // getInt returns 0 when the key is absent, and 0 selects dependentInformation through the
        // else branch.
        type = arguments!!.getInt(TYPE)
        di?.run {
            // Each page reads the object DoTaskActivity saves it under (type 0 to 3). If that object
            // is missing, every argument is null and the view gets empty values.
            with(when (type) { 1 -> payloadBean?.beneficiaryInformation; 2 -> payloadBean?.dutyDependentInformation
                3 -> payloadBean?.dutyBeneficiaryInformation; else -> payloadBean?.dependentInformation }) {
                setData(
                    this?.dependentRelationshipWithTheDependent,
                    this?.dependentName,
                    this?.dependentAge,
                    this?.dependentGender,
                    this?.dependentContactNumber
                )
            }


        }
    }

    override fun checkData(): Boolean {
        // The view's result is negated, so this page passes only when the view's checkData returns
        // false.
        return !di?.checkData()!!
    }

    override fun getData(): HashMap<String, Any?> {
        // The output map comes straight from the view; payloadBean is not consulted here.
        return di?.dataMap!!
    }

}
