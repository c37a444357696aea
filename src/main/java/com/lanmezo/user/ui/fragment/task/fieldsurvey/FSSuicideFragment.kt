/*
 * Shows and edits the suicide-suspicion section of a site investigation task. setJson parses a
 * payload JSON string into SiteInvestigationPayloadBean and keeps its suspicionOfSuicide part.
 * initView then wires the expand and radio listeners and copies each stored value into its
 * matching form view. checkData walks the form views and stops at the first one that reports a
 * problem, and getData reads every view back into a map whose keys match the property names
 * initView read from. Prefill depends on setJson having run before initView, because initView
 * reads the field that setJson fills.
 */
package com.lanmezo.user.ui.fragment.task.fieldsurvey

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import com.alibaba.fastjson.JSONObject
import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.model.SiteInvestigationPayloadBean
import com.lanmezo.user.model.SiteInvestigationSuspicionOfSuicide
import com.lanmezo.user.ui.fragment.task.TaskBaseAppFragment
import com.lanmezo.user.widget.TitleEditTextLayoutView
import com.lanmezo.user.widget.TitleExpandLayoutView
import com.lanmezo.user.widget.TitleRadioLayoutView

/**
 * Keeps no form text of its own: entered values stay in the views until getData reads them, and
 * the only other state is the parsed section and two radio choices.
 */
class FSSuicideFragment:TaskBaseAppFragment<AppActivity>() {
   /**
    * Suicide-suspicion part of the last parsed payload. It is null until setJson succeeds, or when
    * the payload has no such part, and in that case every setContent call in initView receives
    * null.
    */
   private var suspicionOfSuicide: SiteInvestigationSuspicionOfSuicide?=null
    /**
     * Each view is looked up on first use, so none of these may be touched before the layout from
     * getLayoutId has been inflated.
     */
    private val teSurrounding by lazy { findViewById<TitleExpandLayoutView>(R.id.teSurrounding) }
    private val llSurrounding by lazy { findViewById<LinearLayout>(R.id.llSurrounding) }
    private val teCauseOfDeath by lazy { findViewById<TitleEditTextLayoutView>(R.id.teCauseOfDeath) }
    private val teDeatPhysicalCondition by lazy { findViewById<TitleEditTextLayoutView>(R.id.teDeatPhysicalCondition) }
    private val teRealCauseOfDeath by lazy { findViewById<TitleEditTextLayoutView>(R.id.teRealCauseOfDeath) }
    private val teMedicalPersonnel by lazy { findViewById<TitleEditTextLayoutView>(R.id.teMedicalPersonnel) }
    private val teRiskTakerInfo by lazy { findViewById<TitleExpandLayoutView>(R.id.teRiskTakerInfo) }
    private val llRiskTakerInfo by lazy { findViewById<LinearLayout>(R.id.llRiskTakerInfo) }
    private val trFamiliar by lazy { findViewById<TitleRadioLayoutView>(R.id.trFamiliar) }
    private val teSuicideAttempt by lazy { findViewById<TitleEditTextLayoutView>(R.id.teSuicideAttempt) }
    private val trPsychotherapy by lazy { findViewById<TitleRadioLayoutView>(R.id.trPsychotherapy) }
    private val teSituationDescription by lazy { findViewById<TitleEditTextLayoutView>(R.id.teSituationDescription) }

    private val teInsuranceData by lazy { findViewById<TitleEditTextLayoutView>(R.id.teInsuranceData) }
    private val tePhysicalCondition by lazy { findViewById<TitleEditTextLayoutView>(R.id.tePhysicalCondition) }
    private val trIndividuality by lazy { findViewById<TitleEditTextLayoutView>(R.id.trIndividuality) }
    private val teAmbientImpact by lazy { findViewById<TitleExpandLayoutView>(R.id.teAmbientImpact) }
    private val llAmbientImpact by lazy { findViewById<LinearLayout>(R.id.llAmbientImpact) }
    private val teWorkingConditions by lazy {
        findViewById<TitleEditTextLayoutView>(R.id.teWorkingConditions)
    }
    private val teHaveDeathOfALovedOne by lazy {
        findViewById<TitleEditTextLayoutView>(R.id.teHaveDeathOfALovedOne)
    }
    private val teAbruptChanges by lazy {
        findViewById<TitleEditTextLayoutView>(R.id.teAbruptChanges)
    }
    private val teHaveAccidentOrInjury by lazy {
        findViewById<TitleEditTextLayoutView>(R.id.teHaveAccidentOrInjury)
    }

