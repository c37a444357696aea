/*
 * Shows and edits a two-part inspection form for an insurance task: a pre-underwriting inspection
 * section and a serious illness section, each with its own expandable, checkable header. setJson
 * parses the payload JSON into a bean and caches its two sub-objects. initView then wires the
 * headers and pre-fills every field from those cached objects, so setJson has to run before
 * initView for any value to appear. checkData requires at least one section to be checked and
 * validates only the fields of checked sections. getData reads every field of both sections into
 * nested maps whose keys match the bean properties read in initView, with medical history media
 * joined into one comma-separated path string.
 */
package com.lanmezo.user.ui.fragment.task

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import com.alibaba.fastjson.JSONObject
import com.hjq.toast.ToastUtils
import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.model.GuaranteedPreviousPayloadBean
import com.lanmezo.user.widget.TitleEditTextLayoutView
import com.lanmezo.user.widget.TitleExpandLayoutView
import com.lanmezo.user.widget.TitleImageVideoLayoutView
import com.luck.picture.lib.entity.LocalMedia

class GuaranteedPreviousFragment : TaskBaseAppFragment<AppActivity>() {

    companion object {

        /**
         * Creates the fragment with an empty argument Bundle; no payload travels through
         * arguments, so the data arrives only through setJson.
         */
        fun newInstance(): GuaranteedPreviousFragment {
            return GuaranteedPreviousFragment().apply {
                arguments = Bundle()
            }
        }
    }

    /**
     * Each view is looked up by id on first access and cached by the lazy delegate, so none of
     * them may be touched before the layout is inflated; the nullable type lets the safe calls in
     * initView skip a view that the layout lacks.
     */
    private val telInsuredBidInspection: TitleExpandLayoutView? by lazy { findViewById(R.id.telInsuredBidInspection) }
    private val telSeriousDisease: TitleExpandLayoutView? by lazy { findViewById(R.id.telSeriousDisease) }
    private val llInsuredBidInspection: LinearLayout? by lazy { findViewById(R.id.llInsuredBidInspection) }
    private val llSeriousDisease: LinearLayout? by lazy { findViewById(R.id.llSeriousDisease) }
    private val salesmanDescription: TitleEditTextLayoutView? by lazy { findViewById(R.id.salesmanDescription) }
    private val healthAndFinancialWellBeing: TitleEditTextLayoutView? by lazy { findViewById(R.id.healthAndFinancialWellBeing) }
    private val attendingPhysician: TitleEditTextLayoutView? by lazy { findViewById(R.id.attendingPhysician) }
    private val otherAttendingPhysician: TitleEditTextLayoutView? by lazy { findViewById(R.id.otherAttendingPhysician) }
    private val medicalHistory: TitleImageVideoLayoutView? by lazy { findViewById(R.id.medicalHistory) }
    private val healthStatus: TitleEditTextLayoutView? by lazy { findViewById(R.id.healthStatus) }
    private val otherHealthInsurance: TitleEditTextLayoutView? by lazy { findViewById(R.id.otherHealthInsurance) }
    private val smokingAndAlcoholRecords: TitleEditTextLayoutView? by lazy { findViewById(R.id.smokingAndAlcoholRecords) }
    private val financialAndOther: TitleEditTextLayoutView? by lazy { findViewById(R.id.financialAndOther) }
    private val beforeAndAfterOccupationBigDifference: TitleEditTextLayoutView? by lazy { findViewById(R.id.beforeAndAfterOccupationBigDifference) }
    private val medicalRecords: TitleEditTextLayoutView? by lazy { findViewById(R.id.medicalRecords) }
    private val medicalExaminationRecords: TitleEditTextLayoutView? by lazy { findViewById(R.id.medicalExaminationRecords) }
    private val medicalBills: TitleEditTextLayoutView? by lazy { findViewById(R.id.medicalBills) }
    private val hospitalState: TitleEditTextLayoutView? by lazy { findViewById(R.id.hospitalState) }
    private val conditionDuringIllness: TitleEditTextLayoutView? by lazy { findViewById(R.id.conditionDuringIllness) }
    private val reviewTheApplicationForm: TitleEditTextLayoutView? by lazy { findViewById(R.id.reviewTheApplicationForm) }
    private val descriptionOfTheSalesman: TitleEditTextLayoutView? by lazy { findViewById(R.id.descriptionOfTheSalesman) }
    private val verificationByTheHospital: TitleEditTextLayoutView? by lazy { findViewById(R.id.verificationByTheHospital) }
    private val medicalBackground: TitleEditTextLayoutView? by lazy { findViewById(R.id.medicalBackground) }
    private val hospitalizationPlan: TitleEditTextLayoutView? by lazy { findViewById(R.id.hospitalizationPlan) }
    private val workInterruptionDueToMedicalReasons: TitleEditTextLayoutView? by lazy { findViewById(R.id.workInterruptionDueToMedicalReasons) }
    private val checkTheRecords: TitleEditTextLayoutView? by lazy { findViewById(R.id.checkTheRecords) }
    private val familyDiseaseHistory: TitleEditTextLayoutView? by lazy { findViewById(R.id.familyDiseaseHistory) }
    private val evidenceOfSubstanceAbuse: TitleEditTextLayoutView? by lazy { findViewById(R.id.evidenceOfSubstanceAbuse) }
    private val dietaryCravings: TitleEditTextLayoutView? by lazy { findViewById(R.id.dietaryCravings) }
    private val athleticHobby: TitleEditTextLayoutView? by lazy { findViewById(R.id.athleticHobby) }

