/*
 * Lets the user choose a liability split for an injury-tracking task and, unless the choice is no
 * liability, enter a ratio. setJson parses the payload. initView must come after it: it wires the
 * radio group's listener first and only then pre-selects the saved choice, so a restored value
 * goes through the same listener as a user tap. The listener keeps the chosen text in
 * responsibility and shows or hides the ratio field, and checkData and getData read that text and
 * the ratio view.
 */
package com.lanmezo.user.ui.fragment.task.injuryTracking

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.RadioGroup
import com.alibaba.fastjson.JSONObject
import com.hjq.toast.ToastUtils
import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.model.InjuryTrackingPayloadBean
import com.lanmezo.user.ui.fragment.task.TaskBaseAppFragment
import com.lanmezo.user.widget.TitleEditTextLayoutView

/**
 * 伤害跟踪
 */
class ITAccidentLiabilityFragment : TaskBaseAppFragment<AppActivity>() {

    companion object {
        fun newInstance(): ITAccidentLiabilityFragment {
            val fragment = ITAccidentLiabilityFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    private val rgAccidentType: RadioGroup? by lazy { findViewById(R.id.rgAccidentType) }
    private val teProportionLiability: TitleEditTextLayoutView? by lazy { findViewById(R.id.teProportionLiability) }

    private var payloadBean: InjuryTrackingPayloadBean? = null
    /**
     * A failed parse is logged and leaves payloadBean unchanged, so initView has no saved values
     * to restore.
     */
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
        return R.layout.fragment_it_accident_liability
    }

    override fun initData() {

    }

    /**
     * Selected liability text. It stays empty until a button is checked or a saved value is
     * restored, and checkData treats empty as no choice made.
     */
    private var responsibility: String = ""
    override fun initView() {
        rgAccidentType?.run {
            // Unknown ids change neither responsibility nor visibility. Only the no-liability
            // button hides the ratio field.
            setOnCheckedChangeListener { group, checkedId ->
                when (checkedId) {
                    R.id.rbFullResponsibility -> {
                        responsibility = "全责"
                        teProportionLiability?.visibility = View.VISIBLE
                    }
                    R.id.rbIdenticalLiability -> {
                        responsibility = "同责"
                        teProportionLiability?.visibility = View.VISIBLE
                    }
                    R.id.rbIrresponsibility -> {
                        responsibility = "无责"
                        teProportionLiability?.visibility = View.GONE
                    }
                    R.id.rbMainResponsibility -> {
                        responsibility = "主责"
                        teProportionLiability?.visibility = View.VISIBLE
                    }
                    R.id.rbSubresponsibility -> {
                        responsibility = "次责"
                        teProportionLiability?.visibility = View.VISIBLE
                    }
                }

            }
        }
        // The saved text is copied even when it matches none of the five cases. In that case no
        // button is checked, yet checkData still passes its empty test. For "无责", check() fires
        // the listener above, which hides the ratio field.
        payloadBean?.responsibility?.let {
            responsibility = it
            when (it) {
                "主责" -> {
                    rgAccidentType?.check(R.id.rbMainResponsibility)
                }
                "全责" -> {
                    rgAccidentType?.check(R.id.rbFullResponsibility)
                }
                "同责" -> {
                    rgAccidentType?.check(R.id.rbIdenticalLiability)
                }
                "无责" -> {
                    rgAccidentType?.check(R.id.rbIrresponsibility)
                }
                "次责" -> {
                    rgAccidentType?.check(R.id.rbSubresponsibility)
                }

            }
        }
        // The saved ratio is restored whether or not the field is visible.
        teProportionLiability?.setContent(payloadBean?.responsibilityRatio)
    }

    override fun checkData(): Boolean {
        if (TextUtils.isEmpty(responsibility)) {
            ToastUtils.show("请选择责任划分")
            return false
        }
        // The ratio is validated only when liability is not "无责". A true result from
        // contentAndCheckData makes the whole page fail.
        if (responsibility != "无责") {
            if (teProportionLiability?.contentAndCheckData!!) {
                return false
            }
        }
        return true
    }

    override fun getData(): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        map["responsibility"] = responsibility
        // The ratio is always written, even when the field is hidden for no liability.
        map["responsibilityRatio"] = teProportionLiability?.content!!
        return map
    }

}
