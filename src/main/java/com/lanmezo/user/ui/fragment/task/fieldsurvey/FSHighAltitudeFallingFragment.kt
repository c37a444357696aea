/*
 * Builds and validates an on-screen survey form about a fall from height, restores earlier answers
 * into it, and turns the current answers back into a key/value map. setJson parses a JSON payload
 * and keeps its fallingHeight section, which initView later reads to fill the views. initView also
 * attaches listeners that record each radio choice in a field and show or hide the follow-up text
 * box for some questions. checkData walks the fields in form order and reports the first one that
 * fails its check, and getData copies each view's content into a HashMap, using the recorded
 * choices to decide which optional keys go in.
 */
package com.lanmezo.user.ui.fragment.task.fieldsurvey

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import com.alibaba.fastjson.JSONObject
import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.model.SiteInvestigationFallingHeight
import com.lanmezo.user.model.SiteInvestigationPayloadBean
import com.lanmezo.user.ui.fragment.task.TaskBaseAppFragment
import com.lanmezo.user.widget.TitleEditTextLayoutView
import com.lanmezo.user.widget.TitleExpandLayoutView
import com.lanmezo.user.widget.TitleRadioLayoutView

/**
 * Extends TaskBaseAppFragment and overrides its layout, JSON-loading, checking and data-collection
 * hooks; the collapsible sections split the form into accident, person and surroundings groups.
 */
class FSHighAltitudeFallingFragment : TaskBaseAppFragment<AppActivity>() {

    /**
     * Each view is looked up once, on first use, through findViewById; the code reaches them with
     * safe calls, so a missing id turns that line into a no-op.
     */
    private val teAccidentInfo by lazy { findViewById<TitleExpandLayoutView>(R.id.teAccidentInfo) }
    private val llAccidentInfo by lazy { findViewById<LinearLayout>(R.id.llAccidentInfo) }
    private val teLightness by lazy { findViewById<TitleEditTextLayoutView>(R.id.teLightness) }
    private val trDanger by lazy { findViewById<TitleRadioLayoutView>(R.id.trDanger) }
    private val teSituationDescription by lazy { findViewById<TitleEditTextLayoutView>(R.id.teSituationDescription) }
    private val trBurstOut by lazy { findViewById<TitleRadioLayoutView>(R.id.trBurstOut) }
    private val trFallPrevention by lazy { findViewById<TitleRadioLayoutView>(R.id.trFallPrevention) }
    private val trSober by lazy { findViewById<TitleRadioLayoutView>(R.id.trSober) }
    private val teSayWhat by lazy { findViewById<TitleEditTextLayoutView>(R.id.teSayWhat) }
    private val teRiskTakerInfo by lazy { findViewById<TitleExpandLayoutView>(R.id.teRiskTakerInfo) }
    private val llRiskTakerInfo by lazy { findViewById<LinearLayout>(R.id.llRiskTakerInfo) }
    private val teRelationshipStatus by lazy { findViewById<TitleEditTextLayoutView>(R.id.teRelationshipStatus) }
    private val trBruise by lazy { findViewById<TitleRadioLayoutView>(R.id.trBruise) }
    private val trFracture by lazy { findViewById<TitleRadioLayoutView>(R.id.trFracture) }
    private val trBleedingPart by lazy { findViewById<TitleRadioLayoutView>(R.id.trBleedingPart) }
    private val teBleedingDetail by lazy { findViewById<TitleEditTextLayoutView>(R.id.teBleedingDetail) }
    private val teClothing by lazy { findViewById<TitleEditTextLayoutView>(R.id.teClothing) }
    private val teProgressActivity by lazy { findViewById<TitleEditTextLayoutView>(R.id.teProgressActivity) }
    private val trForeignMatter by lazy { findViewById<TitleRadioLayoutView>(R.id.trForeignMatter) }
    private val trShoes by lazy { findViewById<TitleRadioLayoutView>(R.id.trShoes) }
    private val trHaveBeenTo by lazy { findViewById<TitleRadioLayoutView>(R.id.trHaveBeenTo) }
    private val trAcquainted by lazy { findViewById<TitleRadioLayoutView>(R.id.trAcquainted) }
    private val teSurrounding by lazy { findViewById<TitleExpandLayoutView>(R.id.teSurrounding) }
    private val llSurrounding by lazy { findViewById<LinearLayout>(R.id.llSurrounding) }
    private val teSpecificAddress by lazy { findViewById<TitleEditTextLayoutView>(R.id.teSpecificAddress) }
    private val teDiningSituation by lazy { findViewById<TitleEditTextLayoutView>(R.id.teDiningSituation) }

