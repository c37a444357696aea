/*
 * Shows and edits the insurance-experience section of a non-car case, using data parsed from a
 * JSON payload. setJson must run before initView: setJson parses the payload and keeps its
 * insureExperienced part, and initView pre-fills the radio, text and picker widgets from it.
 * initView also wires two single-level pickers and two radio listeners that show or hide the
 * reason rows. checkData walks the widgets in screen order and stops at the first invalid one.
 * getData then reads the same widgets into a string-keyed map.
 */
package com.lanmezo.user.ui.fragment.task.nonCar

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.alibaba.fastjson.JSONObject
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.hjq.shape.view.ShapeEditText
import com.hjq.toast.ToastUtils
import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.model.NonCarCasePayloadBean
import com.lanmezo.user.ui.fragment.task.TaskBaseAppFragment
import com.lanmezo.user.utils.DataListUtil
import com.lanmezo.user.widget.TitleEditTextLayoutView
import com.lanmezo.user.widget.TitleRadioLayoutView
import com.lanmezo.user.widget.TitleTextViewLayoutView

class NCInsuranceExperienceFragment : TaskBaseAppFragment<AppActivity>() {

    /**
     * Holds the whole parsed payload. It stays null if parsing fails or setJson is never called.
     */
    private var payloadBean: NonCarCasePayloadBean? = null
    /**
     * Source for the pre-fill in initView. When this is null, every pre-fill call is skipped by
     * safe calls, so the form opens empty.
     */
    private var insureExperienced: NonCarCasePayloadBean.InsureExperienced? = null


    /**
     * Parsing errors are caught, so a bad payload never reaches the caller; the two fields just
     * keep their earlier values.
     */
    override fun setJson(payloadDataJson: String) {
        try {
            payloadBean = JSONObject.parseObject(payloadDataJson, NonCarCasePayloadBean::class.java)
            insureExperienced = payloadBean?.insureExperienced
        } catch (e: Exception) {
            // Only the message is logged, so the form falls back to whatever insureExperienced
            // already held.
            Log.d("json--->", e.message.toString())
        }
    }


    /**
     * Each view is looked up on first access and then cached. A missing id yields null, which the
     * safe calls in initView skip, but the !! in checkData and getData would throw.
     */
    private val isMultipleAreInsured: TitleRadioLayoutView? by lazy { findViewById(R.id.isMultipleAreInsured) }
    private val isContinuouslyInsured: TitleRadioLayoutView? by lazy { findViewById(R.id.isContinuouslyInsured) }
    private val insuredDetailedDescription: TitleEditTextLayoutView? by lazy { findViewById(R.id.insuredDetailedDescription) }
    private val sumInsuredWithinOneYear: TitleEditTextLayoutView? by lazy { findViewById(R.id.sumInsuredWithinOneYear) }
    private val sumInsuredOneYearAgo: TitleEditTextLayoutView? by lazy { findViewById(R.id.sumInsuredOneYearAgo) }
    private val conditionsOfPastAcceptance: TitleRadioLayoutView? by lazy { findViewById(R.id.conditionsOfPastAcceptance) }
    private val detailedDescription: TitleEditTextLayoutView? by lazy { findViewById(R.id.detailedDescription) }
    private val havePolicyLapses: TitleRadioLayoutView? by lazy { findViewById(R.id.havePolicyLapses) }
    private val reasonForInvalidation: TitleTextViewLayoutView? by lazy { findViewById(R.id.reasonForInvalidation) }
    private val isHistoryOfDeniedInsurance: TitleRadioLayoutView? by lazy { findViewById(R.id.isHistoryOfDeniedInsurance) }
    private val reasonForRejection: TitleTextViewLayoutView? by lazy { findViewById(R.id.reasonForRejection) }
    private val surveyMethod: TitleRadioLayoutView? by lazy { findViewById(R.id.surveyMethod) }
    private val insuranceCompanyName: ShapeEditText? by lazy { findViewById(R.id.insuranceCompanyName) }

    /**
     * Option lists for the two reason pickers. A picker's selected index is used directly as an
     * index into these lists.
     */
    var reasonForInvalidationList: ArrayList<String> = ArrayList()
    var reasonForRejectionList: ArrayList<String> = ArrayList()