    /**
     * These two section objects are filled only by setJson; if it was not called or parsing failed
     * they stay null, every safe call in initView yields null, and the form starts without
     * pre-filled values.
     */
    private var insureInspection: GuaranteedPreviousPayloadBean.InsureInspection? = null
    private var payloadBean: GuaranteedPreviousPayloadBean? = null
    private var seriousIllnessInspection: GuaranteedPreviousPayloadBean.SeriousIllnessInspection? = null
    /**
     * Assigned a fresh list in initView and filled there from the stored media paths; it is
     * lateinit, so reading it before initView runs throws.
     */
    private lateinit var medicalHistoryList: ArrayList<LocalMedia>

    /**
     * Parses the payload and caches both sections; any parse exception is logged and swallowed,
     * which leaves the fields with whatever values they held before the call.
     */
    override fun setJson(payloadDataJson: String) {
        try {
            payloadBean = JSONObject.parseObject(payloadDataJson, GuaranteedPreviousPayloadBean::class.java)
            insureInspection = payloadBean?.insureInspection
            seriousIllnessInspection = payloadBean?.seriousIllnessInspection

        } catch (e: Exception) {
            Log.d("json--->",e.message.toString())
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_guaranteed_previous
    }

    override fun initView() {
        // Expanding or collapsing the header only shows or hides its body layout; the checked
        // state needs no handler here because checkData reads it directly from the header view.
        telInsuredBidInspection?.setCheckListener(object : TitleExpandLayoutView.Listener {
            override fun onExpanded(expanded: Boolean) {
               llInsuredBidInspection?.setVisibility(if (expanded) View.VISIBLE else View.GONE)
            }

            override fun onCheckChanged(checked: Boolean) {
            }

        })

        // The serious illness header follows the same pattern, toggling only the visibility of its
        // own body layout.
        telSeriousDisease?.setCheckListener(object : TitleExpandLayoutView.Listener {
            override fun onExpanded(expanded: Boolean) {
                llSeriousDisease?.setVisibility(if (expanded) View.VISIBLE else View.GONE)
            }

            override fun onCheckChanged(checked: Boolean) {
            }

        })
        salesmanDescription?.setContent(insureInspection?.salesmanDescription)
        healthAndFinancialWellBeing?.setContent(insureInspection?.healthAndFinancialWellBeing)
        attendingPhysician?.setContent(insureInspection?.attendingPhysician)
        otherAttendingPhysician?.setContent(insureInspection?.otherAttendingPhysician)
        medicalHistoryList = ArrayList()
        // Media is rebuilt only for a non-null, non-empty value; for example "a.jpg,b.mp4" splits
        // into two LocalMedia items, each with path and realPath set to one entry. For an empty
        // value setData is never called and the media view keeps its initial contents.
        if (insureInspection?.medicalHistory != null && insureInspection?.medicalHistory != "") {
            val split = insureInspection?.medicalHistory?.split(",")
            split!!.forEach {
                val localMedia = LocalMedia()
                // Every rebuilt item is given the same id, 1.
                localMedia.id = 1L
                localMedia.path = it
                localMedia.realPath = it
                medicalHistoryList.add(localMedia)
            }
            medicalHistory?.setData(medicalHistoryList)
        }
        healthStatus?.setContent(insureInspection?.healthStatus)
        otherHealthInsurance?.setContent(insureInspection?.otherHealthInsurance)
        smokingAndAlcoholRecords?.setContent(insureInspection?.smokingAndAlcoholRecords)
        financialAndOther?.setContent(insureInspection?.financialAndOther)
        beforeAndAfterOccupationBigDifference?.setContent(insureInspection?.beforeAndAfterOccupationBigDifference)
        // From here on, fields are pre-filled from the serious illness section rather than the
        // pre-underwriting one.
        medicalRecords?.setContent(seriousIllnessInspection?.medicalRecords)
        medicalExaminationRecords?.setContent(seriousIllnessInspection?.medicalExaminationRecords)
        medicalBills?.setContent(seriousIllnessInspection?.medicalBills)
        hospitalState?.setContent(seriousIllnessInspection?.hospitalState)
        conditionDuringIllness?.setContent(seriousIllnessInspection?.conditionDuringIllness)
        reviewTheApplicationForm?.setContent(seriousIllnessInspection?.reviewTheApplicationForm)
        descriptionOfTheSalesman?.setContent(seriousIllnessInspection?.descriptionOfTheSalesman)
        verificationByTheHospital?.setContent(seriousIllnessInspection?.verificationByTheHospital)
        medicalBackground?.setContent(seriousIllnessInspection?.medicalBackground)
        hospitalizationPlan?.setContent(seriousIllnessInspection?.hospitalizationPlan)
        workInterruptionDueToMedicalReasons?.setContent(seriousIllnessInspection?.workInterruptionDueToMedicalReasons)
        checkTheRecords?.setContent(seriousIllnessInspection?.checkTheRecords)
        familyDiseaseHistory?.setContent(seriousIllnessInspection?.familyDiseaseHistory)
        evidenceOfSubstanceAbuse?.setContent(seriousIllnessInspection?.evidenceOfSubstanceAbuse)
        dietaryCravings?.setContent(seriousIllnessInspection?.dietaryCravings)
        athleticHobby?.setContent(seriousIllnessInspection?.athleticHobby)
    }

    override fun initData() {
    }

    override fun checkData(): Boolean {
        // If neither header is checked, a toast asks the user to choose at least one inspection
        // type and validation fails. A null check value on either header throws because of the
        // double-bang.
        if (!telInsuredBidInspection!!.check!! && !telSeriousDisease!!.check!!) {
            ToastUtils.show("至少选择一种方式验标")
            return false
        }
        // Inside a checked section the fields are tested in screen order. A true result from
        // contentAndCheckData ends validation with false at that field, so later fields are not
        // examined.
        if (telInsuredBidInspection!!.check!!) {
            if (salesmanDescription!!.contentAndCheckData!!) return false
            if (healthAndFinancialWellBeing!!.contentAndCheckData!!) return false
            if (attendingPhysician!!.contentAndCheckData!!) return false
            if (otherAttendingPhysician!!.contentAndCheckData!!) return false
            // The media field exposes its check through a method call rather than a property, but
            // its result is treated the same way.
            if (medicalHistory!!.getContentAndCheckData()) return false
            if (healthStatus!!.contentAndCheckData!!) return false
            if (otherHealthInsurance!!.contentAndCheckData!!) return false
            if (smokingAndAlcoholRecords!!.contentAndCheckData!!) return false
            if (financialAndOther!!.contentAndCheckData!!) return false
            if (beforeAndAfterOccupationBigDifference!!.contentAndCheckData!!) return false
        }
        // This section is validated independently of the first, so with both headers checked, all
        // 26 fields must pass.
        if (telSeriousDisease!!.check!!) {
            if (medicalRecords!!.contentAndCheckData!!) return false
            if (medicalExaminationRecords!!.contentAndCheckData!!) return false
            if (medicalBills!!.contentAndCheckData!!) return false
            if (hospitalState!!.contentAndCheckData!!) return false
            if (conditionDuringIllness!!.contentAndCheckData!!) return false
            if (reviewTheApplicationForm!!.contentAndCheckData!!) return false
            if (descriptionOfTheSalesman!!.contentAndCheckData!!) return false
            if (verificationByTheHospital!!.contentAndCheckData!!) return false
            if (medicalBackground!!.contentAndCheckData!!) return false
            if (hospitalizationPlan!!.contentAndCheckData!!) return false
            if (workInterruptionDueToMedicalReasons!!.contentAndCheckData!!) return false
            if (checkTheRecords!!.contentAndCheckData!!) return false
            if (familyDiseaseHistory!!.contentAndCheckData!!) return false
            if (evidenceOfSubstanceAbuse!!.contentAndCheckData!!) return false
            if (dietaryCravings!!.contentAndCheckData!!) return false
            if (athleticHobby!!.contentAndCheckData!!) return false
        }
        // Only after every checked section passes is the base class check consulted, and its
        // result becomes the final answer.
        return super.checkData()
    }

    /**
     * Collects values from both sections whatever their checked state, so a section the user left
     * unchecked is still sent with its current contents. Each content property is force-unwrapped,
     * so a view missing from the layout or a null content throws.
     */
    override fun getData(): HashMap<String, Any> {
        val json: HashMap<String, Any> = HashMap<String, Any>()
        val insureInspection: HashMap<String, Any> = HashMap<String, Any>()
        val seriousIllnessInspection: HashMap<String, Any> = HashMap<String, Any>()
        insureInspection["salesmanDescription"] = salesmanDescription!!.content!!
        insureInspection["healthAndFinancialWellBeing"] = healthAndFinancialWellBeing!!.content!!
        insureInspection["attendingPhysician"] = attendingPhysician!!.content!!
        insureInspection["otherAttendingPhysician"] = otherAttendingPhysician!!.content!!
        // Joins the realPath of each media item with commas, which is the reverse of the split in
        // initView; for example items with paths a and b give "a,b", and an empty list gives an
        // empty string.
        var s: String? = ""
        for (item in medicalHistory!!.dataList) {
            if (s == "") {
                s = item.realPath
            } else {
                s += "," + item.realPath
            }
        }
        insureInspection["medicalHistory"] = s!!
        insureInspection["healthStatus"] = healthStatus!!.content!!
        insureInspection["otherHealthInsurance"] = otherHealthInsurance!!.content!!
        insureInspection["smokingAndAlcoholRecords"] = smokingAndAlcoholRecords!!.content!!
        insureInspection["financialAndOther"] = financialAndOther!!.content!!
        insureInspection["beforeAndAfterOccupationBigDifference"] = beforeAndAfterOccupationBigDifference!!.content!!

        // The serious illness values go into their own map, keyed by the same names that initView
        // reads from the serious illness bean.
        seriousIllnessInspection["medicalRecords"] = medicalRecords!!.content!!
        seriousIllnessInspection["medicalExaminationRecords"] = medicalExaminationRecords!!.content!!
        seriousIllnessInspection["medicalBills"] = medicalBills!!.content!!
        seriousIllnessInspection["hospitalState"] = hospitalState!!.content!!
        seriousIllnessInspection["conditionDuringIllness"] = conditionDuringIllness!!.content!!
        seriousIllnessInspection["reviewTheApplicationForm"] = reviewTheApplicationForm!!.content!!
        seriousIllnessInspection["descriptionOfTheSalesman"] = descriptionOfTheSalesman!!.content!!
        seriousIllnessInspection["verificationByTheHospital"] = verificationByTheHospital!!.content!!
        seriousIllnessInspection["medicalBackground"] = medicalBackground!!.content!!
        seriousIllnessInspection["hospitalizationPlan"] = hospitalizationPlan!!.content!!
        seriousIllnessInspection["workInterruptionDueToMedicalReasons"] = workInterruptionDueToMedicalReasons!!.content!!
        seriousIllnessInspection["checkTheRecords"] = checkTheRecords!!.content!!
        seriousIllnessInspection["familyDiseaseHistory"] = familyDiseaseHistory!!.content!!
        seriousIllnessInspection["evidenceOfSubstanceAbuse"] = evidenceOfSubstanceAbuse!!.content!!
        seriousIllnessInspection["dietaryCravings"] = dietaryCravings!!.content!!
        seriousIllnessInspection["athleticHobby"] = athleticHobby?.content!!

        // The result nests the two section maps under the same keys the payload bean uses for its
        // sections, so the output has the same shape as the input JSON.
        json["insureInspection"] = insureInspection;
        json["seriousIllnessInspection"] = seriousIllnessInspection;
        return json
    }
}
