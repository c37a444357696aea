/*
 * Shows a home-visit questionnaire, fills it from a JSON payload, validates it and packs the
 * answers into a map. setJson parses the payload into payloadBean, and initView reads payloadBean
 * once, after wiring the listeners, so the payload has to be set before the view is initialised
 * for any prefill to appear. Radio-row listeners show or hide the follow-up fields that depend on
 * an answer, and the five expand headers toggle their section layouts. checkData walks the same
 * dependency chain in a fixed order and stops at the first failing field, while getData reads
 * every widget back into keys named like the payload bean's fields.
 */
package com.lanmezo.user.ui.fragment.task

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import com.alibaba.fastjson.JSONObject
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.hjq.toast.ToastUtils
import com.lanmezo.base.BaseActivity
import com.lanmezo.base.BaseDialog
import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.model.ResidenceVisitPayloadBean
import com.lanmezo.user.ui.activity.SelectLocationActivity
import com.lanmezo.user.ui.dialog.AddressDialog
import com.lanmezo.user.widget.TitleEditTextLayoutView
import com.lanmezo.user.widget.TitleExpandLayoutView
import com.lanmezo.user.widget.TitleImageVideoLayoutView
import com.lanmezo.user.widget.TitleRadioLayoutView
import com.lanmezo.user.widget.TitleTextViewLayoutView
import com.luck.picture.lib.entity.LocalMedia

/**
 * 功能描述:居家探访
 */
