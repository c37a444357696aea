/*
 * Fire field-survey form: setJson parses a JSON payload and keeps its fire section, initView wires
 * expand and radio listeners and prefills the widgets from that section, and getData and checkData
 * read the widgets back for the host. setJson has to run before initView for any prefill, because
 * initView reads only the already parsed section. Radio listeners write nullable flags, and
 * getData uses them to decide which optional keys it sends: a null flag leaves its key out. The
 * sprinkler answer also controls the follow-up use question's visibility, its stored value,
 * whether getData sends it and whether checkData checks it.
 */
package com.lanmezo.user.ui.fragment.task.fieldsurvey

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import com.alibaba.fastjson.JSONObject
import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.model.SiteInvestigationFireDisaster
import com.lanmezo.user.model.SiteInvestigationPayloadBean
import com.lanmezo.user.ui.fragment.task.TaskBaseAppFragment
import com.lanmezo.user.widget.TitleEditTextLayoutView
import com.lanmezo.user.widget.TitleExpandLayoutView
import com.lanmezo.user.widget.TitleRadioLayoutView

class FSFireFragment : TaskBaseAppFragment<AppActivity>() {

    companion object {
        /**
         * Builds an instance with an empty arguments Bundle; no survey data is passed here, as it
         * comes through setJson instead.
         */
        fun newInstance(): FSFireFragment {
            val args: Bundle = Bundle()
            val fragment: FSFireFragment = FSFireFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The whole parsed payload; in this class only its fireDisaster part is read.
     */
    private var payloadBean: SiteInvestigationPayloadBean? = null
    private var fireDisaster: SiteInvestigationFireDisaster? = null

    override fun setJson(payloadDataJson: String) {
        // If parsing throws, the exception is caught and only its message is logged, so
        // payloadBean and fireDisaster keep what they held before (null on a first call), and
        // initView then presets no radio group.
        try {
            payloadBean = JSONObject.parseObject(payloadDataJson, SiteInvestigationPayloadBean::class.java)
            fireDisaster = payloadBean?.fireDisaster
        } catch (e: Exception) {
            Log.d("json--->", e.message.toString())
        }
    }

    /**
     * Each view is looked up on first access and cached by lazy; whatever findViewById returns at
     * that moment, null included, is kept for this instance, so none of these should be read
     * before the layout exists.
     */
    private val teAccidentInfo: TitleExpandLayoutView? by lazy { findViewById(R.id.teAccidentInfo) }
    private val llAccidentInfo: LinearLayout? by lazy { findViewById(R.id.llAccidentInfo) }
    private val trDanger: TitleRadioLayoutView? by lazy { findViewById(R.id.trDanger) }
    private val trExplode: TitleRadioLayoutView? by lazy { findViewById(R.id.trExplode) }
    private val trSuspiciousSmell: TitleRadioLayoutView? by lazy { findViewById(R.id.trSuspiciousSmell) }
    private val teDamageCondition: TitleEditTextLayoutView? by lazy { findViewById(R.id.teDamageCondition) }
    private val teWhenCallPolice: TitleEditTextLayoutView? by lazy { findViewById(R.id.teWhenCallPolice) }
    private val teRiskTakerInfo: TitleExpandLayoutView? by lazy { findViewById(R.id.teRiskTakerInfo) }
    private val llRiskTakerInfo: LinearLayout? by lazy { findViewById(R.id.llRiskTakerInfo) }
    private val teCasualtyInfo: TitleEditTextLayoutView? by lazy { findViewById(R.id.teCasualtyInfo) }
    private val teCorpseInfo: TitleEditTextLayoutView? by lazy { findViewById(R.id.teCorpseInfo) }
    private val teClothingInfo: TitleEditTextLayoutView? by lazy { findViewById(R.id.teClothingInfo) }
    private val tePresenceReason: TitleEditTextLayoutView? by lazy { findViewById(R.id.tePresenceReason) }
    private val trAttemptEscape: TitleRadioLayoutView? by lazy { findViewById(R.id.trAttemptEscape) }
    private val trCauseDeath: TitleRadioLayoutView? by lazy { findViewById(R.id.trCauseDeath) }
    private val teSurrounding: TitleExpandLayoutView? by lazy { findViewById(R.id.teSurrounding) }
    private val llSurrounding: LinearLayout? by lazy { findViewById(R.id.llSurrounding) }
    private val trConvenientTransportation: TitleRadioLayoutView? by lazy { findViewById(R.id.trConvenientTransportation) }
    private val trAmpleWater: TitleRadioLayoutView? by lazy { findViewById(R.id.trAmpleWater) }
    private val trSprinklingSystem: TitleRadioLayoutView? by lazy { findViewById(R.id.trSprinklingSystem) }
    private val trUseOrNot: TitleRadioLayoutView? by lazy { findViewById(R.id.trUseOrNot) }
    private val trExtinguisher: TitleRadioLayoutView? by lazy { findViewById(R.id.trExtinguisher) }


    override fun getLayoutId(): Int {
        return R.layout.fragment_fs_fire
    }

    override fun initView() {
        // Each of the three expandable headers shows or hides its own LinearLayout body; GONE
        // rather than INVISIBLE also removes the body's space from the layout.
        teAccidentInfo?.setCheckListener(object : TitleExpandLayoutView.Listener {
            override fun onExpanded(isExpanded: Boolean) {
                llAccidentInfo?.visibility = if (isExpanded) View.VISIBLE else View.GONE
            }

            override fun onCheckChanged(isCheck: Boolean) {

            }
        })

        teRiskTakerInfo?.setCheckListener(object : TitleExpandLayoutView.Listener {
            override fun onExpanded(isExpanded: Boolean) {
                llRiskTakerInfo?.visibility = if (isExpanded) View.VISIBLE else View.GONE
            }

            override fun onCheckChanged(isCheck: Boolean) {

            }
        })

        teSurrounding?.setCheckListener(object : TitleExpandLayoutView.Listener {
            override fun onExpanded(isExpanded: Boolean) {
                llSurrounding?.visibility = if (isExpanded) View.VISIBLE else View.GONE
            }

            override fun onCheckChanged(isCheck: Boolean) {

            }
        })

        // danger and attemptEscape keep the raw radio position, while the two-option questions
        // store pos == 1 as a Boolean: position 0 gives false, position 1 gives true, and any pick
        // makes the flag non-null.
        trDanger?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                danger = pos
            }
        })

