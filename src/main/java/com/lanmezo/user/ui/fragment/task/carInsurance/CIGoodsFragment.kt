/*
 * Shows a form for one property-loss survey record, fills it from a JSON payload and hands the
 * edited values back as a map. setJson must run before initView, because initView copies the
 * parsed payload into the text fields, date labels and radio groups. Tapping any of the four date
 * labels opens a date dialog that writes the picked date back into that label. checkData checks
 * the dates and then asks each custom widget to check itself, and getData reads every view into a
 * map keyed by the same names as the payload fields.
 */
package com.lanmezo.user.ui.fragment.task.carInsurance

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.alibaba.fastjson.JSONObject
import com.hjq.toast.ToastUtils
import com.lanmezo.base.BaseDialog
import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.model.SurveyGoodsPayloadBean
import com.lanmezo.user.ui.dialog.SelectMonthDialog
import com.lanmezo.user.ui.fragment.task.TaskBaseAppFragment
import com.lanmezo.user.widget.TitleEditTextLayoutView
import com.lanmezo.user.widget.TitleRadioLayoutView

class CIGoodsFragment : TaskBaseAppFragment<AppActivity>() {

    companion object {

        /**
         * The arguments Bundle is empty, so the fragment's state comes only from setJson, not from
         * its arguments.
         */
        fun newInstance(): CIGoodsFragment {
            return CIGoodsFragment().apply { arguments = Bundle() }
        }

    }


    /**
     * Stays null until setJson parses successfully, and while it is null initView leaves every
     * field at its layout default.
     */
    private var payloadBean: SurveyGoodsPayloadBean? = null
    private val lossPropertyName by lazy { findViewById<TitleEditTextLayoutView>(R.id.lossPropertyName) } //	损失财产名称
    private val surveyTimeStart by lazy { findViewById<AppCompatTextView>(R.id.surveyTimeStart) } //	查勘调度开始时间
    private val surveyTimeEnd by lazy { findViewById<AppCompatTextView>(R.id.surveyTimeEnd) } //	查勘调度结束时间
    private val surveyorName by lazy { findViewById<TitleEditTextLayoutView>(R.id.surveyorName) } //	查勘人员名称
    private val surveyorIdNumber by lazy { findViewById<TitleEditTextLayoutView>(R.id.surveyorIdNumber) } //	查勘人员id
    private val lossAmount by lazy { findViewById<TitleEditTextLayoutView>(R.id.lossAmount) } //	估损金额
    private val propertyAttribute by lazy { findViewById<TitleRadioLayoutView>(R.id.propertyAttribute) } //	财产属性
    private val sceneType by lazy { findViewById<TitleRadioLayoutView>(R.id.sceneType) } //	查勘类型
    private val insuredName by lazy { findViewById<TitleEditTextLayoutView>(R.id.insuredName) } //	保险标的物名称
    private val insuredIdNumber by lazy { findViewById<TitleEditTextLayoutView>(R.id.insuredIdNumber) } //	保险标的物id
    private val insuredTimeStart by lazy { findViewById<AppCompatTextView>(R.id.insuredTimeStart) } //	定损核定开始时间
    private val insuredTimeEnd by lazy { findViewById<AppCompatTextView>(R.id.insuredTimeEnd) } //	定损核定结束时间


