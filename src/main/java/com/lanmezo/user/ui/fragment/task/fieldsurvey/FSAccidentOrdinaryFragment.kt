/*
 * Presents the ordinary-accident section of a field-survey task as an editable form and turns the
 * form back into a flat map. setJson parses the payload JSON and keeps its ordinaryAccidents part.
 * initView then wires the collapsible sections and radio groups and fills every widget from that
 * part. checkData runs the widgets' own checks in form order and stops at the first one that
 * reports a problem. getData reads the widgets back into a map whose keys are the same model field
 * names that initView restores from, with some keys included only when a radio choice was
 * recorded.
 */
package com.lanmezo.user.ui.fragment.task.fieldsurvey

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import com.alibaba.fastjson.JSONObject
import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.model.SiteInvestigationOrdinaryAccidents
import com.lanmezo.user.model.SiteInvestigationPayloadBean
import com.lanmezo.user.ui.fragment.task.TaskBaseAppFragment
import com.lanmezo.user.widget.TitleEditTextLayoutView
import com.lanmezo.user.widget.TitleExpandLayoutView
import com.lanmezo.user.widget.TitleImageVideoLayoutView
import com.lanmezo.user.widget.TitleRadioLayoutView
import com.luck.picture.lib.entity.LocalMedia

/**
 *
 * desc   : 现场勘查 详情 - 意外险-意外险
 *
 */
class FSAccidentOrdinaryFragment : TaskBaseAppFragment<AppActivity>() {

    /**
     * Result of the last successful parse in setJson. It stays null if setJson was never called or
     * if parsing threw before the assignment.
     */
    private var payloadBean: SiteInvestigationPayloadBean? = null
    /**
     * The accident section that initView restores from. When it is null, every safe call below
     * yields null, so text fields get null content and no radio position is set.
     */
    private var ordinaryAccidents: SiteInvestigationOrdinaryAccidents? = null

