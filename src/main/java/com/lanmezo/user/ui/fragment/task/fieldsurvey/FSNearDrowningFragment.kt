/*
 * Drives the near-drowning section of a field survey form: it loads saved answers from a JSON
 * payload, lets the user edit them, checks that the required fields are filled and exports them as
 * a key/value map. setJson parses the payload into drowning, and initView reads drowning to
 * preselect radio groups and fill text fields. For saved answers to appear, setJson must therefore
 * run before initView. The radio listeners keep a set of state fields up to date, and checkData
 * and getData use those fields to decide which conditional fields to require or emit. Three
 * collapsible sections show or hide their containers, and the ship section's check box also
 * enables or disables its inputs.
 */
package com.lanmezo.user.ui.fragment.task.fieldsurvey

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import com.alibaba.fastjson.JSONObject
import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.model.SiteInvestigationDrowning
import com.lanmezo.user.model.SiteInvestigationPayloadBean
import com.lanmezo.user.ui.fragment.task.TaskBaseAppFragment
import com.lanmezo.user.widget.TitleEditTextLayoutView
import com.lanmezo.user.widget.TitleExpandLayoutView
import com.lanmezo.user.widget.TitleRadioLayoutView

/**
 * Form fragment whose views are looked up lazily by id, so each lookup happens on first access
 * after the layout from getLayoutId is inflated.
 */
class FSNearDrowningFragment: TaskBaseAppFragment<AppActivity>() {
    private val teAccidentInfo by lazy { findViewById<TitleExpandLayoutView>(R.id.teAccidentInfo) }
    private val llAccidentInfo by lazy { findViewById<LinearLayout>(R.id.llAccidentInfo) }
    private val trExpertConclusion by lazy { findViewById<TitleRadioLayoutView>(R.id.trExpertConclusion) }
    private val teCauseOfDeath by lazy { findViewById<TitleEditTextLayoutView>(R.id.teCauseOfDeath) }
    private val trRescue by lazy { findViewById<TitleRadioLayoutView>(R.id.trRescue) }
    private val trEyewitness by lazy { findViewById<TitleRadioLayoutView>(R.id.trEyewitness) }
    private val teWitnessDescription by lazy { findViewById<TitleEditTextLayoutView>(R.id.teWitnessDescription) }
    private val trCallHelp by lazy { findViewById<TitleRadioLayoutView>(R.id.trCallHelp) }
    private val teRiskTakerInfo by lazy { findViewById<TitleExpandLayoutView>(R.id.teRiskTakerInfo) }
    private val llRiskTakerInfo by lazy { findViewById<LinearLayout>(R.id.llRiskTakerInfo) }
    private val trSwimming by lazy { findViewById<TitleRadioLayoutView>(R.id.trSwimming) }
    private val teTechnology by lazy { findViewById<TitleEditTextLayoutView>(R.id.teTechnology) }
    private val teReason by lazy { findViewById<TitleEditTextLayoutView>(R.id.teReason) }
    private val teFarFromShore by lazy { findViewById<TitleEditTextLayoutView>(R.id.teFarFromShore) }
    private val trRemnant by lazy { findViewById<TitleRadioLayoutView>(R.id.trRemnant) }
    private val teClothing by lazy { findViewById<TitleEditTextLayoutView>(R.id.teClothing) }
    private val trMarkOfInjury by lazy { findViewById<TitleRadioLayoutView>(R.id.trMarkOfInjury) }
    private val teShipCondition by lazy { findViewById<TitleExpandLayoutView>(R.id.teShipCondition) }
    private val llShipCondition by lazy { findViewById<LinearLayout>(R.id.llShipCondition) }
    private val teShipInfo by lazy { findViewById<TitleEditTextLayoutView>(R.id.teShipInfo) }
    private val trLifeSavingEquipment by lazy { findViewById<TitleRadioLayoutView>(R.id.trLifeSavingEquipment) }
    private val tePrincipal by lazy { findViewById<TitleEditTextLayoutView>(R.id.tePrincipal) }
    private val trMechanicalNormality by lazy { findViewById<TitleRadioLayoutView>(R.id.trMechanicalNormality) }
    private val trKnowTheShip by lazy { findViewById<TitleRadioLayoutView>(R.id.trKnowTheShip) }
    private val teSpeed by lazy { findViewById<TitleEditTextLayoutView>(R.id.teSpeed) }
    private val trSmooth by lazy { findViewById<TitleRadioLayoutView>(R.id.trSmooth) }
    private val trGuardrailFree by lazy { findViewById<TitleRadioLayoutView>(R.id.trGuardrailFree) }