    /**
     * If parsing throws, only the message is logged and payloadBean keeps its earlier value, so a
     * bad payload gives an empty form rather than a crash.
     */
    override fun setJson(payloadDataJson: String) {
        try {
            payloadBean = JSONObject.parseObject(payloadDataJson, SurveyGoodsPayloadBean::class.java)
        } catch (e: java.lang.Exception) {
            Log.d("json--->" , e.message.toString())
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_ci_goods
    override fun initView() {
        // Registers the four date labels so their taps reach onClick below, which routes them by
        // view id.
        setOnClickListener(surveyTimeStart, surveyTimeEnd, insuredTimeStart, insuredTimeEnd)
        lossPropertyName?.setContent(payloadBean?.lossPropertyName)
        surveyTimeStart?.setText(payloadBean?.surveyTimeStart)
        surveyTimeEnd?.setText(payloadBean?.surveyTimeEnd)
        surveyorName?.setContent(payloadBean?.surveyorName)
        surveyorIdNumber?.setContent(payloadBean?.surveyorIdNumber)
        lossAmount?.setContent(payloadBean?.lossAmount)
        // Only the two listed labels select a position, 0 or 1, and any other non-null value
        // leaves the radio group unchanged.
        payloadBean?.propertyAttribute?.let {
            when (payloadBean?.propertyAttribute) {
                "本车财产" -> {
                    propertyAttribute?.setCheckPos(0)
                }
                "车外财产" -> {
                    propertyAttribute?.setCheckPos(1)
                }
            }

        }
        // The three labels map to positions 0, 1 and 2 in the order listed, and an unmatched value
        // selects nothing.
        payloadBean?.sceneType?.let {
            when (payloadBean?.sceneType) {
                "无现场" -> {
                    sceneType?.setCheckPos(0)
                }
                "第一现场" -> {
                    sceneType?.setCheckPos(1)
                }
                "第二现场" -> {
                    sceneType?.setCheckPos(2)
                }
            }
        }
        insuredName?.setContent(payloadBean?.insuredName)
        insuredIdNumber?.setContent(payloadBean?.insuredIdNumber)
        insuredTimeStart?.setText(payloadBean?.insuredTimeStart)
        insuredTimeEnd?.setText(payloadBean?.insuredTimeEnd)

    }

    override fun initData() {

    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.surveyTimeStart, R.id.surveyTimeEnd, R.id.insuredTimeStart, R.id.insuredTimeEnd -> {
                // The dialog opens at the current time, not at the date already shown in the
                // label.
                SelectMonthDialog.Builder(requireActivity()).setDate(System.currentTimeMillis()).setListener(object : SelectMonthDialog.OnListener {
                    override fun onSelected(dialog: BaseDialog?, year: String, month: String, day: String) {
                        // The three parts are joined with hyphens exactly as the dialog supplies
                        // them, and no padding or reformatting happens here.
                        val date = "${year}-${month}-${day}"
                        // write the picked date into the field that opened the dialog
                        when (view.id) {
                            R.id.surveyTimeStart -> {
                                surveyTimeStart?.text = date
                            }
                            R.id.surveyTimeEnd -> {
                                surveyTimeEnd?.text = date
                            }
                            R.id.insuredTimeStart -> {
                                insuredTimeStart?.text = date
                            }
                            R.id.insuredTimeEnd -> {
                                insuredTimeEnd?.text = date
                            }
                        }
                    }
                }).show()
            }
        }
    }

    override fun checkData(): Boolean {
        // The date labels are checked first and in a fixed order, so only the first empty one is
        // reported by a toast before returning false.
        if (TextUtils.isEmpty(surveyTimeStart?.text)) {
            ToastUtils.show("请选择财产损失查勘调度开始时间")
            return false
        }

        if (TextUtils.isEmpty(surveyTimeEnd?.text)) {
            ToastUtils.show("请选择财产损失查勘调度结束时间")
            return false
        }

        if (TextUtils.isEmpty(insuredTimeStart?.text)) {
            ToastUtils.show("请选择财产损失定损核定开始时间")
            return false
        }

        if (TextUtils.isEmpty(insuredTimeEnd?.text)) {
            ToastUtils.show("请选择财产损失定损核定结束时间")
            return false
        }

        // A true result from a widget's getContentAndCheckData means that widget failed, because
        // the whole chain is negated. The || stops at the first such widget, so later widgets are
        // not checked. Each !! throws if a view was not found.
        return !(lossPropertyName?.getContentAndCheckData()!! || surveyorName?.getContentAndCheckData()!! || surveyorIdNumber?.getContentAndCheckData()!! || lossAmount?.getContentAndCheckData()!!
                || propertyAttribute?.getContentAndCheckData()!! || sceneType?.getContentAndCheckData()!! || insuredName?.getContentAndCheckData()!!
                || insuredIdNumber?.getContentAndCheckData()!!)
    }


    /**
     * Does no checking of its own and copies whatever the views hold, so empty values pass through
     * unless checkData ran first.
     */
    override fun getData(): HashMap<String, Any> {
        val map = HashMap<String, Any>()

        map["lossPropertyName"] = lossPropertyName?.getContent()!!
        // The date entries store the label's CharSequence as it is, while the custom widgets
        // supply their values through getContent.
        map["surveyTimeStart"] = surveyTimeStart?.text!!
        map["surveyTimeEnd"] = surveyTimeEnd?.text!!
        map["surveyorName"] = surveyorName?.getContent()!!
        map["surveyorIdNumber"] = surveyorIdNumber?.getContent()!!
        map["lossAmount"] = lossAmount?.getContent()!!
        map["propertyAttribute"] = propertyAttribute?.getContent()!!
        map["sceneType"] = sceneType?.getContent()!!
        map["insuredName"] = insuredName?.getContent()!!
        map["insuredIdNumber"] = insuredIdNumber?.getContent()!!
        map["insuredTimeStart"] = insuredTimeStart?.text!!
        map["insuredTimeEnd"] = insuredTimeEnd?.text!!

        return map
    }
}