    /**
     * Each widget is looked up once on first read and then cached by lazy, so these must not be
     * read before the fragment's view exists. Every use goes through a safe call, so a missing
     * view only skips that step.
     */
    private val teAccidentInfo by lazy { findViewById<TitleExpandLayoutView>(R.id.teAccidentInfo) }
    private val teRiskTakerInfo by lazy { findViewById<TitleExpandLayoutView>(R.id.teRiskTakerInfo) }
    private val teHandlingInfo by lazy { findViewById<TitleExpandLayoutView>(R.id.teHandlingInfo) }
    private val llAccidentInfo by lazy { findViewById<LinearLayout>(R.id.llAccidentInfo) }
    private val tlAmbientCondition by lazy { findViewById<TitleEditTextLayoutView>(R.id.tlAmbientCondition) }
    private val tlReason by lazy { findViewById<TitleEditTextLayoutView>(R.id.tlReason) }
    private val trExclusions by lazy { findViewById<TitleRadioLayoutView>(R.id.trExclusions) }
    private val tlResponsibilityDescription by lazy { findViewById<TitleEditTextLayoutView>(R.id.tlResponsibilityDescription) }
    private val trWitness by lazy { findViewById<TitleRadioLayoutView>(R.id.trWitness) }
    private val tlEyewitnessPresentation by lazy { findViewById<TitleEditTextLayoutView>(R.id.tlEyewitnessPresentation) }
    private val tlWitnessInfo by lazy { findViewById<TitleEditTextLayoutView>(R.id.tlWitnessInfo) }
    private val tiHarm by lazy { findViewById<TitleImageVideoLayoutView>(R.id.tiHarm) }
    private val tlWhere by lazy { findViewById<TitleEditTextLayoutView>(R.id.tlWhere) }
    private val llRiskTakerInfo by lazy { findViewById<LinearLayout>(R.id.llRiskTakerInfo) }
    private val trIdentityVerification by lazy { findViewById<TitleRadioLayoutView>(R.id.trIdentityVerification) }
    private val trFamiliar by lazy { findViewById<TitleRadioLayoutView>(R.id.trFamiliar) }
    private val teWhereabouts by lazy { findViewById<TitleEditTextLayoutView>(R.id.teWhereabouts) }
    private val teDiseaseCaused by lazy { findViewById<TitleEditTextLayoutView>(R.id.teDiseaseCaused) }
    private val trDizziness by lazy { findViewById<TitleRadioLayoutView>(R.id.trDizziness) }
    private val trFainting by lazy { findViewById<TitleRadioLayoutView>(R.id.trFainting) }
    private val trAttack by lazy { findViewById<TitleRadioLayoutView>(R.id.trAttack) }
    private val trImpairment by lazy { findViewById<TitleRadioLayoutView>(R.id.trImpairment) }
    private val trBodyDysfunction by lazy { findViewById<TitleRadioLayoutView>(R.id.trBodyDysfunction) }
    private val trAlcoholDrugs by lazy { findViewById<TitleRadioLayoutView>(R.id.trAlcoholDrugs) }
    private val trPreAccidentBehavior by lazy { findViewById<TitleRadioLayoutView>(R.id.trPreAccidentBehavior) }
    private val teDescription by lazy { findViewById<TitleEditTextLayoutView>(R.id.teDescription) }
    private val teFamilyRelationship by lazy { findViewById<TitleEditTextLayoutView>(R.id.teFamilyRelationship) }
    private val teNature by lazy { findViewById<TitleEditTextLayoutView>(R.id.teNature) }
    private val llHandlingInfo by lazy { findViewById<LinearLayout>(R.id.llHandlingInfo) }
    private val teEmergencyPersonnel by lazy { findViewById<TitleEditTextLayoutView>(R.id.teEmergencyPersonnel) }
    private val teEvidentiaryMaterial by lazy { findViewById<TitleEditTextLayoutView>(R.id.teEvidentiaryMaterial) }
    private val trKeepCopy by lazy { findViewById<TitleRadioLayoutView>(R.id.trKeepCopy) }
    private val trHaveTreated by lazy { findViewById<TitleRadioLayoutView>(R.id.trHaveTreated) }
    private val teHouseCallRecord by lazy { findViewById<TitleEditTextLayoutView>(R.id.teHouseCallRecord) }
    private val teHospitalName by lazy { findViewById<TitleEditTextLayoutView>(R.id.teHospitalName) }
    private val teKnowSituation by lazy { findViewById<TitleEditTextLayoutView>(R.id.teKnowSituation) }
    /**
     * Null until trExclusions reports a position, then true only for position 1. getData writes
     * isResponsibility only when this is non-null, and writes descriptionOfLiability only when it
     * is true.
     */
    private var exclusions: Boolean? = null
    /**
     * Same scheme as exclusions, for trWitness: true only at position 1. When true, getData adds
     * eyewitnessAccounts and contactWitnesses.
     */
    private var witness: Boolean? = null
    /**
     * Assigned only when the saved injuryPerson string is non-null and non-empty. Otherwise it
     * stays uninitialised, and reading it would throw.
     */
    private lateinit var tiHarmList: ArrayList<LocalMedia>
    /**
     * Null until trIdentityVerification reports, then true only for position 1. getData writes
     * reasonArrivingScene only when this is non-null.
     */
    private var identityVerification: Boolean? = null
    /**
     * These Int fields hold the raw radio position reported by each listener, and -1 until the
     * first report. getData reads the widgets' content directly and does not consult them.
     */
    private var familiar: Int = -1
    private var dizziness: Int = -1
    private var fainting: Int = -1
    private var attack: Int = -1
    private var impairment: Int = -1
    private var bodyDysfunction: Int = -1
    private var alcoholDrugs: Int = -1
    /**
     * Boolean gate for relationshipEconomy in getData. It is null until trPreAccidentBehavior
     * reports, then true only for position 1.
     */
    private var preAccidentBehavior: Boolean? = null
    /**
     * Gates attendanceRecords in getData. It is null until trKeepCopy reports a position.
     */
    private var keepCopy: Boolean? = null
    /**
     * Gates visitAHospital in getData. It is null until trHaveTreated reports a position.
     */
    private var haveTreated: Boolean? = null

    companion object {
        /**
         * Creates the fragment with an empty arguments bundle. The form's data arrives later
         * through setJson, not through arguments.
         */
        fun newInstance(): FSAccidentOrdinaryFragment {
            return FSAccidentOrdinaryFragment().apply {
                arguments = Bundle()
            }
        }
    }