    /**
     * Parsed payload and its drowning part. Both stay null if setJson was never called or parsing
     * failed, and every read of drowning in initView then finds nothing to restore.
     */
    private var payloadBean: SiteInvestigationPayloadBean? = null
    private var drowning: SiteInvestigationDrowning? = null
    /**
     * Holds the raw radio position from trExpertConclusion. The value -1 means no position has
     * been reported yet; checkData and getData only treat the value 1 specially.
     */
    private var expertConclusion = -1
    /**
     * The nullable flags mean no answer has been picked while null, and getData leaves out a field
     * whose flag is still null.
     */
    private var rescue: Boolean? = null
    private var eyewitness: Boolean? = null
    private var callhelp = -1
    private var swimming: Boolean? = null
    private var remnant: Boolean? = null
    private var markOfInjury: Boolean? = null
    private var lifeSavingEquipment: Boolean? = null
    private var mechanicalNormality: Boolean? = null
    /**
     * Raw position from trKnowTheShip, starting at -1 like expertConclusion; getData reads the
     * control's content directly rather than this value.
     */
    private var knowTheShip = -1
    private var smooth: Boolean? = null
    private var guardrailFree: Boolean? = null

    /**
     * 初始化数据
     */
    override fun setJson(payloadDataJson: String) {
        // fastjson maps the payload onto SiteInvestigationPayloadBean, and drowning is taken from
        // its drowning property.
        try {
            payloadBean =  JSONObject.parseObject(payloadDataJson, SiteInvestigationPayloadBean::class.java)

            drowning = payloadBean?.drowning
        } catch (e: Exception) {
            // A malformed payload is only logged; payloadBean and drowning keep whatever values
            // they held before, so the form opens without restored answers.
            Log.d("json--->", e.message.toString())
        }
    }