    /**
     * These Boolean fields start as null, meaning no choice has been made yet; getData relies on
     * that null to leave the matching keys out of the map.
     */
    private var danger: Boolean? = null
    /**
     * These Int fields hold the raw chosen position, with -1 for no choice; only sober is read
     * again (in checkData and getData), the others are just written by their listeners.
     */
    private var burstOut: Int = -1
    private var fallPrevention: Int = -1
    private var sober: Int = -1
    private var bruise: Boolean? = null
    private var fracture: Boolean? = null
    private var bleedingPart: Boolean? = null
    private var foreignMatter: Boolean? = null
    private var shoes: Boolean? = null
    private var haveBeenTo: Int = -1
    private var acquainted: Int = -1

    /**
     * Set by setJson and read by initView, so setJson has to run first for any saved answers to
     * show up.
     */
    private var payloadBean: SiteInvestigationPayloadBean? = null
    private var fallingHeight: SiteInvestigationFallingHeight? = null

    companion object {
        /**
         * The argument Bundle is empty; the fragment takes no arguments at creation.
         */
        fun newInstance(): FSHighAltitudeFallingFragment {
            val fragment = FSHighAltitudeFallingFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_fs_high_altitude_falling
    }

    override fun initData() {

    }

    override fun initView() {
        // Each collapsible header shows its LinearLayout of questions when expanded and removes it
        // from the layout (GONE) when collapsed; the header's check callback is not used.
        teAccidentInfo?.setCheckListener(object : TitleExpandLayoutView.Listener {
            override fun onExpanded(expanded: Boolean) {
                llAccidentInfo?.visibility = if (expanded) View.VISIBLE else View.GONE
            }

            override fun onCheckChanged(checked: Boolean) {

            }
        })
        teRiskTakerInfo?.setCheckListener(object : TitleExpandLayoutView.Listener {
            override fun onExpanded(expanded: Boolean) {
                llRiskTakerInfo?.visibility = if (expanded) View.VISIBLE else View.GONE
            }

            override fun onCheckChanged(checked: Boolean) {

            }
        })
        teSurrounding?.setCheckListener(object : TitleExpandLayoutView.Listener {
            override fun onExpanded(expanded: Boolean) {
                llSurrounding?.visibility = if (expanded) View.VISIBLE else View.GONE
            }

            override fun onCheckChanged(checked: Boolean) {

            }
        })
        // Position 1 sets danger to true and shows the situation text box; any other position sets
        // it to false, hides the box and clears its text, so stale text is never sent later.
        trDanger?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                if (pos == 1) {
                    danger = true
                    teSituationDescription?.visibility = View.VISIBLE
                } else {
                    danger = false
                    teSituationDescription?.visibility = View.GONE
                    teSituationDescription?.editClear()
                }
            }
        })
        trBurstOut?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                burstOut = pos
            }
        })
        trFallPrevention?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                fallPrevention = pos
            }
        })
        // The position is kept as an Int so checkData and getData can test sober == 1, the one
        // case in which the follow-up text box stays visible.
        trSober?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                sober = pos
                if (pos == 1) {
                    teSayWhat?.visibility = View.VISIBLE
                } else {
                    teSayWhat?.visibility = View.GONE
                    teSayWhat?.editClear()
                }
            }
        })
        // Any position other than 1 makes bruise false, so after the first choice it is never null
        // again and getData always includes its key.
        trBruise?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                bruise = pos == 1
            }
        })
        trFracture?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                fracture = pos == 1
            }
        })
        // Works like the danger listener: position 1 shows the bleeding detail box, any other
        // hides it and clears its text.
        trBleedingPart?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                if (pos == 1) {
                    bleedingPart = true
                    teBleedingDetail?.visibility = View.VISIBLE
                } else {
                    bleedingPart = false
                    teBleedingDetail?.visibility = View.GONE
                    teBleedingDetail?.editClear()
                }
            }
        })
        trForeignMatter?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                foreignMatter = pos == 1
            }
        })
        trShoes?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                shoes = pos == 1
            }
        })
        // The three-way answers (positions 0, 1 and 2) are kept as plain Ints and not mapped to a
        // Boolean.
        trHaveBeenTo?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                haveBeenTo = pos
            }
        })
        trAcquainted?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                acquainted = pos
            }
        })
        // Fill the views with previously saved answers
        teLightness?.setContent(fallingHeight?.isBright)
        // Saved text answers are mapped back to radio positions; for example "有" selects position
        // 0 and also restores the description text, while "无" selects position 1. A value that
        // matches no branch leaves the radio untouched.
        if (fallingHeight?.haveDangerous != null) {
            when (fallingHeight?.haveDangerous) {
                "有" -> {
                    trDanger?.setCheckPos(0)
                    teSituationDescription?.setContent(fallingHeight?.descriptionSituation)
                }
                "无" -> trDanger?.setCheckPos(1)
            }
        }
        // Questions with three options map "不清楚" to position 2, in addition to the two-way
        // mapping.
        if (fallingHeight?.haveShouting != null) {
            when (fallingHeight?.haveShouting) {
                "无" -> trBurstOut?.setCheckPos(1)
                "有" -> trBurstOut?.setCheckPos(0)
                "不清楚" -> trBurstOut?.setCheckPos(2)
            }
        }
        if (fallingHeight?.preventFalls != null) {
            when (fallingHeight?.preventFalls) {
                "无" -> trFallPrevention?.setCheckPos(1)
                "有" -> trFallPrevention?.setCheckPos(0)
                "不清楚" -> trFallPrevention?.setCheckPos(2)
            }
        }
        if (fallingHeight?.isAwake != null) {
            when (fallingHeight?.isAwake) {
                "否" -> trSober?.setCheckPos(1)
                "是" -> trSober?.setCheckPos(0)
                "不清楚" -> trSober?.setCheckPos(2)
            }
        }
        // Filled whether or not the box is currently visible; its visibility is decided by the
        // sober listener.
        teSayWhat?.setContent(fallingHeight?.descriptionInsurer)
        teRelationshipStatus?.setContent(fallingHeight?.relationshipAndFamilyStatus)
        // Two-option questions that have no follow-up box only select a position.
        if (fallingHeight?.haveNailAndHandAbrasions != null) {
            when (fallingHeight?.haveNailAndHandAbrasions) {
                "有" -> trBruise?.setCheckPos(0)
                "无" -> trBruise?.setCheckPos(1)
            }
        }
        if (fallingHeight?.haveFracture != null) {
            when (fallingHeight?.haveFracture) {
                "有" -> trFracture?.setCheckPos(0)
                "无" -> trFracture?.setCheckPos(1)
            }
        }
        if (fallingHeight?.haveBleedingSite != null) {
            when (fallingHeight?.haveBleedingSite) {
                "有" -> {
                    trBleedingPart?.setCheckPos(0)
                    teBleedingDetail?.setContent(fallingHeight?.descriptionBleeding)
                }
                "无" -> trBleedingPart?.setCheckPos(1)
            }
        }
        teClothing?.setContent(fallingHeight?.clothing)
        teProgressActivity?.setContent(fallingHeight?.causesAndActivity)
        if (fallingHeight?.haveForeignBody != null) {
            when (fallingHeight?.haveForeignBody) {
                "有" -> trForeignMatter?.setCheckPos(0)
                "无" -> trForeignMatter?.setCheckPos(1)
            }
        }
        if (fallingHeight?.isShoes != null) {
            when (fallingHeight?.isShoes) {
                "是" -> trShoes?.setCheckPos(0)
                "否" -> trShoes?.setCheckPos(1)
            }
        }
        // Uses "是"/"否" rather than "有"/"无", with "不清楚" again on position 2.
        if (fallingHeight?.isBeenHere != null) {
            when (fallingHeight?.isBeenHere) {
                "否" -> trHaveBeenTo?.setCheckPos(1)
                "是" -> trHaveBeenTo?.setCheckPos(0)
                "不清楚" -> trHaveBeenTo?.setCheckPos(2)
            }
        }
        if (fallingHeight?.isFamiliarHere != null) {
            when (fallingHeight?.isFamiliarHere) {
                "否" -> trAcquainted?.setCheckPos(1)
                "是" -> trAcquainted?.setCheckPos(0)
                "不清楚" -> trAcquainted?.setCheckPos(2)
            }
        }
        // These two views are filled from the same keys that getData writes them back to, so a
        // save and reload round-trips.
        teSpecificAddress?.setContent(fallingHeight?.fallToTheGround)
        teDiningSituation?.setContent(fallingHeight?.weatherConditions)
    }

    /**
     * Parses the payload with fastjson into SiteInvestigationPayloadBean. If parsing throws, the
     * message is only logged and payloadBean and fallingHeight keep whatever values they had
     * before.
     */
    override fun setJson(payloadDataJson: String) {
        try {
            payloadBean = JSONObject.parseObject(payloadDataJson, SiteInvestigationPayloadBean::class.java)
            fallingHeight = payloadBean?.fallingHeight
        } catch (e: Exception) {
            Log.d("json--->", e.message.toString())
        }
    }

    /**
     * Returns false at the first field whose contentAndCheckData is true and true only when none
     * is; the order of checks follows the order of the form.
     */
    override fun checkData(): Boolean {
        if (teLightness?.contentAndCheckData!!) return false
        if (trDanger?.contentAndCheckData!!) return false
        // The situation text is checked only when danger is true; danger is unwrapped with !!
        // right after trDanger is checked.
        if (danger!!) {
            if (teSituationDescription?.contentAndCheckData!!) return false
        }
        if (trBurstOut?.contentAndCheckData!!) return false
        if (trFallPrevention?.contentAndCheckData!!) return false
        if (trSober?.contentAndCheckData!!) return false
        // The follow-up text is checked only for sober position 1, the same condition that keeps
        // its box visible.
        if (sober == 1) {
            if (teSayWhat?.contentAndCheckData!!) return false
        }
        if (teRelationshipStatus?.contentAndCheckData!!) return false
        if (trBruise?.contentAndCheckData!!) return false
        if (trFracture?.contentAndCheckData!!) return false
        if (trBleedingPart?.contentAndCheckData!!) return false
        // Same rule as for danger: the bleeding detail is checked only when bleedingPart is true.
        if (bleedingPart!!) {
            if (teBleedingDetail?.contentAndCheckData!!) return false
        }
        if (teClothing?.contentAndCheckData!!) return false
        if (teProgressActivity?.contentAndCheckData!!) return false
        if (trForeignMatter?.contentAndCheckData!!) return false
        if (trShoes?.contentAndCheckData!!) return false
        if (trHaveBeenTo?.contentAndCheckData!!) return false
        if (trAcquainted?.contentAndCheckData!!) return false
        if (teSpecificAddress?.contentAndCheckData!!) return false
        if (teDiningSituation?.contentAndCheckData!!) return false
        // Reached only when all checks, including the conditional ones, have passed.
        return true
    }

    /**
     * Each value comes from the view's current content and not from the stored choice fields;
     * those fields only decide whether a key is added.
     */
    override fun getData(): HashMap<String, Any> {
        val data = HashMap<String, Any>()
        data["isBright"] = teLightness?.content!!
        // When no danger choice has been made, neither haveDangerous nor descriptionSituation is
        // put into the map.
        if (danger != null) {
            data["haveDangerous"] = trDanger!!.content
            if (danger!!) {
                data["descriptionSituation"] = teSituationDescription?.content!!
            }
        }
        // These three-way answers are written without looking at their Int fields, so their keys
        // are always present.
        data["haveShouting"] = trBurstOut!!.content
        data["preventFalls"] = trFallPrevention!!.content
        data["isAwake"] = trSober!!.content
        // For example, with sober at position 1 the map gets descriptionInsurer; at 0 or 2 the key
        // is left out.
        if (sober == 1) {
            data["descriptionInsurer"] = teSayWhat?.content!!
        }
        data["relationshipAndFamilyStatus"] = teRelationshipStatus?.content!!
        if (bruise != null) {
            data["haveNailAndHandAbrasions"] = trBruise!!.content
        }
        if (fracture != null) {
            data["haveFracture"] = trFracture!!.content
        }
        // haveBleedingSite is added once a choice exists, and descriptionBleeding only when that
        // choice set bleedingPart to true.
        if (bleedingPart != null) {
            data["haveBleedingSite"] = trBleedingPart!!.content
            if (bleedingPart!!) {
                data["descriptionBleeding"] = teBleedingDetail?.content!!
            }
        }
        data["clothing"] = teClothing?.content!!
        data["causesAndActivity"] = teProgressActivity?.content!!
        if (foreignMatter != null) {
            data["haveForeignBody"] = trForeignMatter!!.content
        }
        if (shoes != null) {
            data["isShoes"] = trShoes!!.content
        }
        // Written unconditionally, like the other three-way answers.
        data["isBeenHere"] = trHaveBeenTo!!.content
        data["isFamiliarHere"] = trAcquainted!!.content
        data["fallToTheGround"] = teSpecificAddress?.content!!
        data["weatherConditions"] = teDiningSituation?.content!!

        // The map holds only the keys that passed the conditions above, so the set of keys varies
        // with the answers given.
        return data
    }
}