    private val teHaveGambling by lazy {
        findViewById<TitleEditTextLayoutView>(R.id.teHaveGambling)
    }
    /**
     * Set only by the trPsychotherapy listener: true for position 1, false for any other position,
     * and null while no position has been reported. getData checks only whether it is null.
     */
    private var psychotherapy: Boolean? = null
    /**
     * Last position reported by the trFamiliar listener; -1 means no choice has been reported yet.
     */
    private var familiar = -1
    companion object {
        /**
         * Returns a fragment with an empty argument Bundle; nothing here reads arguments, and the
         * data arrives through setJson instead.
         */
        fun newInstance(): FSSuicideFragment {
            val args = Bundle()
            val fragment = FSSuicideFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private var payloadBean: SiteInvestigationPayloadBean? = null
    /**
     * On a parse error the message is logged and both fields keep their earlier values, so a first
     * call that fails leaves the form empty.
     */
    override fun setJson(payloadDataJson: String) {
        try {
            payloadBean= JSONObject.parseObject(payloadDataJson, SiteInvestigationPayloadBean::class.java)
             suspicionOfSuicide=payloadBean?.suspicionOfSuicide
        }catch (e:Exception){
            Log.d("json--->",e.message.toString())
        }

    }
    /**
     * Layout that must contain every id looked up by the lazy fields above.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_fs_suicide
    }

    override fun initView() {
        // Each expand header only toggles its own LinearLayout between VISIBLE and GONE; its check
        // state is ignored.
        teSurrounding?.setCheckListener(object : TitleExpandLayoutView.Listener {
            override fun onExpanded(b: Boolean) {
                llSurrounding?.visibility = if (b) View.VISIBLE else View.GONE
            }

            override fun onCheckChanged(b: Boolean) {
            }
        })
        teRiskTakerInfo?.setCheckListener(object : TitleExpandLayoutView.Listener {
            override fun onExpanded(b: Boolean) {
                llRiskTakerInfo?.visibility = if (b) View.VISIBLE else View.GONE
            }

            override fun onCheckChanged(b: Boolean) {
            }
        })
        teAmbientImpact?.setCheckListener(object : TitleExpandLayoutView.Listener {
            override fun onExpanded(b: Boolean) {
                llAmbientImpact?.setVisibility(if (b) View.VISIBLE else View.GONE)
            }

            override fun onCheckChanged(b: Boolean) {
            }
        })
        trFamiliar?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                familiar = pos
            }
        })
        trPsychotherapy?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                psychotherapy = pos == 1
            }
        })
        teCauseOfDeath?.setContent( suspicionOfSuicide?.causeAndStatusOfDeath)
        teDeatPhysicalCondition?.setContent(suspicionOfSuicide?.emotionalAndPhysicalStateDeath)
        teRealCauseOfDeath?.setContent( suspicionOfSuicide?.confirmTheCauseOfDeath)
        teMedicalPersonnel?.setContent(suspicionOfSuicide?.hospitalRecords)
        // The stored answer string picks the radio position: the three listed strings map to
        // positions 0, 1 and 2, and any other value leaves the radio unchanged.
        suspicionOfSuicide?.isFamiliarHere?.let {
            when(it){
                "是" -> trFamiliar?.setCheckPos(0)
                "否"  ->trFamiliar?.setCheckPos(1)
                "不清楚"  -> trFamiliar?.setCheckPos(2)
            }
        }

        teSuicideAttempt?.setContent(suspicionOfSuicide?.haveSuicideMotives)
        // Same mapping with two answers, to positions 0 and 1; any other value leaves
        // trPsychotherapy without a position set here.
        suspicionOfSuicide?.isSeenAPsychiatrist?.let {
            when(it){
                "是" -> trPsychotherapy?.setCheckPos(0)
                "否"  ->trPsychotherapy?.setCheckPos(1)
            }
        }

        teSituationDescription?.setContent(suspicionOfSuicide?.descriptionOfTheSituation)
        teInsuranceData?.setContent(suspicionOfSuicide?. otherInsuranceInformation)
        tePhysicalCondition?.setContent(suspicionOfSuicide?.personInDangerState)
        trIndividuality?.setContent(suspicionOfSuicide?.insurersPersonality)
        teWorkingConditions?.setContent(suspicionOfSuicide?.workingConditions)
        teHaveDeathOfALovedOne?.setContent(suspicionOfSuicide?.haveDeathOfALovedOne)
        teAbruptChanges?.setContent(suspicionOfSuicide?. abruptChangesInTheHomeEnvironment)
        teHaveAccidentOrInjury?.setContent(suspicionOfSuicide?.haveAccidentOrInjury)
      teHaveGambling?.setContent(suspicionOfSuicide?.haveGamblingIsOutOfControl)




    }

    /**
     * Nothing is loaded here; prefill happens in initView from the data set by setJson.
     */
    override fun initData() {
    }


    // Passes only when no field reports a problem
    override fun checkData(): Boolean {
        // Fields are checked top to bottom, and the first view whose contentAndCheckData is true
        // ends the check with false, so the fields after it are not checked in that call. The !!
        // throws if a view lookup returned null.
        return if (teCauseOfDeath?.contentAndCheckData!!) {
            false
        } else if (teDeatPhysicalCondition?.contentAndCheckData!!) {
            false
        } else if (teRealCauseOfDeath?.contentAndCheckData!!) {
            false
        } else if (teMedicalPersonnel?.contentAndCheckData!!) {
            false
        } else if (trFamiliar?.contentAndCheckData!!) {
            false
        } else if (teSuicideAttempt?.contentAndCheckData!!) {
            false
        } else if (trPsychotherapy?.contentAndCheckData!!) {
            false
        } else if (teSituationDescription?.contentAndCheckData!!) {
            false
        } else if (teInsuranceData?.contentAndCheckData!!) {
            false
        } else if (tePhysicalCondition?.contentAndCheckData!!) {
            false
        } else if (trIndividuality?.contentAndCheckData!!) {
            false
        } else if (teWorkingConditions?.contentAndCheckData!!) {
            false
        } else if (teHaveDeathOfALovedOne?.contentAndCheckData!!) {
            false
        } else if (teAbruptChanges?.contentAndCheckData!!) {
            false
        } else if (teHaveAccidentOrInjury?.contentAndCheckData!!) {
            false
        } else if (teHaveGambling?.contentAndCheckData!!) {
            false
        } else {
            true
        }

    }
    /**
     * Each key is the same property name that initView reads from
     * SiteInvestigationSuspicionOfSuicide for that view. Every !! throws if its view is missing or
     * its content is null, so all views must exist and return content.
     */
    override fun getData(): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        map["causeAndStatusOfDeath"] = teCauseOfDeath?.content!!
        map["emotionalAndPhysicalStateDeath"] = teDeatPhysicalCondition?.content!!
        map["confirmTheCauseOfDeath"] = teRealCauseOfDeath?.content!!
        map["hospitalRecords"] = teMedicalPersonnel?.content!!
        // The isFamiliarHere key is added whatever trFamiliar holds, including when no position
        // was ever chosen.
        map["isFamiliarHere"] = trFamiliar!!.content
        map["haveSuicideMotives"] = teSuicideAttempt?.content!!
        // isSeenAPsychiatrist is left out of the map while psychotherapy is null, that is, before
        // the trPsychotherapy listener has reported a position.
        if (psychotherapy != null) {
            map["isSeenAPsychiatrist"] = trPsychotherapy!!.content
        }
        map["descriptionOfTheSituation"] = teSituationDescription?.content!!
        map["otherInsuranceInformation"] = teInsuranceData?.content!!
        map["personInDangerState"] = tePhysicalCondition?.content!!
        map["insurersPersonality"] = trIndividuality?.content!!
        map["workingConditions"] = teWorkingConditions?.content!!
        map["haveDeathOfALovedOne"] = teHaveDeathOfALovedOne?.content!!
        map["abruptChangesInTheHomeEnvironment"] = teAbruptChanges?.content!!
        map["haveAccidentOrInjury"] = teHaveAccidentOrInjury?.content!!
        map["haveGamblingIsOutOfControl"] = teHaveGambling?.content!!
        return map
    }
}