    companion object {
        /**
         * Creates the fragment with an empty argument bundle, so all form data arrives later
         * through setJson.
         */
        fun newInstance() : FSNearDrowningFragment {
            val args = Bundle()
            val fragment = FSNearDrowningFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_fs_near_drowning
    }

    /**
     * Registers every listener first and then applies the saved answers from drowning, so the form
     * opens with the stored selections and texts.
     */
    override fun initView() {
        // The expand arrow of each section only toggles its LinearLayout between VISIBLE and GONE.
        // Collapsing hides the inputs but keeps their values, so they are still checked and
        // exported.
        teAccidentInfo?.setCheckListener(object : TitleExpandLayoutView.Listener{
            override fun onCheckChanged(check: Boolean) {
            }

            override fun onExpanded(isExpanded: Boolean) {
                llAccidentInfo?.visibility = if (isExpanded) View.VISIBLE  else View.GONE
            }
        })
        teRiskTakerInfo?.setCheckListener(object : TitleExpandLayoutView.Listener{
            override fun onCheckChanged(check: Boolean) {
            }

            override fun onExpanded(isExpanded: Boolean) {
                llRiskTakerInfo?.visibility = if (isExpanded) View.VISIBLE  else View.GONE
            }
        })
        teShipCondition?.setCheckListener(object : TitleExpandLayoutView.Listener{
            // Ticking the ship section enables its eight inputs and unticking disables them.
            // checkData and getData read that same check state to skip or emit the whole ship
            // block.
            override fun onCheckChanged(check: Boolean) {
                teShipInfo?.setViewEnabled(check)
                trLifeSavingEquipment?.setViewEnabled(check)
                tePrincipal?.setViewEnabled(check)
                trMechanicalNormality?.setViewEnabled(check)
                trKnowTheShip?.setViewEnabled(check)
                teSpeed?.setViewEnabled(check)
                trSmooth?.setViewEnabled(check)
                trGuardrailFree?.setViewEnabled(check)
            }

            override fun onExpanded(isExpanded: Boolean) {
                llShipCondition?.visibility = if (isExpanded) View.VISIBLE  else View.GONE
            }
        })
        trExpertConclusion?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(position: Int) {
                // Position 1 shows the cause-of-death field and records 1, which makes checkData
                // require that field and getData export it. Any other position hides the field and
                // clears it.
                if (position == 1) {
                    expertConclusion = 1
                    teCauseOfDeath?.visibility = View.VISIBLE
                } else {
                    expertConclusion = position
                    teCauseOfDeath?.visibility = View.GONE
                    teCauseOfDeath?.editClear()
                }
            }
        })
        trRescue?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(position: Int) {
                // Stores true only for position 1, so position 0 gives false. Any selection makes
                // the flag non-null, which is what getData tests before exporting haveRescue.
                rescue = position == 1
            }
        })
        trEyewitness?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(position: Int) {
                // Position 1 sets eyewitness to true and reveals the description. Other positions
                // set it to false, hide the description and empty it, so checkData skips it and
                // getData leaves witnessDescription out.
                if (position == 1) {
                    eyewitness = true
                    teWitnessDescription?.visibility = View.VISIBLE
                } else {
                    eyewitness = false
                    teWitnessDescription?.visibility = View.GONE
                    teWitnessDescription?.editClear()
                }
            }
        })
        trCallHelp?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(position: Int) {
                // The raw position is kept here, for example 2 for the third option; getData
                // exports trCallHelp's content directly.
                callhelp = position
            }
        })
        trSwimming?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(position: Int) {
                // Same pattern as the eyewitness group: position 1 reveals and requires the
                // technique text, and any other position hides and clears it.
                if (position == 1) {
                    swimming = true
                    teTechnology?.visibility = View.VISIBLE
                } else {
                    swimming = false
                    teTechnology?.visibility = View.GONE
                    teTechnology?.editClear()
                }
            }
        })
        trRemnant?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(position: Int) {
                remnant = position == 1
            }
        })
        trMarkOfInjury?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(position: Int) {
                markOfInjury= position == 1
            }
        })
        trLifeSavingEquipment?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(position: Int) {
                lifeSavingEquipment= position == 1
            }
        })
        trMechanicalNormality?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(position: Int) {
                mechanicalNormality= position == 1
            }
        })
        trKnowTheShip?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(position: Int) {
                knowTheShip = position
            }
        })

        trSmooth?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(position: Int) {
                smooth = position == 1
            }
        })
        trGuardrailFree?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(position: Int) {
                guardrailFree= position == 1
            }
        })

        // Each stored string is matched against the literal option values and turned into a radio
        // position; a null drowning or a value that matches no branch leaves the control
        // untouched. For "是", the saved causeOfDeath text is also loaded into teCauseOfDeath.
        when(drowning?.isIdentification()) {
            "是" -> {
                trExpertConclusion?.setCheckPos(0)
                teCauseOfDeath?.setContent(drowning?.causeOfDeath)
            }
            "否" -> trExpertConclusion?.setCheckPos(1)
            "不清楚" -> trExpertConclusion?.setCheckPos(2)
        }
        // The stored shipCondition sets the ship section's check box, which controls whether its
        // fields are validated and exported.
        when(drowning?.shipCondition) {
            "是" ->  teShipCondition?.setCheck(true)
            "否" -> teShipCondition?.setCheck(false)
        }
        when(drowning?.haveRescue) {
            "有" ->  trRescue?.setCheckPos(0)
            "无" -> trRescue?.setCheckPos(1)
        }
        // A stored "有" also restores the witness description text; "无" only selects position 1.
        when(drowning?.haveEyewitness) {
            "有" ->  {
                trEyewitness?.setCheckPos(0)
                teWitnessDescription?.setContent(drowning?.witnessDescription)
            }
            "无" -> trEyewitness?.setCheckPos(1)
        }

        when(drowning?.haveCallsForHelp) {
            "有" -> trCallHelp?.setCheckPos(0)
            "无" -> trCallHelp?.setCheckPos(1)
            "不清楚" -> trCallHelp?.setCheckPos(2)
        }
        when(drowning?.isAbleToSwim()) {
            "是" -> {
                trSwimming?.setCheckPos(0)
               teTechnology?.setContent(drowning?.howAboutTechnology)
            }
            "否" -> trSwimming?.setCheckPos(1)
            "不清楚" -> trSwimming?.setCheckPos(2)
        }
        // Free-text answers are copied straight into their fields, with no matching step.
        teReason?.setContent(drowning?.reasonsWatersDanger)
        teFarFromShore?.setContent(drowning?.shoreDistance)
        when(drowning?.haveLegacy) {
            "有" -> trRemnant?.setCheckPos(0)
            "无" -> trRemnant?.setCheckPos(1)
        }
        teClothing?.setContent(drowning?.clothingAtTheTimeOfTheFound)
        when(drowning?.haveSignsOfBodilyInjury) {
            "有" -> trMarkOfInjury?.setCheckPos(0)
            "无" -> trMarkOfInjury?.setCheckPos(1)
        }
        teShipInfo?.setContent(drowning?.vesselInformation)
        when(drowning?.haveLifeSavingEquipment) {
            "是" -> trLifeSavingEquipment?.setCheckPos(0)
            "否" -> trLifeSavingEquipment?.setCheckPos(1)
        }
        tePrincipal?.setContent(drowning?.vesselChargePerson)
        when(drowning?.isEquipmentRunningNormally()) {
            "是" -> trMechanicalNormality?.setCheckPos(0)
            "否" -> trMechanicalNormality?.setCheckPos(1)
        }
        // Both "否" and "不清楚" select position 1 here.
        when(drowning?.isFamiliarizeYourselfWithTheBoat()) {
            "是" -> trKnowTheShip?.setCheckPos(0)
            "否" -> trKnowTheShip?.setCheckPos(1)
            "不清楚" -> trKnowTheShip?.setCheckPos(1)
        }
        teSpeed?.setContent(drowning?.boatSpeed)
        when(drowning?.isDeckIsSmooth()) {
            "是" -> trSmooth?.setCheckPos(0)
            "否" -> trSmooth?.setCheckPos(1)
        }
        when(drowning?.haveGuardrail) {
            "有" -> trGuardrailFree?.setCheckPos(0)
            "无" -> trGuardrailFree?.setCheckPos(1)
        }

    }

    override fun initData() {
    }

    /**
     * Returns false at the first failing field and true only if every required field passes;
     * getContentAndCheckData reporting true means that control failed its check. Fields are
     * checked in form order, so the first one the user must correct is the topmost.
     */
    override fun checkData(): Boolean {
        if(trExpertConclusion?.getContentAndCheckData()!!) {
            return false
        }
        // The cause of death is required only while the expert conclusion position is 1.
        if(expertConclusion == 1 && teCauseOfDeath?.getContentAndCheckData()!!) {
            return false
        }
        if(trRescue?.getContentAndCheckData()!!) {
            return false
        }
        if(trEyewitness?.getContentAndCheckData()!!) {
            return false
        }

        // The witness description is checked only when eyewitness is true, and the technique text
        // below only when swimming is true.
        if(eyewitness!! && teWitnessDescription?.getContentAndCheckData()!!) {
            return false
        }
        if(trCallHelp?.getContentAndCheckData()!!) {
            return false
        }
        if(trSwimming?.getContentAndCheckData()!!) {
            return false
        }
        if(swimming!! && teTechnology?.getContentAndCheckData()!!) {
            return false
        }
        if(teReason?.getContentAndCheckData()!!) {
            return false
        }
        if(teFarFromShore?.getContentAndCheckData()!!) {
            return false
        }
        if(trRemnant?.getContentAndCheckData()!!) {
            return false
        }
        if(teClothing?.getContentAndCheckData()!!) {
            return false
        }
        if(trMarkOfInjury?.getContentAndCheckData()!!) {
            return false
        }
        // The eight ship fields are checked only when the ship section is ticked; otherwise
        // validation ends after the bodily injury group.
        if(teShipCondition?.getCheck()!!) {
            if(teShipInfo?.getContentAndCheckData()!!) {
                return false
            }

            if(trLifeSavingEquipment?.getContentAndCheckData()!!) {
                return false
            }
            if(tePrincipal?.getContentAndCheckData()!!) {
                return false
            }
            if(trMechanicalNormality?.getContentAndCheckData()!!) {
                return false
            }
            if(trKnowTheShip?.getContentAndCheckData()!!) {
                return false
            }
            if(teSpeed?.getContentAndCheckData()!!) {
                return false
            }
            if(trSmooth?.getContentAndCheckData()!!) {
                return false
            }
            if(trGuardrailFree?.getContentAndCheckData()!!) {
                return false
            }
        }
        return true
    }

    /**
     * Builds the map sent for this section, using the payload's field names as keys so the keys
     * line up with the properties initView restores from.
     */
    override fun getData(): HashMap<String, Any?> {
        val map = HashMap<String, Any?>()
        // The expert conclusion, calls for help and the free-text fields are always written. The
        // yes/no groups tracked by nullable flags are written only after the user has picked an
        // option.
        map["isIdentification"] = trExpertConclusion!!.getContent()
        // causeOfDeath is added only when expertConclusion is 1, matching the rule in checkData.
        if(expertConclusion == 1) {
            map["causeOfDeath"] = teCauseOfDeath?.getContent()!!
        }
        if(rescue != null) {
            map["haveRescue"] = trRescue!!.getContent()
        }
        // witnessDescription is nested under the eyewitness check, so it is written only when
        // eyewitness is true.
        if(eyewitness != null) {
            map["haveEyewitness"] = trEyewitness!!.getContent()
            if(eyewitness!!) {
                map["witnessDescription"] = teWitnessDescription?.getContent()!!
            }
        }
       map["haveCallsForHelp"] = trCallHelp!!.getContent()
        if(swimming != null) {
            map["isAbleToSwim"] = trSwimming!!.getContent()
            if(swimming!!) {
                map["howAboutTechnology"] = teTechnology?.getContent()!!
            }
        }
        map["reasonsWatersDanger"] = teReason?.getContent()!!
        map["shoreDistance"] = teFarFromShore?.getContent()!!
        if(remnant != null) {
            map["haveLegacy"] = trRemnant!!.getContent()
        }
        map["clothingAtTheTimeOfTheFound"] = teClothing?.getContent()!!
        if(markOfInjury != null) {
            map["haveSignsOfBodilyInjury"] = trMarkOfInjury!!.getContent()
        }

        // shipCondition is always written, "是" when the section is ticked and "否" otherwise. In
        // the "否" case, none of the eight ship fields appear in the map.
        if(teShipCondition?.getCheck()!!) {
            map["shipCondition"] = "是"
            map["vesselInformation"] = teShipInfo?.getContent()!!
            if(lifeSavingEquipment != null){
                map["haveLifeSavingEquipment"] = trLifeSavingEquipment!!.getContent()
            }
            map["vesselChargePerson"] = tePrincipal?.getContent()!!
            if(mechanicalNormality != null){
                map["isEquipmentRunningNormally"] = trMechanicalNormality!!.getContent()
            }
            // Unlike most other radio answers in this block, the boat familiarity answer is read
            // from the control's content without a null check on a flag.
            map["isFamiliarizeYourselfWithTheBoat"] = trKnowTheShip!!.getContent()
            map["boatSpeed"] = teSpeed?.getContent()!!
            if(smooth != null){
                map["isDeckIsSmooth"] = trSmooth!!.getContent()
            }
            if(guardrailFree != null){
                map["haveGuardrail"] = trGuardrailFree!!.getContent()
            }
        } else {
            map["shipCondition"] = "否"
        }
        return map
    }
}