    override fun initView() {
        // Both lists are reloaded on every initView, so the pickers always show the lists current
        // when the view was built.
        reasonForInvalidationList = DataListUtil.getReasonForInvalidationList()
        reasonForRejectionList = DataListUtil.getReasonForRejectionList()

        reasonForInvalidation?.setListener(object : TitleTextViewLayoutView.OnClickListener {
            override fun onClick(v: View) {
                // A new picker is built on each click. Only options1 is used, because the picker
                // gets a single list with no second or third level.
                val pvOptions = OptionsPickerBuilder(requireActivity(),
                    OnOptionsSelectListener { options1, options2, options3, v ->
                        //返回的分别是三个级别的选中位置
                        reasonForInvalidation?.setContent(
                            reasonForInvalidationList[options1]

                        )
                    })
                    .setSubCalSize(18)//确定和取消文字大小
                    .setSubmitColor(resources.getColor(R.color.main_color))
                    .setCancelColor(resources.getColor(R.color.color_4a4a4a))
                    .build<String>()

                // Passing one list makes this a one-level picker. For example, choosing the third
                // entry gives options1 = 2, and that string goes into the row.
                pvOptions.setPicker(reasonForInvalidationList)
                pvOptions.show()
            }

        })

        reasonForRejection?.setListener(object : TitleTextViewLayoutView.OnClickListener {
            override fun onClick(v: View) {
                val pvOptions = OptionsPickerBuilder(requireActivity(),
                    OnOptionsSelectListener { options1, options2, options3, v ->
                        //返回的分别是三个级别的选中位置
                        reasonForRejection?.setContent(
                            reasonForRejectionList[options1]
                        )
                    })
                    .setSubCalSize(18)//确定和取消文字大小
                    .setSubmitColor(resources.getColor(R.color.main_color))
                    .setCancelColor(resources.getColor(R.color.color_4a4a4a))
                    .build<String>()

                // Same one-level setup as the invalidation picker, but backed by
                // reasonForRejectionList.
                pvOptions.setPicker(reasonForRejectionList)
                pvOptions.show()
            }

        })

        // The reason row is shown only when the callback passes 1; any other value hides it. Its
        // content is not cleared when it is hidden.
        havePolicyLapses?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(i: Int) {
                if (i == 1) {
                    reasonForInvalidation?.visibility = View.VISIBLE
                } else
                    reasonForInvalidation?.visibility = View.GONE
            }

        })

        isHistoryOfDeniedInsurance?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(i: Int) {
                if (i == 1) {
                    reasonForRejection?.visibility = View.VISIBLE
                } else
                    reasonForRejection?.visibility = View.GONE
            }

        })

        // Stored text is mapped to a radio position: "是" gives 0 and "否" gives 1. Any other
        // non-null value leaves the radio unchecked.
        if (insureExperienced?.isMultipleAreInsured != null) {
            if (insureExperienced?.isMultipleAreInsured == "是")
                isMultipleAreInsured?.setCheckPos(0)
            else if (insureExperienced?.isMultipleAreInsured == "否")
                isMultipleAreInsured?.setCheckPos(1)
        }

        if (insureExperienced?.isContinuouslyInsured != null) {
            if (insureExperienced?.isContinuouslyInsured == "是")
                isContinuouslyInsured?.setCheckPos(0)
            else if (insureExperienced?.isContinuouslyInsured == "否")
                isContinuouslyInsured?.setCheckPos(1)
        }

        // Null values from a missing section go straight to setContent; how an empty row is shown
        // is up to that widget.
        insuredDetailedDescription?.setContent(insureExperienced?.insuredDetailedDescription)
        sumInsuredWithinOneYear?.setContent(insureExperienced?.sumInsuredWithinOneYear)
        sumInsuredOneYearAgo?.setContent(insureExperienced?.sumInsuredOneYearAgo)

        if (insureExperienced?.conditionsOfPastAcceptance != null) {
            // "全部标体投保" maps to position 0 and "非标体承保史" to position 1. No other value checks either
            // option.
            if (insureExperienced?.conditionsOfPastAcceptance == "全部标体投保")
                conditionsOfPastAcceptance?.setCheckPos(0)
            else if (insureExperienced?.conditionsOfPastAcceptance == "非标体承保史")
                conditionsOfPastAcceptance?.setCheckPos(1)
        }

        detailedDescription?.setContent(insureExperienced?.detailedDescription)

        if (insureExperienced?.havePolicyLapses != null) {
            // "有" gives position 0 and "无" gives position 1, the same first-is-0 order the other
            // radios use.
            if (insureExperienced?.havePolicyLapses == "有")
                havePolicyLapses?.setCheckPos(0)
            else if (insureExperienced?.havePolicyLapses == "无")
                havePolicyLapses?.setCheckPos(1)
        }
        // The stored reason is filled in whatever the radio's visibility, so it survives if the
        // row is shown later.
        reasonForInvalidation?.setContent(insureExperienced?.reasonForInvalidation)

        if (insureExperienced?.isHistoryOfDeniedInsurance != null) {
            if (insureExperienced?.isHistoryOfDeniedInsurance == "是")
                isHistoryOfDeniedInsurance?.setCheckPos(0)
            else if (insureExperienced?.isHistoryOfDeniedInsurance == "否")
                isHistoryOfDeniedInsurance?.setCheckPos(1)
        }
        reasonForRejection?.setContent(insureExperienced?.reasonForRejection)

        if (insureExperienced?.surveyMethod != null) {
            if (insureExperienced?.surveyMethod == "直接调查")
                surveyMethod?.setCheckPos(0)
            else if (insureExperienced?.surveyMethod == "侧面调查")
                surveyMethod?.setCheckPos(1)
        }
        // The company name is the only plain edit text here; it gets the raw stored value.
        insuranceCompanyName?.setText(insureExperienced?.insuranceCompanyName)
    }

    /**
     * Nothing to load here; all pre-fill happens in initView from data given by setJson.
     */
    override fun initData() {

    }


    /**
     * Each widget's contentAndCheckData must return false before the next one is checked, so the
     * nesting stops at the first failing field in screen order. Any widget that is null throws on
     * the !!.
     */
    override fun checkData(): Boolean {
        if (!(isMultipleAreInsured?.contentAndCheckData)!!) {
            if (!(isContinuouslyInsured?.contentAndCheckData)!!) {
                if (!(insuredDetailedDescription?.contentAndCheckData)!!) {
                    if (!(sumInsuredWithinOneYear?.contentAndCheckData)!!) {
                        if (!(sumInsuredOneYearAgo?.contentAndCheckData)!!) {
                            if (!(conditionsOfPastAcceptance?.contentAndCheckData)!!) {
                                if (!(detailedDescription?.contentAndCheckData)!!) {
                                    if (!(havePolicyLapses?.contentAndCheckData)!!) {
                                        //（有）
                                        if (havePolicyLapses?.content == "有") {
                                            if ((reasonForInvalidation?.contentAndCheckData)!!) {
                                                return false
                                            }
                                        }
                                        if (!(isHistoryOfDeniedInsurance?.contentAndCheckData)!!) {
                                            //（是）
                                            if (isHistoryOfDeniedInsurance?.content == "是") {
                                                if ((reasonForRejection?.contentAndCheckData)!!) {
                                                    return false
                                                }
                                            }
                                            if (!(surveyMethod?.contentAndCheckData)!!) {
                                                // The company name is checked here because it is a
                                                // ShapeEditText with no contentAndCheckData. An
                                                // empty field shows a toast and stops.
                                                if (TextUtils.isEmpty(insuranceCompanyName?.text)) {
                                                    ToastUtils.show("请输入保险公司名称")
                                                    return false
                                                }

                                                // The base check runs only after every field on this
                                                // page has passed.
                                                return super.checkData()
                                            }
                                        }

                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached when any nested check fails without returning early.
        return false
    }

    /**
     * Keys match the property names read by setJson. Every value is forced non-null, so a null
     * content or a missing view throws here.
     */
    override fun getData(): HashMap<String, Any> {
        val map = HashMap<String, Any>()

        map.put("isMultipleAreInsured", isMultipleAreInsured?.content!!)
        map.put("isContinuouslyInsured", isContinuouslyInsured?.content!!)
        map.put("insuredDetailedDescription", insuredDetailedDescription?.content!!)
        map.put("sumInsuredWithinOneYear", sumInsuredWithinOneYear?.content!!)
        map.put("sumInsuredOneYearAgo", sumInsuredOneYearAgo?.content!!)
        map.put("conditionsOfPastAcceptance", conditionsOfPastAcceptance?.content!!)
        map.put("detailedDescription", detailedDescription?.content!!)
        map.put("havePolicyLapses", havePolicyLapses?.content!!)
        // Both reason values are put in even when their rows are hidden, so old text can still be
        // returned.
        map.put("reasonForInvalidation", reasonForInvalidation?.content!!)
        map.put("isHistoryOfDeniedInsurance", isHistoryOfDeniedInsurance?.content!!)
        map.put("reasonForRejection", reasonForRejection?.content!!)
        map.put("surveyMethod", surveyMethod?.content!!)
        // The company name goes in as the field's text object, not a converted String.
        map.put("insuranceCompanyName", insuranceCompanyName?.text!!)

        return map
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_nc_insurance_experience
    }


    companion object {
        /**
         * The fragment gets an empty argument Bundle; the payload comes in later through setJson,
         * not through arguments.
         */
        fun newInstance(): NCInsuranceExperienceFragment {

            val args = Bundle()

            val fragment = NCInsuranceExperienceFragment()
            fragment.arguments = args
            return fragment
        }
    }


}