    /**
     * Layout that must contain every R.id looked up by the lazy fields above.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_fs_accident_ordinary
    }

    override fun initData() {
    }

    /**
     * Parses the whole payload with fastjson and keeps only its ordinaryAccidents part. Must run
     * before initView for saved values to appear in the form.
     */
    override fun setJson(payloadDataJson: String) {
        try {
            payloadBean = JSONObject.parseObject(
                payloadDataJson,
                SiteInvestigationPayloadBean::class.java
            )
            ordinaryAccidents = payloadBean?.ordinaryAccidents
        } catch (e: Exception) {
            // A parse failure is only logged. payloadBean and ordinaryAccidents keep their
            // previous values, which are null on first use, so the form then opens empty.
            Log.d("json--->", e.message.toString())
        }
    }

    /**
     * Attaches all listeners first and restores saved values afterwards. If setCheckPos notifies a
     * listener, the gating fields and the dependent visibility then follow the restored choice.
     */
    override fun initView() {
        // Passes this fragment as the lifecycle owner of the image/video widget before it receives
        // any data.
        tiHarm?.setLifecycleOwner(this)
        // The three expandable headers only show or hide their matching LinearLayout section.
        // Their check callback is left empty, so checking a header changes nothing here.
        teAccidentInfo?.setCheckListener(object : TitleExpandLayoutView.Listener {

            override fun onCheckChanged(b: Boolean) {

            }

            override fun onExpanded(b: Boolean) {
                llAccidentInfo?.visibility = if (b) View.VISIBLE else View.GONE

            }
        })
        teRiskTakerInfo?.setCheckListener(object : TitleExpandLayoutView.Listener {
            override fun onExpanded(b: Boolean) {
                llRiskTakerInfo?.visibility = if (b) View.VISIBLE else View.GONE
            }

            override fun onCheckChanged(b: Boolean) {

            }
        })
        teHandlingInfo?.setCheckListener(object : TitleExpandLayoutView.Listener {
            override fun onExpanded(b: Boolean) {
                llHandlingInfo?.visibility = if (b) View.VISIBLE else View.GONE
            }

            override fun onCheckChanged(b: Boolean) {

            }
        })
        // Position 1 sets exclusions to true and shows the liability description. Any other
        // position hides the description and clears its text, so stale text is gone if the field
        // is shown again. getData also omits it in that case.
        trExclusions?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                if (pos == 1) {
                    exclusions = true
                    tlResponsibilityDescription?.visibility = View.VISIBLE
                } else {
                    exclusions = false
                    tlResponsibilityDescription?.visibility = View.GONE
                    tlResponsibilityDescription?.editClear()
                }
            }
        })
        // Position 1 shows both witness fields. Any other position hides and clears both, and
        // getData then omits their keys.
        trWitness?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                if (pos == 1) {
                    witness = true
                    tlEyewitnessPresentation?.visibility = View.VISIBLE
                    tlWitnessInfo?.visibility = View.VISIBLE
                } else {
                    witness = false
                    tlEyewitnessPresentation?.visibility = View.GONE
                    tlEyewitnessPresentation?.editClear()
                    tlWitnessInfo?.visibility = View.GONE
                    tlWitnessInfo?.editClear()
                }
            }
        })
        // Only a yes/no flag is kept, true for position 1. Any other position, including later
        // ones, counts as false.
        trIdentityVerification?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                identityVerification = pos == 1
            }
        })
        // These listeners store the raw position with no visibility side effects.
        trFamiliar?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                familiar = pos
            }
        })
        trDizziness?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                dizziness = pos
            }
        })
        trFainting?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                fainting = pos
            }
        })
        trAttack?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                attack = pos
            }
        })
        trImpairment?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                impairment = pos
            }
        })
        trBodyDysfunction?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                bodyDysfunction = pos
            }
        })
        trAlcoholDrugs?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                alcoholDrugs = pos
            }
        })
        trPreAccidentBehavior?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                preAccidentBehavior = pos == 1
            }
        })
        trKeepCopy?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                keepCopy = pos == 1
            }
        })
        trHaveTreated?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                haveTreated = pos == 1
            }
        })
        // Restore step: text fields take the saved string as is. Radio groups map saved strings to
        // positions.
        tlAmbientCondition?.setContent(ordinaryAccidents?.environmental)
        tlReason?.setContent(ordinaryAccidents?.accidentCause)
        // "有" selects position 0 and "无" selects position 1. The null check and any other string
        // leave the group unselected.
        if (ordinaryAccidents?.isResponsibility != null) {
            when (ordinaryAccidents?.isResponsibility) {
                "有" -> {
                    trExclusions?.setCheckPos(0)
                }
                "无" -> {
                    trExclusions?.setCheckPos(1)
                }
            }
        }
        tlResponsibilityDescription?.setContent(ordinaryAccidents?.descriptionOfLiability)

        if (ordinaryAccidents?.isWitness != null) {
            when (ordinaryAccidents?.isWitness) {
                "有" -> {
                    trWitness?.setCheckPos(0)
                }
                "无" -> {
                    trWitness?.setCheckPos(1)
                }
            }
        }
        tlEyewitnessPresentation?.setContent(ordinaryAccidents?.eyewitnessAccounts)
        tlWitnessInfo?.setContent(ordinaryAccidents?.contactWitnesses)
        // Saved media is one comma-separated string of paths.
        if (ordinaryAccidents?.injuryPerson != null && ordinaryAccidents?.injuryPerson != "") {
            tiHarmList = ArrayList()
            // Example: "a.jpg,b.jpg" splits into two LocalMedia entries, each with id 1 and with
            // path and realPath both set to its piece.
            for (path in ordinaryAccidents?.injuryPerson!!.split(",")) {
                val media = LocalMedia()
                media.id = 1
                media.path = path
                media.realPath = path
                tiHarmList.add(media)
            }
            tiHarm?.setData(tiHarmList)
        }
        tlWhere?.setContent(ordinaryAccidents?.itSTheInsurer)
        // Uses "是"/"否" instead of "有"/"无": "是" selects position 0 and "否" selects position 1.
        if (ordinaryAccidents?.reasonArrivingScene != null) {
            when (ordinaryAccidents?.reasonArrivingScene) {
                "是" -> {
                    trIdentityVerification?.setCheckPos(0)
                }
                "否" -> {
                    trIdentityVerification?.setCheckPos(1)
                }
            }
        }
        // Three-valued field: "不清楚" selects the same position 1 as "否", so after restore the
        // widget cannot tell the two apart.
        if (ordinaryAccidents?.whetherADisease != null) {
            when (ordinaryAccidents?.whetherADisease) {
                "是" -> {
                    trFamiliar?.setCheckPos(0)
                }
                "否" -> {
                    trFamiliar?.setCheckPos(1)
                }
                "不清楚" -> {
                    trFamiliar?.setCheckPos(1)
                }
            }
        }
        // These two text fields are filled from haveVertigo and haveFainting, and getData writes
        // them back under the same keys.
        teWhereabouts?.setContent(ordinaryAccidents?.haveVertigo)
        teDiseaseCaused?.setContent(ordinaryAccidents?.haveFainting)
        // The next five groups follow the same pattern: "有" selects 0, while "无" and "不清楚" both
        // select 1. Each group is paired with the model field named in its own condition, and
        // getData uses the same pairing.
        if (ordinaryAccidents?.haveOnsetDisease != null) {
            when (ordinaryAccidents?.haveOnsetDisease) {
                "有" -> {
                    trDizziness?.setCheckPos(0)
                }
                "无" -> {
                    trDizziness?.setCheckPos(1)
                }
                "不清楚" -> {
                    trDizziness?.setCheckPos(1)
                }
            }
        }
        if (ordinaryAccidents?.haveVisualOrHearingImpairment != null) {
            when (ordinaryAccidents?.haveVisualOrHearingImpairment) {
                "有" -> {
                    trFainting?.setCheckPos(0)
                }
                "无" -> {
                    trFainting?.setCheckPos(1)
                }
                "不清楚" -> {
                    trFainting?.setCheckPos(1)
                }
            }
        }
        if (ordinaryAccidents?.haveLossFunction != null) {
            when (ordinaryAccidents?.haveLossFunction) {
                "有" -> {
                    trAttack?.setCheckPos(0)
                }
                "无" -> {
                    trAttack?.setCheckPos(1)
                }
                "不清楚" -> {
                    trAttack?.setCheckPos(1)
                }
            }
        }
        if (ordinaryAccidents?.haveDrinkingAlcoholOrTakingDrugs != null) {
            when (ordinaryAccidents?.haveDrinkingAlcoholOrTakingDrugs) {
                "有" -> {
                    trImpairment?.setCheckPos(0)
                }
                "无" -> {
                    trImpairment?.setCheckPos(1)
                }
                "不清楚" -> {
                    trImpairment?.setCheckPos(1)
                }
            }
        }
        if (ordinaryAccidents?.isDeedsNormal != null) {
            when (ordinaryAccidents?.isDeedsNormal) {
                "有" -> {
                    trBodyDysfunction?.setCheckPos(0)
                }
                "无" -> {
                    trBodyDysfunction?.setCheckPos(1)
                }
                "不清楚" -> {
                    trBodyDysfunction?.setCheckPos(1)
                }
            }
        }
        if (ordinaryAccidents?.descriptionSituation != null) {
            when (ordinaryAccidents?.descriptionSituation) {
                "有" -> {
                    trAlcoholDrugs?.setCheckPos(0)
                }
                "无" -> {
                    trAlcoholDrugs?.setCheckPos(1)
                }
                "不清楚" -> {
                    trAlcoholDrugs?.setCheckPos(1)
                }
            }
        }
        // Uses "正常" for position 0 and "不正常" for position 1. Any other value leaves
        // trPreAccidentBehavior unselected.
        if (ordinaryAccidents?.relationshipEconomy != null) {
            when (ordinaryAccidents?.relationshipEconomy) {
                "正常" -> {
                    trPreAccidentBehavior?.setCheckPos(0)
                }
                "不正常" -> {
                    trPreAccidentBehavior?.setCheckPos(1)
                }
            }
        }
        // Five text fields paired with model fields. getData writes each back under the same key
        // it was read from here.
        teDescription?.setContent(ordinaryAccidents?.occupation)
        teFamilyRelationship?.setContent(ordinaryAccidents?.attnAddress)
        teNature?.setContent(ordinaryAccidents?.supportingMaterials)
        teEmergencyPersonnel?.setContent(ordinaryAccidents?.haveCopy)
        teEvidentiaryMaterial?.setContent(ordinaryAccidents?.isRescue)
        // Both trKeepCopy and trHaveTreated restore with "是" at position 0 and "否" at position 1.
        if (ordinaryAccidents?.attendanceRecords != null) {
            when (ordinaryAccidents?.attendanceRecords) {
                "是" -> {
                    trKeepCopy?.setCheckPos(0)
                }
                "否" -> {
                    trKeepCopy?.setCheckPos(1)
                }
            }
        }
        if (ordinaryAccidents?.visitAHospital != null) {
            when (ordinaryAccidents?.visitAHospital) {
                "是" -> {
                    trHaveTreated?.setCheckPos(0)
                }
                "否" -> {
                    trHaveTreated?.setCheckPos(1)
                }
            }
        }
        // The last three text fields follow the same key pairing as above.
        teHouseCallRecord?.setContent(ordinaryAccidents?.personnelAndCircumstances)
        teHospitalName?.setContent(ordinaryAccidents?.beneficiariesAddress)
        teKnowSituation?.setContent(ordinaryAccidents?.isAFamiliarPlace)
    }

    /**
     * Validates in on-screen order and returns false at the first widget whose contentAndCheckData
     * is true. Returns true only if none is. The description and witness fields are checked only
     * when their gating choice is true. exclusions and witness are unwrapped only after their own
     * radio has passed its check.
     */
    override fun checkData(): Boolean {
        if (tlAmbientCondition?.contentAndCheckData!!) return false
        if (tlReason?.contentAndCheckData!!) return false
        if (trExclusions?.contentAndCheckData!!) return false
        if (exclusions!!) {
            if (tlResponsibilityDescription?.contentAndCheckData!!) return false
        }
        if (trWitness?.contentAndCheckData!!) return false
        if (witness!!) {
            if (tlEyewitnessPresentation?.contentAndCheckData!!) return false
            if (tlWitnessInfo?.contentAndCheckData!!) return false
        }
        if (tiHarm?.contentAndCheckData!!) return false
        if (tlWhere?.contentAndCheckData!!) return false
        if (trIdentityVerification?.contentAndCheckData!!) return false
        if (trFamiliar?.contentAndCheckData!!) return false
        if (teWhereabouts?.contentAndCheckData!!) return false
        if (teDiseaseCaused?.contentAndCheckData!!) return false
        if (trDizziness?.contentAndCheckData!!) return false
        if (trFainting?.contentAndCheckData!!) return false
        if (trAttack?.contentAndCheckData!!) return false
        if (trImpairment?.contentAndCheckData!!) return false
        if (trBodyDysfunction?.contentAndCheckData!!) return false
        if (trAlcoholDrugs?.contentAndCheckData!!) return false
        if (trPreAccidentBehavior?.contentAndCheckData!!) return false
        if (teDescription?.contentAndCheckData!!) return false
        if (teFamilyRelationship?.contentAndCheckData!!) return false
        if (teNature?.contentAndCheckData!!) return false
        if (teEmergencyPersonnel?.contentAndCheckData!!) return false
        if (teEvidentiaryMaterial?.contentAndCheckData!!) return false
        if (trKeepCopy?.contentAndCheckData!!) return false
        if (trHaveTreated?.contentAndCheckData!!) return false
        if (teHouseCallRecord?.contentAndCheckData!!) return false
        if (teHospitalName?.contentAndCheckData!!) return false
        if (teKnowSituation?.contentAndCheckData!!) return false
        return true
    }

    /**
     * Builds the map that pairs with the restore in initView, using the same keys. Every plain
     * text field is always written. Radios gated by a nullable Boolean are written only after the
     * user or the restore has chosen a position.
     */
    override fun getData(): HashMap<String, Any> {
        val data = HashMap<String, Any>()
        data["environmental"] = tlAmbientCondition?.content!!
        data["accidentCause"] = tlReason?.content!!
        // Example: with exclusions true, both isResponsibility and descriptionOfLiability are
        // written. With false, only isResponsibility is written. With null, neither is written.
        if (exclusions != null) {
            data["isResponsibility"] = trExclusions?.content!!
            if (exclusions!!) {
                data["descriptionOfLiability"] = tlResponsibilityDescription?.content!!
            }
        }
        if (witness != null) {
            data["isWitness"] = trWitness?.content!!
            if (witness!!) {
                data["eyewitnessAccounts"] = tlEyewitnessPresentation?.content!!
                data["contactWitnesses"] = tlWitnessInfo?.content!!
            }
        }
        // Joins realPath values with commas, the inverse of the split in initView. Example:
        // entries x and y give "x,y", and an empty list gives "".
        var injuryPerson = ""
        for (media in tiHarm?.dataList!!) {
            injuryPerson = if (injuryPerson == "") {
                media.realPath
            } else {
                injuryPerson + "," + media.realPath
            }
        }
        data["injuryPerson"] = injuryPerson!!
        data["itSTheInsurer"] = tlWhere?.content!!
        // Written only when identityVerification is non-null, meaning trIdentityVerification has
        // reported a position.
        if (identityVerification != null) {
            data["reasonArrivingScene"] = trIdentityVerification?.content!!
        }
        // These Int-tracked radios are written unconditionally, even while their position field is
        // still -1.
        data["whetherADisease"] = trFamiliar?.content!!
        data["haveVertigo"] = teWhereabouts?.content!!
        data["haveFainting"] = teDiseaseCaused?.content!!
        data["haveOnsetDisease"] = trDizziness?.content!!
        data["haveVisualOrHearingImpairment"] = trFainting?.content!!
        data["haveLossFunction"] = trAttack?.content!!
        data["haveDrinkingAlcoholOrTakingDrugs"] = trImpairment?.content!!
        data["isDeedsNormal"] = trBodyDysfunction?.content!!
        data["descriptionSituation"] = trAlcoholDrugs?.content!!
        if (preAccidentBehavior != null) {
            data["relationshipEconomy"] = trPreAccidentBehavior?.content!!
        }
        data["occupation"] = teDescription?.content!!
        data["attnAddress"] = teFamilyRelationship?.content!!
        data["supportingMaterials"] = teNature?.content!!
        data["haveCopy"] = teEmergencyPersonnel?.content!!
        data["isRescue"] = teEvidentiaryMaterial?.content!!
        // Both keys are omitted until their radio has reported a position.
        if (keepCopy != null) {
            data["attendanceRecords"] = trKeepCopy?.content!!
        }
        if (haveTreated != null) {
            data["visitAHospital"] = trHaveTreated?.content!!
        }
        // Written unconditionally, under the same keys that initView restored them from.
        data["personnelAndCircumstances"] = teHouseCallRecord?.content!!
        data["beneficiariesAddress"] = teHospitalName?.content!!
        data["isAFamiliarPlace"] = teKnowSituation?.content!!
        return data
    }
}
