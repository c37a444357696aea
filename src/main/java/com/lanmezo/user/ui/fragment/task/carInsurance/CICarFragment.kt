/*
 * Shows a vehicle-loss survey form in a task screen, fills it from a JSON payload, checks it and
 * turns it into a request map. setJson parses the payload into payloadBean. initView then loads
 * the dropdown lists, wires up the pickers, the date dialogs and the radio listeners, and copies
 * payloadBean's values into the views. For the picker fields, the view holds the visible label and
 * a separate field holds the matching code, and getData sends the code. checkData stops at the
 * first empty field and shows a toast, while getData throws if any view it reads, or that view's
 * content, is null.
 */
package com.lanmezo.user.ui.fragment.task.carInsurance

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatTextView
import com.alibaba.fastjson.JSONObject
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.hjq.toast.ToastUtils
import com.lanmezo.base.BaseDialog
import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.model.SurveyVehiclesPayloadBean
import com.lanmezo.user.ui.dialog.SelectMonthDialog
import com.lanmezo.user.ui.fragment.task.TaskBaseAppFragment
import com.lanmezo.user.utils.DataListUtil
import com.lanmezo.user.widget.TitleEditTextLayoutView
import com.lanmezo.user.widget.TitleRadioLayoutView
import com.lanmezo.user.widget.TitleTextViewLayoutView

/**
 * Form fields are views looked up lazily, while the code fields and the responsibility label hold
 * state the views don't. The pickers, the restore step and the radio group write that state, and
 * getData reads it.
 */
class CICarFragment : TaskBaseAppFragment<AppActivity>() {