class ResidenceVisitFragment :
    TaskBaseAppFragment<AppActivity>(){

    /**
     * Filled only in initView, and only when the payload carries non-empty videoData; it then
     * holds one LocalMedia per comma-separated entry and is handed to tiImageData.
     */
    private lateinit var tiImageDataList:ArrayList<LocalMedia>

    /**
     * Stays null until setJson parses successfully; every prefill step in initView reads it
     * through ?. so a null bean leaves the form blank rather than failing, except where a !!
     * follows.
     */
    private var payloadBean: ResidenceVisitPayloadBean? = null

    /**
     * A malformed payload makes fastjson throw, which is caught and logged under the "json--->"
     * tag, so payloadBean keeps its previous value instead of crashing the fragment.
     */
    override fun setJson(payloadDataJson:String){
        try {
            payloadBean = JSONObject.parseObject(payloadDataJson,ResidenceVisitPayloadBean::class.java)
        }catch (e:java.lang.Exception){
            Log.d("json--->",e.message.toString())
        }
    }

    override fun getLayoutId() = R.layout.fragment_residence_visit

    override fun initData(){

    }

    /**
     * Each view lookup runs on first access and the lazy delegate caches that result, including a
     * null if it is first read before the layout exists; a view of a different type fails the cast
     * with ClassCastException.
     */
    private val teTime: TitleEditTextLayoutView? by lazy {
        findViewById(R.id.teTime) as TitleEditTextLayoutView?
    }

    private val tvAddress: AppCompatTextView? by lazy {
        findViewById(R.id.tvAddress) as AppCompatTextView?
    }

    private val edAddress: AppCompatEditText? by lazy {
        findViewById(R.id.edAddress) as AppCompatEditText?
    }

    private val tvLocation: AppCompatTextView? by lazy {
        findViewById(R.id.tvLocation) as AppCompatTextView?
    }

    private val teObject: TitleEditTextLayoutView? by lazy {
        findViewById(R.id.teObject) as TitleEditTextLayoutView?
    }

    private val teReason: TitleEditTextLayoutView? by lazy {
        findViewById(R.id.teReason) as TitleEditTextLayoutView?
    }

    /**
     * A radio row whose content is compared against the answer strings in checkData, so its labels
     * must match those strings exactly for the follow-up checks to fire.
     */
    private val trClaimHistory: TitleRadioLayoutView? by lazy {
        findViewById(R.id.trClaimHistory) as TitleRadioLayoutView?
    }

    /**
     * Its content is set only from the options picker opened in initView or from the payload's
     * claimsCause.
     */
    private val tvClaimReason: TitleTextViewLayoutView? by lazy {
        findViewById(R.id.tvClaimReason) as TitleTextViewLayoutView?
    }

    private val tvClaimMoney: TitleEditTextLayoutView? by lazy {
        findViewById(R.id.tvClaimMoney) as TitleEditTextLayoutView?
    }
    private val trMedicalHistory: TitleRadioLayoutView? by lazy {
        findViewById(R.id.trMedicalHistory) as TitleRadioLayoutView?
    }

    private val tvMedicalName: TitleEditTextLayoutView? by lazy {
        findViewById(R.id.tvMedicalName) as TitleEditTextLayoutView?
    }

    private val trTreatOrNot: TitleRadioLayoutView? by lazy {
        findViewById(R.id.trTreatOrNot) as TitleRadioLayoutView?
    }

    private val trTreatType: TitleRadioLayoutView? by lazy {
        findViewById(R.id.trTreatType) as TitleRadioLayoutView?
    }

    private val trRecovery: TitleRadioLayoutView? by lazy {
        findViewById(R.id.trRecovery) as TitleRadioLayoutView?
    }

    private val teCurrentSituation: TitleEditTextLayoutView? by lazy {
        findViewById(R.id.teCurrentSituation) as TitleEditTextLayoutView?
    }

    private val trHistoryGeneticDisease: TitleRadioLayoutView? by lazy {
        findViewById(R.id.trHistoryGeneticDisease) as TitleRadioLayoutView?
    }

    private val trFamilyDisease: TitleRadioLayoutView? by lazy {
        findViewById(R.id.trFamilyDisease) as TitleRadioLayoutView?
    }

    /**
     * The checked button is mirrored into healthStatusAssessment by the listener set in initView;
     * getData reads that string, not the group.
     */
    private val rgEvaluate: RadioGroup? by lazy {
        findViewById(R.id.rgEvaluate) as RadioGroup?
    }

    private val trHospitalizationHistory: TitleRadioLayoutView? by lazy {
        findViewById(R.id.trHospitalizationHistory) as TitleRadioLayoutView?
    }

    private val teAdmissionDetails: TitleEditTextLayoutView? by lazy {
        findViewById(R.id.teAdmissionDetails) as TitleEditTextLayoutView?
    }

    private val teOther: TitleEditTextLayoutView? by lazy {
        findViewById(R.id.teOther) as TitleEditTextLayoutView?
    }

    /**
     * Holds the picked or prefilled media; getData joins their realPath values into the videoData
     * string.
     */
    private val tiImageData: TitleImageVideoLayoutView? by lazy{
        findViewById(R.id.tiImageData) as TitleImageVideoLayoutView?
    }

    private val trSickLeave: TitleRadioLayoutView? by lazy {
        findViewById(R.id.trSickLeave) as TitleRadioLayoutView?
    }

    private val trExpenseReimbursement: TitleRadioLayoutView? by lazy {
        findViewById(R.id.trExpenseReimbursement) as TitleRadioLayoutView?
    }

    private val trSocialSecurityReimbursement: TitleRadioLayoutView? by lazy {
        findViewById(R.id.trSocialSecurityReimbursement) as TitleRadioLayoutView?
    }

    private val trRegularMedication: TitleRadioLayoutView? by lazy {
        findViewById(R.id.trRegularMedication) as TitleRadioLayoutView?
    }

    private val trInfectiousDisease: TitleRadioLayoutView? by lazy {
        findViewById(R.id.trInfectiousDisease) as TitleRadioLayoutView?
    }

    private val teRegularMedicationName: TitleEditTextLayoutView? by lazy {
        findViewById(R.id.teRegularMedicationName) as TitleEditTextLayoutView?
    }

    private val teInfectiousDisease: TitleEditTextLayoutView? by lazy {
        findViewById(R.id.teInfectiousDisease) as TitleEditTextLayoutView?
    }

    //访谈信息
    private val telInterviewInformation: TitleExpandLayoutView? by lazy {
        // The five expand headers below each pair with one ll layout, and only their onExpanded
        // callback does anything: it switches the matching section between VISIBLE and GONE.
        findViewById(R.id.telInterviewInformation) as TitleExpandLayoutView?
    }

    //健康状况
    private val telHealthCondition: TitleExpandLayoutView? by lazy {
        findViewById(R.id.telHealthCondition) as TitleExpandLayoutView?
    }

    //理赔历史
    private val telClaimHistory: TitleExpandLayoutView? by lazy {
        findViewById(R.id.telClaimHistory) as TitleExpandLayoutView?
    }

    //病史行为信息
    private val telAnamnesis: TitleExpandLayoutView? by lazy {
        findViewById(R.id.telAnamnesis) as TitleExpandLayoutView?
    }

    //往期住院情况
    private val telPreviousHospitalHistory: TitleExpandLayoutView? by lazy {
        findViewById(R.id.telPreviousHospitalHistory) as TitleExpandLayoutView?
    }

    //访谈信息布局
    private val llInterviewInformation: LinearLayout? by lazy {
        findViewById(R.id.llInterviewInformation) as LinearLayout?
    }

    //健康状况布局
    private val llHealthCondition: LinearLayout? by lazy {
        findViewById(R.id.llHealthCondition) as LinearLayout?
    }

    //理赔历史布局
    private val llClaimHistory: LinearLayout? by lazy {
        findViewById(R.id.llClaimHistory) as LinearLayout?
    }

    //病史行为信息布局
    private val llAnamnesis: LinearLayout? by lazy {
        findViewById(R.id.llAnamnesis) as LinearLayout?
    }

    //往期住院布局
    private val llPreviousHospitalHistory: LinearLayout? by lazy {
        findViewById(R.id.llPreviousHospitalHistory) as LinearLayout?
    }



    //健康状况评价
    private var healthStatusAssessment = ""


    /**
     * Attaches every listener first and only then loads payloadBean into the widgets, so any
     * callbacks the prefill raises (RadioGroup.check always notifies) find their listeners in
     * place.
     */
    override fun initView() {
        // Gives the media widget this fragment as its lifecycle owner; this has to happen before
        // setData at the end of this method.
        tiImageData?.setLifecycleOwner(this)
        // Routes taps on the address and location views to onClick below.
        setOnClickListener(tvAddress,tvLocation)
        //理赔原因
        claimReasonList.add("疾病住院")
        claimReasonList.add("意外门诊")
        claimReasonList.add("意外住院")
        claimReasonList.add("赔付残疾金")
        // Each tap builds a fresh single-level picker; only options1 is used, so picking the third
        // row (index 2) writes claimReasonList[2], "意外住院", into tvClaimReason.
        tvClaimReason?.setListener(object : TitleTextViewLayoutView.OnClickListener {
            override fun onClick(view: View) {
                //创建选项选择器
                val task = OptionsPickerBuilder(requireActivity()) { options1, option2, options3, v -> //返回的分别是三个级别的选中位置
                    tvClaimReason?.setContent(claimReasonList[options1])

                }.setSubCalSize(18)
                    .setSubmitColor(resources.getColor(R.color.main_color))
                    .setCancelColor(resources.getColor(R.color.color_4a4a4a))
                    .build<Any>()

                // The picker shows claimReasonList as given, so the row order above is the order
                // the user sees and the index the callback receives.
                task.setPicker(claimReasonList)
                task.show()

            }
        })

        //健康状况评价
        rgEvaluate?.setOnCheckedChangeListener { radioGroup, i ->
            when (i) {
                // Maps the checked button id to the stored assessment text; an id outside these
                // five leaves the previous value. rgEvaluate.check calls in the prefill also pass
                // through here, so a prefilled assessment already satisfies
                // checkHealthStatusAssessment.
                R.id.rbGood -> healthStatusAssessment = "较好"
                R.id.rbRange -> healthStatusAssessment = "差"
                R.id.rbVeryGood -> healthStatusAssessment = "非常好"
                R.id.rbNotUnderstand -> healthStatusAssessment = "不了解"
                R.id.rbOrdinary -> healthStatusAssessment = "一般"
            }
        }

        // The check callback is left empty; only expansion matters, and each header controls just
        // its own layout.
        telInterviewInformation?.setCheckListener(object :  TitleExpandLayoutView.Listener{
            override fun onCheckChanged(checked: Boolean) {

            }

            override fun onExpanded(expanded: Boolean) {
                llInterviewInformation?.visibility = if (expanded) View.VISIBLE else View.GONE
            }
        })

        telHealthCondition?.setCheckListener(object :  TitleExpandLayoutView.Listener{
            override fun onCheckChanged(checked: Boolean) {

            }

            override fun onExpanded(expanded: Boolean) {
                llHealthCondition?.visibility = if (expanded) View.VISIBLE else View.GONE
            }
        })

        telClaimHistory?.setCheckListener(object :  TitleExpandLayoutView.Listener{
            override fun onCheckChanged(checked: Boolean) {

            }

            override fun onExpanded(expanded: Boolean) {
                llClaimHistory?.visibility = if (expanded) View.VISIBLE else View.GONE
            }
        })

        telAnamnesis?.setCheckListener(object :  TitleExpandLayoutView.Listener{
            override fun onCheckChanged(checked: Boolean) {

            }

            override fun onExpanded(expanded: Boolean) {
                llAnamnesis?.visibility = if (expanded) View.VISIBLE else View.GONE
            }
        })

        telPreviousHospitalHistory?.setCheckListener(object :  TitleExpandLayoutView.Listener{
            override fun onCheckChanged(checked: Boolean) {
            }

            override fun onExpanded(expanded: Boolean) {
                llPreviousHospitalHistory?.visibility = if (expanded) View.VISIBLE else View.GONE
            }
        })

        //是否大于3天病假-1.是选中
        trSickLeave?.setCheckListener(object : TitleRadioLayoutView.Listener {
            // Position 1 shows both of the row's extra inputs (indexes 1 and 2) and any other
            // position hides them; the same pattern repeats for the two reimbursement rows.
            override fun onCheckChanged(pos: Int) {
                if (pos == 1) {
                    trSickLeave?.setShowEdit(true, 1)
                    trSickLeave?.setShowEdit(true, 2)
                } else {
                    trSickLeave?.setShowEdit(false, 1)
                    trSickLeave?.setShowEdit(false, 2)
                }
            }
        })

        //医疗费用报销1.是选中
        trExpenseReimbursement?.setCheckListener(object : TitleRadioLayoutView.Listener {
            // Same two-input toggle as the sick-leave row, keyed on position 1.
            override fun onCheckChanged(pos: Int) {
                if (pos == 1) {
                    trExpenseReimbursement?.setShowEdit(true, 1)
                    trExpenseReimbursement?.setShowEdit(true, 2)
                } else {
                    trExpenseReimbursement?.setShowEdit(false, 1)
                    trExpenseReimbursement?.setShowEdit(false, 2)
                }
            }
        })

        //使用社保医疗费用1.是选中
        trSocialSecurityReimbursement?.setCheckListener(object : TitleRadioLayoutView.Listener {
            // Same two-input toggle again, for the social-security row.
            override fun onCheckChanged(pos: Int) {
                if (pos == 1) {
                    trSocialSecurityReimbursement?.setShowEdit(true, 1)
                    trSocialSecurityReimbursement?.setShowEdit(true, 2)
                } else {
                    trSocialSecurityReimbursement?.setShowEdit(false, 1)
                    trSocialSecurityReimbursement?.setShowEdit(false, 2)
                }
            }
        })

        //是否有经常服用的药品-1.有
        trRegularMedication?.setCheckListener(object : TitleRadioLayoutView.Listener {
            // Only position 1 reveals the medication-name field; hiding it does not clear its
            // content, so getData still sends whatever it holds.
            override fun onCheckChanged(pos: Int) {
                if (pos == 1) {
                    teRegularMedicationName?.visibility = View.VISIBLE
                } else {
                    teRegularMedicationName?.visibility = View.GONE
                }
            }
        })

        //是否有过理赔-1.有
        trClaimHistory?.setCheckListener(object : TitleRadioLayoutView.Listener {
            // Position 1 shows both the claim-reason picker row and the claim amount; other
            // positions hide them without clearing their text.
            override fun onCheckChanged(pos: Int) {
                if (pos == 1) {
                    tvClaimReason?.visibility = View.VISIBLE
                    tvClaimMoney?.visibility = View.VISIBLE
                } else {
                    tvClaimReason?.visibility = View.GONE
                    tvClaimMoney?.visibility = View.GONE
                }
            }
        })

        //是否有其他疾病史-2.有
        trMedicalHistory?.setCheckListener(object : TitleRadioLayoutView.Listener {
            // Unlike the other rows, this one reveals its follow-ups only at position 2. Any other
            // position hides the whole treatment cascade (name, treated, recovery, type and
            // current situation) and calls editClear on the three radio rows, so stale answers do
            // not keep later steps of the cascade visible.
            override fun onCheckChanged(pos: Int) {
                if (pos == 2) {
                    tvMedicalName?.visibility = View.VISIBLE
                    trTreatOrNot?.visibility = View.VISIBLE
                } else {
                    tvMedicalName?.visibility = View.GONE
                    trTreatOrNot?.visibility = View.GONE
                    trRecovery?.visibility = View.GONE
                    trTreatType?.visibility = View.GONE
                    teCurrentSituation?.visibility = View.GONE
                    trTreatOrNot?.editClear()
                    trRecovery?.editClear()
                    trTreatType?.editClear()
                }
            }
        })

        //是否进行治疗-1.是
        trTreatOrNot?.setCheckListener(object : TitleRadioLayoutView.Listener {
            // Position 1 shows the recovery and treatment-type rows; any other position hides both
            // and clears them, collapsing the lower part of the cascade.
            override fun onCheckChanged(pos: Int) {
                if (pos == 1) {
                    trRecovery?.visibility = View.VISIBLE
                    trTreatType?.visibility = View.VISIBLE
                } else {
                    trRecovery?.visibility = View.GONE
                    trTreatType?.visibility = View.GONE
                    trRecovery?.editClear()
                    trTreatType?.editClear()
                }
            }
        })

        //治疗方法
        trTreatType?.setCheckListener(TreatTypeListener())

        //是否治愈 2.否
        trRecovery?.setCheckListener(object : TitleRadioLayoutView.Listener {
            // Position 2 reveals the current-situation field and any other position hides it,
            // which is the last step of the disease cascade.
            override fun onCheckChanged(pos: Int) {
                if (pos == 2) {
                    teCurrentSituation?.visibility = View.VISIBLE
                } else {
                    teCurrentSituation?.visibility = View.GONE
                }
            }
        })

        //是否有遗传类疾病史1.有
        trHistoryGeneticDisease?.setCheckListener(object : TitleRadioLayoutView.Listener {
            // teCurrentSituation follows the disease cascade only, so this answer keeps the
            // visibility that the cascade calls for.
            override fun onCheckChanged(pos: Int) {
                // The position is ignored; visibility is recomputed from the text of the three
                // cascade rows, which is the same condition checkData uses for teCurrentSituation.
                if (trMedicalHistory?.content == "有特殊病史" && trTreatOrNot?.content == "是" && trRecovery?.content == "否") {
                    teCurrentSituation?.visibility = View.VISIBLE
                } else {
                    teCurrentSituation?.visibility = View.GONE
                }
            }
        })

        //是否有传染性疾病-1.有
        trInfectiousDisease?.setCheckListener(object : TitleRadioLayoutView.Listener {
            // Position 1 reveals the free-text detail field for infectious disease; any other
            // position hides it.
            override fun onCheckChanged(pos: Int) {
                if (pos == 1) {
                    teInfectiousDisease?.visibility = View.VISIBLE
                } else {
                    teInfectiousDisease?.visibility = View.GONE
                }
            }
        })

        //是否有住院史-1.有
        trHospitalizationHistory?.setCheckListener(object : TitleRadioLayoutView.Listener {
            // Position 1 reveals the admission-details field; any other position hides it.
            override fun onCheckChanged(pos: Int) {
                if (pos == 1) {
                    teAdmissionDetails?.visibility = View.VISIBLE
                } else {
                    teAdmissionDetails?.visibility = View.GONE
                }
            }
        })

        // From here on the payload fills the form. The plain text fields take the bean values as
        // they are, so a null payload or null field leaves them unset.
        teTime?.setContent(payloadBean?.visitingTime) //探访时间
        tvAddress?.setText(payloadBean?.address) //所在地址
        edAddress?.setText(payloadBean?.detailedAddress)//详细地址
        teObject?.setContent(payloadBean?.interviewees) //被调查者
        teReason?.setContent(payloadBean?.accidentAndWhatCaused) //意外原因

        // Answer strings map to zero-based check positions (first, second, third option); a value
        // outside these three leaves the row unselected.
        when (payloadBean?.haveMoreThanThreeDaysOfSickLeave) {
            //是否大于3天病假
            "有" -> {
                trSickLeave?.setCheckPos(0)
                // With the 有 answer both count fields are dereferenced with !!, so a payload that
                // says 有 but omits either number throws NullPointerException.
                trSickLeave?.setContentText1(payloadBean?.numberOfLeaveRequestsInAYear!!)
                trSickLeave?.setContentText2(payloadBean?.maximumNumberOfDays!!)
            }
            "无" -> {
                trSickLeave?.setCheckPos(1)
            }
            "不清楚" -> {
                trSickLeave?.setCheckPos(2)
            }
        }
        //医疗费用报销
        when (payloadBean?.reimbursementOfMedicalExpenses) {
            "有" -> {
                trExpenseReimbursement?.setCheckPos(0)
                // Same rule as the sick-leave row: 有 requires both numberOfReimbursementsInAYear
                // and totalReimbursement to be present.
                trExpenseReimbursement?.setContentText1(payloadBean?.numberOfReimbursementsInAYear!!)
                trExpenseReimbursement?.setContentText2(payloadBean?.totalReimbursement!!)
            }
            "无" -> {
                trExpenseReimbursement?.setCheckPos(1)
            }
            "不清楚" -> {
                trExpenseReimbursement?.setCheckPos(2)
            }
        }

        //使用社保医疗费用
        when (payloadBean?.useSocialSecurityMedicalExpenses) {
            "有" -> {
                trSocialSecurityReimbursement?.setCheckPos(0)
                // With 有, both useWithinTheLastTwoYears and totalUse must be non-null or the !!
                // throws.
                trSocialSecurityReimbursement?.setContentText1(payloadBean?.useWithinTheLastTwoYears!!)
                trSocialSecurityReimbursement?.setContentText2(payloadBean?.totalUse!!)
            }
            "无" -> {
                trSocialSecurityReimbursement?.setCheckPos(1)
            }
            "不清楚" -> {
                trSocialSecurityReimbursement?.setCheckPos(2)
            }
        }

        //是否有经常服用的药品
        if(payloadBean?.haveMedicationsAreOftenTaken=="有"){
            // Only 有 and 无 select a position here; any other value leaves the row unselected.
            trRegularMedication?.setCheckPos(0)
        }else if(payloadBean?.haveMedicationsAreOftenTaken=="无"){
            trRegularMedication?.setCheckPos(1)
        }
        teRegularMedicationName?.setContent(payloadBean?.medicationCommonlyTakenName)

        //是否有过理赔
        when (payloadBean?.thereHaveBeenClaims) {
            "有" -> {
                // Here 无 and 不清楚 both select position 1; the claim reason and amount are filled
                // below whatever the answer was.
                trClaimHistory?.setCheckPos(0)
            }
            "无" -> {
                trClaimHistory?.setCheckPos(1)
            }
            "不清楚" -> {
                trClaimHistory?.setCheckPos(1)
            }
        }
        tvClaimReason?.setContent(payloadBean?.claimsCause)
        tvClaimMoney?.setContent(payloadBean?.claimAmount)
        //是否有其他疾病史
        when (payloadBean?.haveDiseaseHistory) {
            "无病史" -> {
                // Only the two history answers are recognised; the dependent disease fields below
                // are filled whatever this answer is.
                trMedicalHistory?.setCheckPos(0)
            }
            "有特殊病史" -> {
                trMedicalHistory?.setCheckPos(1)
            }
        }
        tvMedicalName?.setContent(payloadBean?.diseaseName)
        //是否进行治疗
        when (payloadBean?.haveTreat) {
            "是" -> {
                trTreatOrNot?.setCheckPos(0)
            }
            "否" -> {
                trTreatOrNot?.setCheckPos(1)
            }
        }
        //治疗方法
        when (payloadBean?.treatMethod) {
            "门诊治疗" -> {
                trTreatType?.setCheckPos(0)
            }
            "住院治疗" -> {
                trTreatType?.setCheckPos(1)
            }
        }
        //是否治愈
        when (payloadBean?.isBeCured) {
            "是" -> {
                trRecovery?.setCheckPos(0)
            }
            "否" -> {
                trRecovery?.setCheckPos(1)
            }
        }
        // Like the other dependent fields, the current situation is filled unconditionally; its
        // visibility comes from the cascade listeners, not from this value.
        teCurrentSituation?.setContent(payloadBean?.diseaseStatus)
        //家庭成员是否有传染性疾病
        when (payloadBean?.haveFamilyMembersSufferingInfectiousDiseases) {
            "有" -> {
                // 无 and 不清楚 share position 1 in this row too, as they do in the two family-history
                // rows below.
                trInfectiousDisease?.setCheckPos(0)
            }
            "无" -> {
                trInfectiousDisease?.setCheckPos(1)
            }
            "不清楚" -> {
                trInfectiousDisease?.setCheckPos(1)
            }
        }
        teInfectiousDisease?.setContent(payloadBean?.detailedDescription)
        //是否有遗传类疾病史
        when (payloadBean?.familyHistoryOfGeneticDisorders) {
            "有" -> {
                trHistoryGeneticDisease?.setCheckPos(0)
            }
            "无" -> {
                trHistoryGeneticDisease?.setCheckPos(1)
            }
            "不清楚" -> {
                trHistoryGeneticDisease?.setCheckPos(1)
            }
        }
        //家族是否有重大疾病
        when( payloadBean?.familyHaveMajorIllness) {
            "有" -> {
                trFamilyDisease?.setCheckPos(0)
            }
            "无" -> {
                trFamilyDisease?.setCheckPos(1)
            }
            "不清楚" -> {
                trFamilyDisease?.setCheckPos(1)
            }
        }


        //健康状况评价
        when(payloadBean?.healthStatusAssessment) {
            "较好"->{  rgEvaluate?.check(R.id.rbGood)}
            "差" ->{  rgEvaluate?.check(R.id.rbRange)}
            "非常好"  ->{  rgEvaluate?.check(R.id.rbVeryGood)}
            "不了解"  ->{  rgEvaluate?.check(R.id.rbNotUnderstand)}
            "一般"  ->{  rgEvaluate?.check(R.id.rbOrdinary)}

        }

        //是否有住院史
        if(payloadBean?.haveResidenceHistory=="有"){
            // Only 有 and 无 select a position; any other value leaves the row unselected.
            trHospitalizationHistory?.setCheckPos(0)
        }else if(payloadBean?.haveResidenceHistory=="无"){
            trHospitalizationHistory?.setCheckPos(1)
        }

        teAdmissionDetails?.setContent(payloadBean?.hospitalizationDetails)
        teOther?.setContent(payloadBean?.otherSituations)//业务员观察到受益人其他需要告知的情况

        // A null or empty videoData skips this block, so tiImageDataList stays uninitialised and
        // the media widget keeps no prefilled items.
        if(payloadBean?.videoData != null&&payloadBean?.videoData!="" ){
            tiImageDataList = ArrayList()
            // Splits on commas, so "a.mp4,b.mp4" yields two entries, mirroring the joining done in
            // getData.
            val videoData= payloadBean?.videoData!!.split(",")
            for (str in videoData){
                val media =LocalMedia()
                // Every prefilled item gets the same id 1, and path and realPath both hold the raw
                // string from the payload.
                media.id =1L
                media.path = str
                media.realPath = str
                tiImageDataList.add(media)
            }
         // Hands the whole list over in one call after the loop; the widget receives nothing if
         // the loop built nothing.
         tiImageData?.setData(tiImageDataList)
        }
    }



    /**
     * Filled by initView and indexed by the picker callback, so the picker index and the list
     * order must stay aligned.
     */
    private val claimReasonList :ArrayList<String> = arrayListOf()

    /**
     * Receives the taps registered in initView; views other than these two are ignored.
     */
    override fun onClick(view: View) {
        when(view.id){
            R.id.tvAddress -> {
                // Opens the region picker; the chosen value is written straight into tvAddress,
                // which checkData requires to be non-empty.
                AddressDialog.Builder(requireActivity())
                    .setListener(object : AddressDialog.OnListener {
                        override fun onSelected(
                            dialog: BaseDialog?,
                            province: String,
                            city: String,
                            area: String,
                            areaCode: String
                        ) {
                            // The three names are concatenated with no separator, for example "A"
                            // + "B" + "C" becomes "ABC"; areaCode is not kept.
                            tvAddress?.setText(province + city + area)
                        }

                    })
                    .show()

            }
            R.id.tvLocation -> {
                // Starts the location screen and waits for its result through the base activity's
                // callback.
                startActivityForResult(
                    SelectLocationActivity::class.java,
                    object : BaseActivity.OnActivityCallback {
                        override fun onActivityResult(resultCode: Int, data: Intent?) {
                            // Only a RESULT_OK with an Intent fills the detailed address from its
                            // "address" extra; a cancelled pick leaves edAddress unchanged.
                            if (resultCode == Activity.RESULT_OK && data != null) {
                                val address = data.getStringExtra("address")
                                edAddress?.setText(address)
                            }
                        }
                    })

            }
        }
    }
    /**
     * Follows the same convention as getContentAndCheckData: true means the value is missing, in
     * which case a toast is shown; false means an assessment was chosen.
     */
    private fun checkHealthStatusAssessment():Boolean{
        return if (healthStatusAssessment==""){
            ToastUtils.show("请选择被调查者健康状况评价")
            true
        }else{
            false
        }
    }

    /**
     * Returns true only when every required field passes. Each getContentAndCheckData call returns
     * true when its field fails, and the first failure returns false at once, so the user sees one
     * message at a time in form order.
     */
    override fun checkData(): Boolean {
        // Both address checks show the same message, so an empty region and an empty detailed
        // address read alike to the user.
        if (TextUtils.isEmpty(tvAddress?.text)){
            ToastUtils.show("请输入现居家庭住址")
            return false
        }else if (TextUtils.isEmpty(edAddress?.text.toString())){
            ToastUtils.show("请输入现居家庭住址")
            return false
        }else if (teTime!!.getContentAndCheckData()) {
            return false
        } else if (teObject!!.getContentAndCheckData()) {
            return false
        } else if (teReason!!.getContentAndCheckData()) {
            return false
        } else if (trSickLeave!!.getContentAndCheckData()) {
            return false
        }
        // The two extra inputs are checked only when the answer text is 有; text1CheckData and
        // text2CheckData are true when their input fails.
        if (trSickLeave?.content=="有"){
            if (trSickLeave!!.text1CheckData||trSickLeave!!.text2CheckData){
                return false
            }
        }
        // Same pattern for expense reimbursement: the base answer first, then both numbers only
        // for 有.
        if (trExpenseReimbursement!!.getContentAndCheckData()) {
            return false
        }
        if (trExpenseReimbursement?.content=="有"){
            if (trExpenseReimbursement!!.text1CheckData||trExpenseReimbursement!!.text2CheckData){
                return false
            }
        }
        if (trSocialSecurityReimbursement!!.getContentAndCheckData()) {
            return false
        }
        if (trSocialSecurityReimbursement?.content=="有"){
            if (trSocialSecurityReimbursement!!.text1CheckData||trSocialSecurityReimbursement!!.text2CheckData) {
                return false //社保使用
            }
        }
        if (trRegularMedication!!.getContentAndCheckData()) {
            return false
        }
        if (trRegularMedication?.content=="有"){ //经常服用的药品
            if (teRegularMedicationName!!.getContentAndCheckData()) {
                return false //药品名称
            }
        }
        if (trClaimHistory!!.getContentAndCheckData()) {
            return false
        }
        if (trClaimHistory?.content=="有"){
            if (tvClaimReason!!.getContentAndCheckData()||tvClaimMoney!!.getContentAndCheckData()) {
                return false //理赔原因//理赔金额
            }
        }
        if (trMedicalHistory!!.getContentAndCheckData()) {
            return false
        }
        // The disease cascade is validated in three layers that mirror the visibility listeners:
        // the name and treated answer when there is a special history, then type and recovery when
        // treated is 是.
        if (trMedicalHistory?.content=="有特殊病史"){
            if (tvMedicalName!!.getContentAndCheckData()||trTreatOrNot!!.getContentAndCheckData()) {
                return false //疾病名称//是否进行治疗
            }
        }
        if (trMedicalHistory?.content=="有特殊病史"&&trTreatOrNot?.content=="是"){
            if (trTreatType!!.getContentAndCheckData()||trRecovery!!.getContentAndCheckData()) {
                return false //治疗方法//是否治愈
            }
        }
        // The deepest layer needs all three answers, for example special history, treated 是 and
        // cured 否, before the current-situation text becomes required.
        if (trMedicalHistory?.content=="有特殊病史"&&trTreatOrNot?.content=="是"&&trRecovery?.content=="否"){
            if (teCurrentSituation!!.getContentAndCheckData()) {
                return false //疾病目前情况
            }
        }
        if (trInfectiousDisease!!.getContentAndCheckData()) {
            return false
        }
        if (trInfectiousDisease?.content=="有"){
            if (teInfectiousDisease!!.getContentAndCheckData()) {
                return false //传染性疾病详细说明
            }
        }
        // From the genetic-history row down, the else-if chain stops at the first row that fails.
        if (trHistoryGeneticDisease!!.getContentAndCheckData()) {
            return false
        } else if (trFamilyDisease!!.getContentAndCheckData()) {
            return false
        } else if (checkHealthStatusAssessment()) {
            return false
        } else if (trHospitalizationHistory!!.getContentAndCheckData()) {
            return false
        }
        if (trHospitalizationHistory?.content=="有"){
            if (teAdmissionDetails!!.getContentAndCheckData()) {
                return false //住院情况
            }
        }
        // teOther and the media widget are always required, whatever the earlier answers were.
        if (teOther!!.getContentAndCheckData()) {
            return false
        } else if (tiImageData!!.getContentAndCheckData()) {
            return false
        }

        // Reached only when no check above returned false.
        return true
    }

    /**
     * Keys match the payload bean's field names, so a map built here has the same shape that
     * setJson reads. Every !! throws NullPointerException if a view or its content is null, so
     * this is meant to run after checkData has passed.
     */
    override fun getData(): HashMap<String, Any> {
        val map = HashMap<String,Any>()
        // Hidden follow-up fields are still sent with their current content, since hiding never
        // clears text fields and editClear clears only the radio rows.
        map.put("visitingTime",teTime!!.content!!)
        // The text objects of the address views are stored as they are, not converted to String.
        map.put("address",tvAddress!!.text!!)
        map.put("detailedAddress",edAddress!!.text!!)
        map.put("interviewees",teObject!!.content!!)
        map.put("accidentAndWhatCaused",teReason!!.content!!)
        map.put("haveMoreThanThreeDaysOfSickLeave",trSickLeave!!.content!!) //是否大于3天病假
        map.put("numberOfLeaveRequestsInAYear",trSickLeave!!.contentText1!!) //申请病假次数
        map.put("maximumNumberOfDays",trSickLeave!!.contentText2!!) //累计请假天数
        map.put("reimbursementOfMedicalExpenses",trExpenseReimbursement!!.content!!)//是否获得过医疗费用报销
        map.put("numberOfReimbursementsInAYear",trExpenseReimbursement!!.contentText1!!)//年报销次数
        map.put("totalReimbursement",trExpenseReimbursement!!.contentText2!!)//报销金额
        map.put("useSocialSecurityMedicalExpenses",trSocialSecurityReimbursement!!.content!!)//是否使用社保医疗费用
        map.put("useWithinTheLastTwoYears",trSocialSecurityReimbursement!!.contentText1!!)//累计次数
        map.put("totalUse",trSocialSecurityReimbursement!!.contentText2!!)//累计金额
        map.put("haveMedicationsAreOftenTaken",trRegularMedication!!.content!!)//是否有经常服用的药品
        map.put("medicationCommonlyTakenName",teRegularMedicationName!!.content!!)//经常服用的药品名称
        map.put("thereHaveBeenClaims",trClaimHistory!!.content!!)//是否有理赔记录
        map.put("claimsCause",tvClaimReason!!.content!!)//理赔原因
        map.put("claimAmount",tvClaimMoney!!.content!!)//理赔金额
        map.put("haveDiseaseHistory",trMedicalHistory!!.content!!)//是否有疾病史
        map.put("diseaseName",tvMedicalName!!.content!!)//疾病名称
        map.put("haveTreat",trTreatOrNot!!.content!!)//是否治疗
        map.put("treatMethod",trTreatType!!.content!!)//治疗方法
        map.put("isBeCured",trRecovery!!.content!!)//是否治愈
        map.put("diseaseStatus",teCurrentSituation!!.content!!)//疾病目前情况
        map.put("haveFamilyMembersSufferingInfectiousDiseases",trInfectiousDisease!!.content!!)//是否有传染性疾病
        map.put("detailedDescription",teInfectiousDisease!!.content!!)//详细说明
        map.put("familyHistoryOfGeneticDisorders",trHistoryGeneticDisease!!.content!!)//是否有遗传类疾病史
        map.put("familyHaveMajorIllness",trFamilyDisease!!.content!!)//家族是否有重大疾病

        // Taken from the field kept in sync by the rgEvaluate listener, not from the RadioGroup
        // itself.
        map.put("healthStatusAssessment",healthStatusAssessment)//健康状况评价
        map.put("haveResidenceHistory",trHospitalizationHistory!!.content!!)//是否有住院史
        map.put("hospitalizationDetails",teAdmissionDetails!!.content!!)//住院情况
        map.put("otherSituations",teOther?.content!!)//业务员观察到受益人其他需要告知的情况

        // Joins realPath values with commas, for example paths p1 and p2 give "p1,p2" and an empty
        // list gives "".
        var videoStr = ""
        for (video in tiImageData!!.getDataList()){
            if (videoStr==""){
                videoStr = video.realPath
            }else{
                videoStr = videoStr+","+video.realPath
            }
        }
        // The comma-joined string is the same format that initView splits when it prefills the
        // media widget.
        map.put("videoData",videoStr)
        return map
    }

    //治疗方法选择监听
    internal inner class TreatTypeListener : TitleRadioLayoutView.Listener {
        /**
         * Picking a treatment method changes no other field; the choice is only read back through
         * trTreatType.content in checkData and getData.
         */
        override fun onCheckChanged(pos: Int) {
        }
    }

    companion object {
        /**
         * The fragment is built with an empty arguments Bundle; its content arrives later through
         * setJson, not through arguments.
         */
        fun newInstance(): ResidenceVisitFragment {
            val fragment = ResidenceVisitFragment()
            val args = Bundle()
            fragment.setArguments(args)
            return fragment
        }
    }
}