        trExplode?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                explode = pos == 1
            }
        })

        trSuspiciousSmell?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                suspiciousSmell = pos == 1
            }
        })

        trAttemptEscape?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                attemptEscape = pos
            }
        })

        trCauseDeath?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                causeDeath = pos == 1
            }
        })

        trConvenientTransportation?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                convenientTransportation = pos == 1
            }
        })

        trAmpleWater?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                ampleWater = pos == 1
            }
        })

        // Picking position 1 shows the use question; any other pick hides it, clears its widget
        // and resets useOrNot to null, so a stale follow-up answer does not linger once the
        // sprinkler answer changes.
        trSprinklingSystem?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                if (pos == 1) {
                    sprinklingSystem = true
                    trUseOrNot?.visibility = View.VISIBLE
                } else {
                    sprinklingSystem = false
                    useOrNot = null
                    trUseOrNot?.visibility = View.GONE
                    trUseOrNot?.editClear()
                }
            }
        })

        trUseOrNot?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                useOrNot = pos == 1
            }
        })


        trExtinguisher?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                extinguisher = pos == 1
            }
        })


        // Each when maps stored text back to a radio position, for example a haveDangerous of "纵火"
        // selects position 0 of trDanger; text that matches no branch, or a null fireDisaster,
        // leaves the group with no preset.
        when(fireDisaster?.haveDangerous){
            "失火" -> trDanger?.setCheckPos(1)
            "纵火" -> trDanger?.setCheckPos(0)
            "自然" -> trDanger?.setCheckPos(2)

        }
        when(fireDisaster?.haveExplode) {
            "有" -> trExplode?.setCheckPos(0)
            "无" -> trExplode?.setCheckPos(1)
        }
        when(fireDisaster?.haveSuspiciousOdor) {
            "有" -> trSuspiciousSmell?.setCheckPos(0)
            "无" -> trSuspiciousSmell?.setCheckPos(1)
        }
        // Free-text answers go straight to setContent and may be null when fireDisaster or the
        // field itself is missing.
        teDamageCondition?.setContent(fireDisaster?.conditionDamage)
        teWhenCallPolice?.setContent(fireDisaster?.alarmAndArrivalTime)
        teCasualtyInfo?.setContent(fireDisaster?.casualtyInformation)
        teCorpseInfo?.setContent(fireDisaster?.conditionCorpse)
        teClothingInfo?.setContent(fireDisaster?.howToDress)
        tePresenceReason?.setContent(fireDisaster?.thereFieldCause)
        when(fireDisaster?.fleeTheEvidence) {
            "无" -> trAttemptEscape?.setCheckPos(1)
            "有" -> trAttemptEscape?.setCheckPos(0)
            "不清楚" -> trAttemptEscape?.setCheckPos(2)
        }
        when(fireDisaster?.causeOfDeath) {
            "焚烧所致" -> trCauseDeath?.setCheckPos(0)
            "窒息所致" -> trCauseDeath?.setCheckPos(1)
        }

        when(fireDisaster?.isConvenientTransportation) {
            "是" -> trConvenientTransportation?.setCheckPos(0)
            "否" -> trConvenientTransportation?.setCheckPos(1)
        }

        when(fireDisaster?.isWaterSourceSufficiency) {
            "是" -> trAmpleWater?.setCheckPos(0)
            "否" -> trAmpleWater?.setCheckPos(1)
        }

        // The use question is prefilled only when the sprinkler text selects position 0; when it
        // selects position 1, any stored isUse is ignored.
        when(fireDisaster?.haveSprayingSystem) {
            "有" -> {
                trSprinklingSystem?.setCheckPos(0)
                when(fireDisaster?.isUse) {
                    "有" -> trUseOrNot?.setCheckPos(0)
                    "无" -> trUseOrNot?.setCheckPos(1)
                }
            }
            "无" -> trSprinklingSystem?.setCheckPos(1)
        }

        when(fireDisaster?.isFireExtinguishingEquipmentIsEffective) {
            "是" -> trExtinguisher?.setCheckPos(0)
            "否" -> trExtinguisher?.setCheckPos(1)
        }

    }

    override fun initData() {

    }

    /**
     * danger and attemptEscape start at -1 and the Boolean flags at null, and they change only
     * inside the listeners set in initView.
     */
    private var danger: Int = -1
    private var explode: Boolean? = null
    private var suspiciousSmell: Boolean? = null
    private var attemptEscape: Int = -1
    private var causeDeath: Boolean? = null
    //是否方便运输
    private var convenientTransportation: Boolean? = null
    //是否有充足水源
    private var ampleWater: Boolean? = null
    //有无喷洒系统
    private var sprinklingSystem: Boolean? = null
    //是否使用
    private var useOrNot: Boolean? = null
    //灭火设备是否有效
    private var extinguisher: Boolean? = null

    /**
     * Builds the submission map from the widgets' content, not from the flags; the flags only
     * decide whether an optional key is written. haveDangerous, fleeTheEvidence and the six
     * free-text keys are always put. For example, if the explode group never reported a pick,
     * explode stays null and haveExplode is absent from the map. Each !! throws
     * NullPointerException if that view was not found.
     */
    override fun getData(): HashMap<String, Any?> {

        val map = HashMap<String, Any?>()
        map["haveDangerous"] = trDanger!!.content
        if (explode != null) map["haveExplode"] = trExplode!!.content
        if (suspiciousSmell != null) map["haveSuspiciousOdor"] = trSuspiciousSmell!!.content
        map["conditionDamage"] = teDamageCondition?.content!!
        map["alarmAndArrivalTime"] = teWhenCallPolice?.content!!
        map["casualtyInformation"] = teCasualtyInfo?.content!!
        map["conditionCorpse"] = teCorpseInfo?.content!!
        map["howToDress"] = teClothingInfo?.content!!
        map["thereFieldCause"] = tePresenceReason?.content!!
        map["fleeTheEvidence"] = trAttemptEscape!!.content
        if (causeDeath != null) map["causeOfDeath"] = trCauseDeath!!.content
        if (convenientTransportation != null) map["isConvenientTransportation"] = trConvenientTransportation!!.content
        if (ampleWater != null) map["isWaterSourceSufficiency"] = trAmpleWater!!.content
        // isUse is added only under a present, true sprinkler flag, so a map can hold
        // haveSprayingSystem without isUse but never isUse on its own.
        if (sprinklingSystem != null) {
            map["haveSprayingSystem"] = trSprinklingSystem!!.content
            if (sprinklingSystem!!) {
                map["isUse"] = trUseOrNot!!.content
            }
        }
        if (extinguisher != null) map["isFireExtinguishingEquipmentIsEffective"] = trExtinguisher!!.content
        return map
    }

    /**
     * Walks the widgets in form order and returns false at the first one whose contentAndCheckData
     * is true, so later fields are not checked at all; true is returned only when none of the
     * checked widgets reports true.
     */
    override fun checkData(): Boolean {

        if (trDanger?.contentAndCheckData!!) return false
        if (trExplode?.contentAndCheckData!!) return false
        if (trSuspiciousSmell?.contentAndCheckData!!) return false
        if (teDamageCondition?.contentAndCheckData!!) return false
        if (teWhenCallPolice?.contentAndCheckData!!) return false
        if (teCasualtyInfo?.contentAndCheckData!!) return false
        if (teCorpseInfo?.contentAndCheckData!!) return false
        if (teClothingInfo?.contentAndCheckData!!) return false
        if (tePresenceReason?.contentAndCheckData!!) return false
        if (trAttemptEscape?.contentAndCheckData!!) return false
        if (trCauseDeath?.contentAndCheckData!!) return false
        if (trConvenientTransportation?.contentAndCheckData!!) return false
        if (trAmpleWater?.contentAndCheckData!!) return false
        if (trSprinklingSystem?.contentAndCheckData!!) return false
        // The use question is checked only when the sprinkler flag is true, the same case in which
        // the widget is visible and getData adds isUse.
        if (sprinklingSystem!!){
            if (trUseOrNot?.contentAndCheckData!!) return false
        }
        if (trExtinguisher?.contentAndCheckData!!) return false
        return true
    }

}