    companion object {
        /**
         * Creates the fragment with an empty arguments Bundle, because every form value arrives
         * later through setJson rather than through arguments.
         */
        fun newInstance(): CICarFragment {
            val fragment = CICarFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }


    /**
     * Each view is found by id on first access and then cached by lazy. Whatever that first lookup
     * returns, null included, is kept for the fragment's lifetime, so every later use goes through
     * ?. or !!.
     */
    private val claimNumber : TitleEditTextLayoutView? by lazy { findViewById(R.id.claimNumber) }
    private val reportNumber : TitleEditTextLayoutView? by lazy { findViewById(R.id.reportNumber) }
    private val insuranceConfirmationNumber : TitleEditTextLayoutView? by lazy { findViewById(R.id.insuranceConfirmationNumber) }
    /**
     * The checked button is never read directly; only the change listener in initView turns it
     * into the responsibility string.
     */
    private val rgResponsibility : RadioGroup? by lazy { findViewById<RadioGroup>(R.id.rgResponsibility) }
    private val accidentCause : TitleTextViewLayoutView? by lazy { findViewById(R.id.accidentCause) }
    private val accidentProcess : TitleTextViewLayoutView? by lazy { findViewById(R.id.accidentProcess) }
    private val isRequestSubstitute : TitleRadioLayoutView? by lazy { findViewById(R.id.isRequestSubstitute) }
    private val isSingleAccident : TitleRadioLayoutView? by lazy { findViewById(R.id.isSingleAccident) }
    private val isIncludePersonDamage : TitleRadioLayoutView? by lazy { findViewById(R.id.isIncludePersonDamage) }
    private val totalDamage : TitleEditTextLayoutView? by lazy { findViewById(R.id.totalDamage) }
    private val isIncludeFinancialDamage : TitleRadioLayoutView? by lazy { findViewById(R.id.isIncludeFinancialDamage) }
    private val vehicleNumber : TitleEditTextLayoutView? by lazy { findViewById(R.id.vehicleNumber) }
    private val vehicleNumberType : TitleTextViewLayoutView? by lazy { findViewById(R.id.vehicleNumberType) }
    private val vehicleVin : TitleEditTextLayoutView? by lazy { findViewById(R.id.vehicleVin) }
    private val driverName : TitleEditTextLayoutView? by lazy { findViewById(R.id.driverName) }
    private val driverIdNumber : TitleEditTextLayoutView? by lazy { findViewById(R.id.driverIdNumber) }
    private val vehicleAttribute : TitleRadioLayoutView? by lazy { findViewById(R.id.vehicleAttribute) }
    private val sceneType : TitleRadioLayoutView? by lazy { findViewById(R.id.sceneType) }
    private val surveyorName : TitleEditTextLayoutView? by lazy { findViewById(R.id.surveyorName) }
    private val surveyorIdNumber : TitleEditTextLayoutView? by lazy { findViewById(R.id.surveyorIdNumber) }
    /**
     * The four date fields are plain text views. Their text comes from the date dialogs in onClick
     * or from the payload, and checkData treats empty text as not chosen.
     */
    private val surveyTimeStart : AppCompatTextView? by lazy { findViewById(R.id.surveyTimeStart) }
    private val surveyTimeEnd : AppCompatTextView? by lazy { findViewById(R.id.surveyTimeEnd) }
    private val vehicleType : TitleTextViewLayoutView? by lazy { findViewById(R.id.vehicleType) }
    private val damageAmount : TitleEditTextLayoutView? by lazy { findViewById(R.id.damageAmount) }
    private val isStealing : TitleRadioLayoutView? by lazy { findViewById(R.id.isStealing) }
    private val insuranceName : TitleEditTextLayoutView? by lazy { findViewById(R.id.insuranceName) }
    private val insuranceIdNumber : TitleEditTextLayoutView? by lazy { findViewById(R.id.insuranceIdNumber) }
    private val insuranceTimeStart : AppCompatTextView? by lazy { findViewById(R.id.insuranceTimeStart) }
    private val insuranceTimeEnd : AppCompatTextView? by lazy { findViewById(R.id.insuranceTimeEnd) }
    private val repairInstitutionName : TitleEditTextLayoutView? by lazy { findViewById(R.id.repairInstitutionName) }
    private val isTotalDamage : TitleRadioLayoutView? by lazy { findViewById(R.id.isTotalDamage) }
    private val isSelfBlow : TitleRadioLayoutView? by lazy { findViewById(R.id.isSelfBlow) }
    private val isWaterLeak : TitleRadioLayoutView? by lazy { findViewById(R.id.isWaterLeak) }
    /**
     * Shown only when isWaterLeak reports position 1 and hidden otherwise; hiding it does not
     * clear its content.
     */
    private val waterLeakLevel : TitleEditTextLayoutView? by lazy { findViewById(R.id.waterLeakLevel) }
    /**
     * The code chosen through this view is kept in damagePartCode1, because the name
     * damagePartCode already belongs to the view.
     */
    private val damagePartCode : TitleTextViewLayoutView? by lazy { findViewById(R.id.damagePartCode) }

    /**
     * Label and code lists come in parallel pairs, filled from DataListUtil in initView. A picker
     * row index taken from a label list is used unchanged on its code list, so each pair must keep
     * the same length and order.
     */
    private var accidentCauseList = ArrayList<String>() //事故原因
    private var accidentCauseCodeList = ArrayList<String>()
    /**
     * Has no code list, so the chosen label itself is what getData sends as accidentProcess.
     */
    private var accidentProcessList = ArrayList<String>()//事故处理方式
    private var vehicleNumberTypeList = ArrayList<String>() //号牌种类
    private var vehicleNumberTypeCodeList = ArrayList<String>()
    private var vehicleTypeList = ArrayList<String>() //车辆种类
    private var vehicleTypeCodeList = ArrayList<String>()
    private var damagePartList = ArrayList<String>() //出险照片部位
    private var damagePartCodeList = ArrayList<String>()
    /**
     * An empty string means nothing has been chosen. The pickers or the restore step in initView
     * fill these, and getData sends them as they stand, empty or not.
     */
    private var accidentCauseCode  = "" //事故原因code
    private var vehicleNumberTypeCode  = "" //号牌种类code
    private var vehicleTypeCode  = "" //车辆种类code
    private var damagePartCode1  = "" //出险照片部位
    /**
     * Holds the label string of the checked radio button, not a code; checkResponsibility treats
     * the empty string as missing.
     */
    private var responsibility  = "" //事故责任

    private var payloadBean: SurveyVehiclesPayloadBean? = null
    /**
     * Parses the payload into SurveyVehiclesPayloadBean. A parse error is only logged and leaves
     * payloadBean unchanged, which means null if no earlier call succeeded. initView reads
     * payloadBean, so payload values reach the views only if this runs first.
     */
    override fun setJson(payloadDataJson: String) {
      try {
          payloadBean = JSONObject.parseObject(payloadDataJson, SurveyVehiclesPayloadBean::class.java)
      }catch (e: Exception){
          Log.d("json--->",e.message.toString())
      }


    }



    /**
     * The layout must contain every id looked up by the lazy view fields, or those fields resolve
     * to null.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_ci_car
    }

    override fun initView() {
        // Sends clicks on the four date views to onClick below, which opens a date dialog for
        // whichever view was tapped.
        setOnClickListener(surveyTimeStart,surveyTimeEnd,insuranceTimeStart,insuranceTimeEnd)
        //下拉数据
        accidentCauseList = DataListUtil.getAccidentCauseList()
        // Each list field is reassigned to what DataListUtil returns, so the picker callbacks
        // below index those lists and must get matching label and code lists.
        accidentCauseCodeList = DataListUtil.getAccidentCauseCodeList()
        accidentProcessList = DataListUtil.getAccidentProcessList()
        vehicleNumberTypeList = DataListUtil.getVehicleNumberTypeList()
        vehicleNumberTypeCodeList = DataListUtil.getVehicleNumberTypeCodeList()
        vehicleTypeList = DataListUtil.getVehicleTypeList()
        vehicleTypeCodeList = DataListUtil.getVehicleTypeCodeList()
        damagePartList = DataListUtil.getDamagePartList()
        damagePartCodeList = DataListUtil.getDamagePartCodeList()

        // Registered before the restore step further down, so rgResponsibility.check() there fires
        // this listener and sets responsibility from the payload. Any checked id outside these
        // five cases leaves responsibility unchanged.
        rgResponsibility?.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rbFullResponsibility -> responsibility = "全责"
                R.id.rbIdenticalLiability -> responsibility = "同责"
                R.id.rbIrresponsibility -> responsibility = "无责"
                R.id.rbMainResponsibility -> responsibility = "主责"
                R.id.rbSubresponsibility -> responsibility = "次责"
            }
        }
        accidentCause?.setListener(object : TitleTextViewLayoutView.OnClickListener{
            override fun onClick(v: View) {
                // options1 is the chosen row of this one-level picker, and the same index picks
                // both the label shown and the code stored. For example, picking the third row
                // gives options1 = 2, which shows accidentCauseList[2] and sets accidentCauseCode
                // to accidentCauseCodeList[2]. A new picker is built on every tap.
                val pvOptions =
                    OptionsPickerBuilder(requireActivity()) { options1, _, _, _ -> //返回的分别是三个级别的选中位置
                        accidentCause?.setContent(accidentCauseList[options1])
                        accidentCauseCode = accidentCauseCodeList[options1]

                    }
                        .setSubCalSize(18)
                        .setSubmitColor(resources.getColor(R.color.main_color))
                        .setCancelColor(resources.getColor(R.color.color_4a4a4a))
                        .build<String>()
                pvOptions.setPicker(accidentCauseList)
                pvOptions.show()
            }

        })
        accidentProcess?.setListener(object : TitleTextViewLayoutView.OnClickListener{
            override fun onClick(v: View) {
                // Only the label is stored here; with no code list, the view's content is the
                // value getData sends.
                val pvOptions =
                    OptionsPickerBuilder(requireActivity()) { options1, _, _, _ -> //返回的分别是三个级别的选中位置
                        accidentProcess?.setContent(accidentProcessList[options1])

                    }
                        .setSubCalSize(18)
                        .setSubmitColor(resources.getColor(R.color.main_color))
                        .setCancelColor(resources.getColor(R.color.color_4a4a4a))
                        .build<String>()
                pvOptions.setPicker(accidentProcessList)
                pvOptions.show()
            }

        })
        vehicleNumberType?.setListener(object : TitleTextViewLayoutView.OnClickListener{
            override fun onClick(v: View) {
                // Uses the same row-index pairing as the accident cause picker, storing the code
                // in vehicleNumberTypeCode.
                val pvOptions =
                    OptionsPickerBuilder(requireActivity()) { options1, _, _, _ -> //返回的分别是三个级别的选中位置
                        vehicleNumberType?.setContent(vehicleNumberTypeList[options1])
                        vehicleNumberTypeCode = vehicleNumberTypeCodeList[options1]

                    }
                        .setSubCalSize(18)
                        .setSubmitColor(resources.getColor(R.color.main_color))
                        .setCancelColor(resources.getColor(R.color.color_4a4a4a))
                        .build<String>()
                pvOptions.setPicker(vehicleNumberTypeList)
                pvOptions.show()
            }

        })
        vehicleType?.setListener(object : TitleTextViewLayoutView.OnClickListener{
            override fun onClick(v: View) {
                // Stores the code for the chosen row in vehicleTypeCode, which getData sends in
                // place of the label.
                val pvOptions =
                    OptionsPickerBuilder(requireActivity()) { options1, _, _, _ -> //返回的分别是三个级别的选中位置
                        vehicleType?.setContent(vehicleTypeList[options1])
                        vehicleTypeCode = vehicleTypeCodeList[options1]

                    }
                        .setSubCalSize(18)
                        .setSubmitColor(resources.getColor(R.color.main_color))
                        .setCancelColor(resources.getColor(R.color.color_4a4a4a))
                        .build<String>()
                pvOptions.setPicker(vehicleTypeList)
                pvOptions.show()
            }

        })
        damagePartCode?.setListener(object : TitleTextViewLayoutView.OnClickListener{
            override fun onClick(v: View) {
                // Writes the label to the damagePartCode view and the code to damagePartCode1, the
                // field that getData sends.
                val pvOptions =
                    OptionsPickerBuilder(requireActivity()) { options1, _, _, _ -> //返回的分别是三个级别的选中位置
                        damagePartCode?.setContent(damagePartList[options1])
                        damagePartCode1 = damagePartCodeList[options1]

                    }
                        .setSubCalSize(18)
                        .setSubmitColor(resources.getColor(R.color.main_color))
                        .setCancelColor(resources.getColor(R.color.color_4a4a4a))
                        .build<String>()
                pvOptions.setPicker(damagePartList)
                pvOptions.show()
            }

        })
        isWaterLeak?.setCheckListener(object : TitleRadioLayoutView.Listener{
            override fun onCheckChanged(pos: Int) {
                // Position 1 shows the water level field and any other position hides it; the
                // hidden field keeps its content, and getData still sends it.
                if(pos==1){
                    waterLeakLevel?.setVisibility(View.VISIBLE)
                }else{
                    waterLeakLevel?.setVisibility(View.GONE)
                }
            }


        })

        // Copies the payload into the form. Plain text fields take the payload values directly, so
        // a null payloadBean or a null value hands null to the view.
        claimNumber?.content = payloadBean?.claimNumber
        reportNumber?.content = payloadBean?.reportNumber
        insuranceConfirmationNumber?.content = payloadBean?.insuranceConfirmationNumber
        // A null value, or one outside the five labels, checks no button, so responsibility stays
        // empty and checkResponsibility will ask for it.
        when(payloadBean?.responsibility){
            "主责"-> rgResponsibility?.check(R.id.rbMainResponsibility)
            "全责"-> rgResponsibility?.check(R.id.rbFullResponsibility)
            "同责"-> rgResponsibility?.check(R.id.rbIdenticalLiability)
            "无责"-> rgResponsibility?.check(R.id.rbIrresponsibility)
            "次责"-> rgResponsibility?.check(R.id.rbSubresponsibility)
        }
        // Code fields arrive as codes. The code is kept as it is, and its label is found by
        // scanning the code list for equal entries. If the code equals the fifth entry, index 4
        // shows accidentCauseList[4]. If nothing matches, the code is still kept but the view
        // shows no label. The loop never breaks, so if codes repeat, the last match wins.
        if(payloadBean?.accidentCause!=null  && payloadBean?.accidentCause!="" ){
            accidentCauseCode = payloadBean?.accidentCause.toString()
            for(index in accidentCauseCodeList.indices){
                if(accidentCauseCodeList[index]==payloadBean?.accidentCause){
                    accidentCause?.content = accidentCauseList[index]
                }

            }
        }
        accidentProcess?.content = payloadBean?.accidentProcess

        // Each yes/no radio maps "是" to position 0 and "否" to position 1; any other value, or
        // null, leaves the radio unset.
        when(payloadBean?.isRequestSubstitute){
            "是"-> isRequestSubstitute?.setCheckPos(0)
            "否"-> isRequestSubstitute?.setCheckPos(1)
        }
        when(payloadBean?.isSingleAccident){
            "是"-> isSingleAccident?.setCheckPos(0)
            "否"-> isSingleAccident?.setCheckPos(1)
        }
        when(payloadBean?.isIncludePersonDamage){
            "是"-> isIncludePersonDamage?.setCheckPos(0)
            "否"-> isIncludePersonDamage?.setCheckPos(1)
        }
        totalDamage?.content = payloadBean?.totalDamage
        when(payloadBean?.isIncludeFinancialDamage){
            "是"-> isIncludeFinancialDamage?.setCheckPos(0)
            "否"-> isIncludeFinancialDamage?.setCheckPos(1)
        }
        vehicleNumber?.content = payloadBean?.vehicleNumber
        // Uses the same code-to-label lookup as the accident cause, keeping the code in
        // vehicleNumberTypeCode even when no label matches.
        if(payloadBean?.vehicleNumberType!=null && payloadBean?.vehicleNumberType!="" ){
            vehicleNumberTypeCode = payloadBean?.vehicleNumberType.toString()
            for(index in vehicleNumberTypeCodeList.indices){
                if(vehicleNumberTypeCodeList[index]==payloadBean?.vehicleNumberType){
                    vehicleNumberType?.content = vehicleNumberTypeList[index]
                }

            }
        }


        vehicleVin?.content = payloadBean?.vehicleVin
        driverName?.content = payloadBean?.driverName
        driverIdNumber?.content = payloadBean?.driverIdNumber
        // Maps "本车" to position 0 and "三者车" to position 1; any other value selects nothing.
        when(payloadBean?.vehicleAttribute){
            "本车"-> vehicleAttribute?.setCheckPos(0)
            "三者车"-> vehicleAttribute?.setCheckPos(1)
        }
        // A three-way mapping to positions 0, 1 and 2; any other value selects nothing.
        when(payloadBean?.sceneType){
            "无现场"-> sceneType?.setCheckPos(0)
            "第一现场"-> sceneType?.setCheckPos(1)
            "第二现场"-> sceneType?.setCheckPos(2)
        }
        surveyorName?.content = payloadBean?.surveyorName
        surveyorIdNumber?.content = payloadBean?.surveyorIdNumber
        // Date texts are copied as the payload stores them, without reformatting to the dialog's
        // hyphen-joined form.
        surveyTimeStart?.text = payloadBean?.surveyTimeStart
        surveyTimeEnd?.text = payloadBean?.surveyTimeEnd
        // Uses the same code-to-label lookup for vehicle type, with the code kept in
        // vehicleTypeCode.
        if(payloadBean?.vehicleType!=null && payloadBean?.vehicleType!="" ){
            vehicleTypeCode = payloadBean?.vehicleType.toString()
            for(index in vehicleTypeCodeList.indices){
                if(vehicleTypeCodeList[index]==payloadBean?.vehicleType){
                    vehicleType?.content = vehicleTypeList[index]
                }

            }
        }
        damageAmount?.content = payloadBean?.damageAmount
        when(payloadBean?.isStealing){
            "是"-> isStealing?.setCheckPos(0)
            "否"-> isStealing?.setCheckPos(1)
        }
        insuranceName?.content = payloadBean?.insuranceName
        insuranceIdNumber?.content = payloadBean?.insuranceIdNumber
        insuranceTimeStart?.text = payloadBean?.insuranceTimeStart
        insuranceTimeEnd?.text = payloadBean?.insuranceTimeEnd
        repairInstitutionName?.content = payloadBean?.repairInstitutionName
        when(payloadBean?.isTotalDamage){
            "是"-> isTotalDamage?.setCheckPos(0)
            "否"-> isTotalDamage?.setCheckPos(1)
        }
        when(payloadBean?.isSelfBlow){
            "是"-> isSelfBlow?.setCheckPos(0)
            "否"-> isSelfBlow?.setCheckPos(1)
        }
        when(payloadBean?.isWaterLeak){
            "是"-> isWaterLeak?.setCheckPos(0)
            "否"-> isWaterLeak?.setCheckPos(1)
        }
        // Copied whatever isWaterLeak holds, so a hidden field can still carry a restored value.
        waterLeakLevel?.content = payloadBean?.waterLeakLevel
        // Uses the same code-to-label lookup, with the code kept in damagePartCode1 and the label
        // shown in the damagePartCode view.
        if(payloadBean?.damagePartCode!=null && payloadBean?.damagePartCode!="" ){
            damagePartCode1 = payloadBean?.damagePartCode.toString()
            for(index in damagePartCodeList.indices){
                if(damagePartCodeList[index]==payloadBean?.damagePartCode){
                    damagePartCode?.content = damagePartList[index]
                }

            }
        }
    }

    /**
     * Each date view opens a SelectMonthDialog preset to the current time. On selection, the year,
     * month and day strings are joined with hyphens into that view's text, and any zero padding
     * comes from the strings the dialog passes.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.surveyTimeStart -> {
                SelectMonthDialog.Builder(requireActivity())
                        .setDate(System.currentTimeMillis())
                        .setListener(object : SelectMonthDialog.OnListener {
                            override fun onSelected(dialog: BaseDialog?, year: String, month: String, day: String) {
                                surveyTimeStart?.text = "$year-$month-$day"
                            }
                        })
                        .show()
            }
            R.id.surveyTimeEnd -> {
                SelectMonthDialog.Builder(requireActivity())
                        .setDate(System.currentTimeMillis())
                        .setListener(object : SelectMonthDialog.OnListener {
                            override fun onSelected(dialog: BaseDialog?, year: String, month: String, day: String) {
                                surveyTimeEnd?.text = "$year-$month-$day"
                            }
                        })
                        .show()
            }
            R.id.insuranceTimeStart -> {
                SelectMonthDialog.Builder(requireActivity())
                        .setDate(System.currentTimeMillis())
                        .setListener(object : SelectMonthDialog.OnListener {
                            override fun onSelected(dialog: BaseDialog?, year: String, month: String, day: String) {
                                insuranceTimeStart?.text = "$year-$month-$day"
                            }
                        })
                        .show()
            }
            R.id.insuranceTimeEnd -> {
                SelectMonthDialog.Builder(requireActivity())
                        .setDate(System.currentTimeMillis())
                        .setListener(object : SelectMonthDialog.OnListener {
                            override fun onSelected(dialog: BaseDialog?, year: String, month: String, day: String) {
                                insuranceTimeEnd?.text = "$year-$month-$day"
                            }
                        })
                        .show()
            }
        }
    }

    /**
     * Returns true when no responsibility is set, after showing a toast. This matches checkData's
     * rule that true from a field check means the form fails.
     */
    private fun checkResponsibility(): Boolean {
        if (responsibility == "") {
            ToastUtils.show("请选择事故责任")
            return true
        }
        return false
    }



    override fun checkData(): Boolean {

        // Runs the checks in a fixed order and stops at the first failure, which shows its own
        // toast and makes the result false; true comes only when every step passes. The four dates
        // come first, checked by empty text. Then each field's contentAndCheckData runs, where
        // true means that field failed. Each !! throws if its view is null.
        return  if(TextUtils.isEmpty(surveyTimeStart?.text)){
            // The first empty date blocks every later check, so the user fixes fields one toast at
            // a time.
            ToastUtils.show("请选择车辆损失查勘调度开始时间")
            false
        }else if(TextUtils.isEmpty(surveyTimeEnd?.text)){
            ToastUtils.show("请选择车辆损失查勘调度结束时间")
            false
        }else if(TextUtils.isEmpty(insuranceTimeStart?.text)){
            ToastUtils.show("请选择车辆损失定损核定开始时间")
            false
        }else if(TextUtils.isEmpty(insuranceTimeEnd?.text)){
            ToastUtils.show("请选择车辆损失定损核定结束时间")
            false
        } else if(claimNumber?.contentAndCheckData!!)false
        else if(reportNumber?.contentAndCheckData!!)false
        else if(insuranceConfirmationNumber?.contentAndCheckData!!)false
        else if(checkResponsibility())false
        else if(accidentCause?.contentAndCheckData!!)false
        else if(accidentProcess?.contentAndCheckData!!)false
        else if(isRequestSubstitute?.contentAndCheckData!!)false
        else if(isSingleAccident?.contentAndCheckData!!)false
        else if(isIncludePersonDamage?.contentAndCheckData!!)false
        else if(totalDamage?.contentAndCheckData!!)false
        else if(isIncludeFinancialDamage?.contentAndCheckData!!)false
        else if(vehicleNumber?.contentAndCheckData!!)false
        else if(vehicleNumberType?.contentAndCheckData!!)false
        else if(vehicleVin?.contentAndCheckData!!)false
        else if(driverName?.contentAndCheckData!!)false
        else if(driverIdNumber?.contentAndCheckData!!)false
        else if(vehicleAttribute?.contentAndCheckData!!)false
        else if(sceneType?.contentAndCheckData!!)false
        else if(surveyorName?.contentAndCheckData!!)false
        else if(surveyorIdNumber?.contentAndCheckData!!)false
        else if(vehicleType?.contentAndCheckData!!)false
        else if(damageAmount?.contentAndCheckData!!)false
        else if(isStealing?.contentAndCheckData!!)false
        else if(insuranceName?.contentAndCheckData!!)false
        else if(insuranceIdNumber?.contentAndCheckData!!)false
        else if(repairInstitutionName?.contentAndCheckData!!)false
        else if(isTotalDamage?.contentAndCheckData!!)false
        else if(isSelfBlow?.contentAndCheckData!!)false
        else if(isWaterLeak?.contentAndCheckData!!)false
        else if(isWaterLeak?.content=="是"){
            // The water level is checked only when isWaterLeak's content equals "是". The
            // damagePartCode view is checked last on both branches.
            if(waterLeakLevel?.contentAndCheckData!!)false else if(damagePartCode?.contentAndCheckData!!)false else true
        }else if(damagePartCode?.contentAndCheckData!!)false else true

    }

    /**
     * Builds the request from the views' current contents. It sends codes rather than labels for
     * accidentCause, vehicleNumberType, vehicleType and damagePartCode, and the label string for
     * responsibility. Each content!! throws if its view or content is null, so a single missing
     * value stops the whole map, while an empty code is sent as an empty string.
     */
    override fun getData(): HashMap<String, Any> {
        val ciCarBasicInformationRequest = HashMap<String, Any>()
        ciCarBasicInformationRequest["claimNumber"] = this.claimNumber?.content!!
        ciCarBasicInformationRequest["reportNumber"] = this.reportNumber?.content!!
        ciCarBasicInformationRequest["insuranceConfirmationNumber"] = this.insuranceConfirmationNumber?.content!!
        ciCarBasicInformationRequest["responsibility"] = this.responsibility
        // May hold a code restored from the payload even if no label in the list matched it.
        ciCarBasicInformationRequest["accidentCause"] = this.accidentCauseCode
        ciCarBasicInformationRequest["accidentProcess"] = this.accidentProcess?.content!!
        // Radio fields send whatever content their view reports, not the checked position.
        ciCarBasicInformationRequest["isRequestSubstitute"] = this.isRequestSubstitute?.content!!
        ciCarBasicInformationRequest["isSingleAccident"] = this.isSingleAccident?.content!!
        ciCarBasicInformationRequest["isIncludePersonDamage"] = this.isIncludePersonDamage?.content!!
        ciCarBasicInformationRequest["totalDamage"] = this.totalDamage?.content!!
        ciCarBasicInformationRequest["isIncludeFinancialDamage"] = this.isIncludeFinancialDamage?.content!!
        ciCarBasicInformationRequest["vehicleNumber"] = this.vehicleNumber?.content!!
        ciCarBasicInformationRequest["vehicleNumberType"] = this.vehicleNumberTypeCode
        ciCarBasicInformationRequest["vehicleVin"] = this.vehicleVin?.content!!
        ciCarBasicInformationRequest["driverName"] = this.driverName?.content!!
        ciCarBasicInformationRequest["driverIdNumber"] = this.driverIdNumber?.content!!
        ciCarBasicInformationRequest["vehicleAttribute"] = this.vehicleAttribute?.content!!
        ciCarBasicInformationRequest["sceneType"] = this.sceneType?.content!!
        ciCarBasicInformationRequest["surveyorName"] = this.surveyorName?.content!!
        ciCarBasicInformationRequest["surveyorIdNumber"] = this.surveyorIdNumber?.content!!
        // The four dates are required by checkData and restored by initView, so they are sent too.
        ciCarBasicInformationRequest["surveyTimeStart"] = this.surveyTimeStart?.text.toString()
        ciCarBasicInformationRequest["surveyTimeEnd"] = this.surveyTimeEnd?.text.toString()
        ciCarBasicInformationRequest["vehicleType"] = this.vehicleTypeCode
        ciCarBasicInformationRequest["damageAmount"] = this.damageAmount?.content!!
        ciCarBasicInformationRequest["isStealing"] = this.isStealing?.content!!
        ciCarBasicInformationRequest["insuranceName"] = this.insuranceName?.content!!
        ciCarBasicInformationRequest["insuranceIdNumber"] = this.insuranceIdNumber?.content!!
        // Dates are sent as the shown text; if a date view is null, toString on the null text
        // gives the string "null".
        ciCarBasicInformationRequest["insuranceTimeStart"] = this.insuranceTimeStart?.text.toString()
        ciCarBasicInformationRequest["insuranceTimeEnd"] = this.insuranceTimeEnd?.text.toString()
        ciCarBasicInformationRequest["repairInstitutionName"] = this.repairInstitutionName?.content!!
        ciCarBasicInformationRequest["isTotalDamage"] = this.isTotalDamage?.content!!
        ciCarBasicInformationRequest["isSelfBlow"] = this.isSelfBlow?.content!!
        ciCarBasicInformationRequest["isWaterLeak"] = this.isWaterLeak?.content!!
        // Sent even when the field is hidden because isWaterLeak is not at position 1.
        ciCarBasicInformationRequest["waterLeakLevel"] = this.waterLeakLevel?.content!!
        // Sends the code from damagePartCode1, not the label shown in the damagePartCode view.
        ciCarBasicInformationRequest["damagePartCode"] = this.damagePartCode1

        return ciCarBasicInformationRequest
    }

    override fun initData() {

    }

}
