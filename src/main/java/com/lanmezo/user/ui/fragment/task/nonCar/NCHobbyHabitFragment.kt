/*
 * Holds one step of a non-car case form: smoking, drinking, medication, substance use, a list of
 * sports, survey method, data source and a contact. setJson parses a JSON payload into
 * NonCarCasePayloadBean and keeps its hobbyHabit part. initView then wires listeners that show or
 * hide input areas and fills every widget from that part, so setJson must run before initView for
 * saved answers to appear. checkData walks the sections in a fixed order and stops at the first
 * failure. getData reads the same widgets back into a map whose keys use the hobbyHabit field
 * names read during prefill.
 */
package com.lanmezo.user.ui.fragment.task.nonCar

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioGroup
import com.alibaba.fastjson.JSONObject
import com.hjq.shape.view.ShapeCheckBox
import com.hjq.shape.view.ShapeEditText
import com.hjq.toast.ToastUtils
import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.model.NonCarCasePayloadBean
import com.lanmezo.user.ui.fragment.task.TaskBaseAppFragment
import com.lanmezo.user.widget.TitleEditTextLayoutView
import com.lanmezo.user.widget.TitleExpandLayoutView
import com.lanmezo.user.widget.TitleRadioLayoutView

/**
 * Form fragment on TaskBaseAppFragment; every widget is resolved lazily from
 * fragment_nc_hobby_habit, and the only answer kept in a field is sources.
 */
class NCHobbyHabitFragment : TaskBaseAppFragment<AppActivity>() {

    companion object {
        /**
         * Creates the fragment with an empty argument Bundle; no form data travels through
         * arguments, since the payload is supplied through setJson.
         */
        fun newInstance() = NCHobbyHabitFragment().apply {
            arguments = Bundle()
        }
    }

    /**
     * Hobby and habit part of the parsed payload. It stays null when setJson is never called or
     * parsing throws; initView then skips every yes/no branch and passes null to the text setters.
     */
    private var hobbyHabit: NonCarCasePayloadBean.HobbyHabit? = null
    /**
     * Whole parsed payload; this class reads only its hobbyHabit part.
     */
    private var payloadBean: NonCarCasePayloadBean? = null

    /**
     * On any exception the message is logged under the tag "json--->" and both fields keep their
     * earlier values, so a bad payload after a good one does not clear the prefill data.
     */
    override fun setJson(payloadDataJson: String) {
        try {
            payloadBean = JSONObject.parseObject(
                payloadDataJson,
                NonCarCasePayloadBean::class.java
            )
            // Taken from the freshly parsed bean, so a payload without a hobbyHabit object sets
            // this to null even if an earlier call filled it.
            hobbyHabit = payloadBean?.hobbyHabit
        } catch (e: Exception) {
            Log.d("json--->", e.message.toString())
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_nc_hobby_habit
    }

    /**
     * Registers listeners first and prefills afterwards, so change notifications raised by the
     * prefill calls already reach the handlers. For example, RadioGroup.check fires its
     * OnCheckedChangeListener; with the order swapped, a saved source would leave sources empty
     * and checkData would reject the form.
     */
    override fun initView() {
        // The three expandable headers only drive visibility: tel1 shows or hides ll1, tel2 does
        // the same for ll2 and tel3 for ll3. Their check callbacks are empty.
        tel1?.setCheckListener(object : TitleExpandLayoutView.Listener {
            override fun onCheckChanged(isChecked: Boolean) {
            }

            override fun onExpanded(isExpanded: Boolean) {
                ll1?.visibility = if (isExpanded) View.VISIBLE else View.GONE
            }
        })
        tel2?.setCheckListener(object : TitleExpandLayoutView.Listener {
            override fun onCheckChanged(isChecked: Boolean) {
            }

            override fun onExpanded(isExpanded: Boolean) {
                ll2?.visibility = if (isExpanded) View.VISIBLE else View.GONE
            }
        })
        tel3?.setCheckListener(object : TitleExpandLayoutView.Listener {
            override fun onCheckChanged(isChecked: Boolean) {

            }

            override fun onExpanded(isExpanded: Boolean) {
                ll3?.visibility = if (isExpanded) View.VISIBLE else View.GONE
            }
        })

        // A reported position of 1 shows edit field 1 of smoke, and any other position hides it;
        // the second argument of setShowEdit picks which edit field is toggled.
        smoke?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                when (pos) {
                    1 -> smoke?.setShowEdit(true,1)
                    else -> smoke?.setShowEdit(false,1)
                }
            }
        })

        // Same rule as smoke, but position 1 toggles edit fields 1 and 3 together; getData reads
        // them as the quit years and the quit reason.
        quitSmoking?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                when (pos) {
                    1 -> {
                        quitSmoking?.setShowEdit(true,1)
                        quitSmoking?.setShowEdit(true,3)
                    }
                    else -> {
                        quitSmoking?.setShowEdit(false,1)
                        quitSmoking?.setShowEdit(false,3)
                    }
                }
            }
        })

        // drink follows the same rule as smoke, toggling only edit field 1.
        drink?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                when (pos) {
                    1 -> drink?.setShowEdit(true,1)
                    else -> drink?.setShowEdit(false,1)
                }
            }
        })

        // quitDrinking follows the same rule as quitSmoking, toggling edit fields 1 and 3
        // together.
        quitDrinking?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                when (pos) {
                    1 -> {
                        quitDrinking?.setShowEdit(true,1)
                        quitDrinking?.setShowEdit(true,3)
                    }
                    else -> {
                        quitDrinking?.setShowEdit(false,1)
                        quitDrinking?.setShowEdit(false,3)
                    }
                }
            }
        })

        // Here the radio choice shows or hides a separate TitleEditTextLayoutView instead of an
        // edit field inside the radio widget; substance below follows the same pattern with
        // substanceDescription.
        medication?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                when (pos) {
                    1 -> medicationDescription?.visibility = View.VISIBLE
                    else -> medicationDescription?.visibility = View.GONE
                }
            }
        })
        substance?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                when (pos) {
                    1 -> substanceDescription?.visibility = View.VISIBLE
                    else -> substanceDescription?.visibility = View.GONE
                }
            }
        })
        // Only the two known button ids change sources. Any other id, including -1 from
        // clearCheck, leaves the last value in place, so sources never returns to empty once it
        // has been set.
        rgSources?.setOnCheckedChangeListener { radioGroup, i ->
            when (i) {
                R.id.rbDataSource1 -> {
                    sources = "本公司"
                }
                R.id.rbDataSource2 -> {
                    sources = "其他"
                }
            }
        }
        //数据回显
        if (hobbyHabit?.smoke != null) {
            // Each yes/no answer maps "是" to position 0 and "否" to position 1; any other stored
            // string leaves the widget untouched. Only the "是" branch restores detail text, so a
            // stored dailySmoke is ignored when smoke is "否".
            if (hobbyHabit?.smoke == "是") {
                smoke?.setCheckPos(0)
                smoke?.setContentText1(hobbyHabit?.dailySmoke)
            } else if (hobbyHabit?.smoke == "否") {
                smoke?.setCheckPos(1)
            }
        }
        if (hobbyHabit?.quitSmoking != null) {
            // Years go into edit field 1 and the reason into edit field 3, the same slots getData
            // reads back.
            if (hobbyHabit?.quitSmoking == "是") {
                quitSmoking?.setCheckPos(0)
                quitSmoking?.setContentText1(hobbyHabit?.quitSmokingYears)
                quitSmoking?.setContentText3(hobbyHabit?.quitSmokingReason)
            } else if (hobbyHabit?.quitSmoking == "否") {
                quitSmoking?.setCheckPos(1)
            }
        }
        if (hobbyHabit?.drink != null) {
            // Drinking restores dailyDrink into edit field 1, only when the answer is "是".
            if (hobbyHabit?.drink == "是") {
                drink?.setCheckPos(0)
                drink?.setContentText1(hobbyHabit?.dailyDrink)
            } else if (hobbyHabit?.drink == "否") {
                drink?.setCheckPos(1)
            }
        }
        if (hobbyHabit?.quitDrinking != null) {
            if (hobbyHabit?.quitDrinking == "是") {
                quitDrinking?.setCheckPos(0)
                quitDrinking?.setContentText1(hobbyHabit?.quitDrinkingYears)
                quitDrinking?.setContentText3(hobbyHabit?.quitDrinkingReason)
            } else if (hobbyHabit?.quitDrinking == "否") {
                quitDrinking?.setCheckPos(1)
            }
        }

        if (hobbyHabit?.medication != null) {
            // The medication description below is restored whether or not the answer is "是",
            // unlike the smoking and drinking details.
            if (hobbyHabit?.medication == "是") {
                medication?.setCheckPos(0)
            } else if (hobbyHabit?.medication == "否") {
                medication?.setCheckPos(1)
            }
        }
        medicationDescription?.setContent(hobbyHabit?.medicationDescription)
        if (hobbyHabit?.substance != null) {
            if (hobbyHabit?.substance == "是") {
                substance?.setCheckPos(0)
            } else if (hobbyHabit?.substance == "否") {
                substance?.setCheckPos(1)
            }
        }
        substanceDescription?.setContent(hobbyHabit?.substanceDescription)

        if (hobbyHabit?.skipRope != null) {
            // Check boxes use "是" to check and "否" to uncheck, and anything else keeps the layout
            // state. The frequency text after each block is restored regardless of the box.
            if (hobbyHabit?.skipRope == "是") {
                skipRope?.isChecked = true
            } else if (hobbyHabit?.skipRope == "否") {
                skipRope?.isChecked = false
            }
        }
        // setText(null) on an EditText shows empty text, so a missing value leaves the field
        // blank.
        skipRopeFrequency?.setText(hobbyHabit?.skipRopeFrequency)

        if (hobbyHabit?.ski != null) {
            if (hobbyHabit?.ski == "是") {
                ski?.isChecked = true
            } else if (hobbyHabit?.ski == "否") {
                ski?.isChecked = false
            }
        }
        skiFrequency?.setText(hobbyHabit?.skiFrequency)

        if (hobbyHabit?.mountaineering != null) {
            if (hobbyHabit?.mountaineering == "是") {
                mountaineering?.isChecked = true
            } else if (hobbyHabit?.mountaineering == "否") {
                mountaineering?.isChecked = false
            }
        }
        mountaineeringFrequency?.setText(hobbyHabit?.mountaineeringFrequency)

        if (hobbyHabit?.surf != null) {
            if (hobbyHabit?.surf == "是") {
                surf?.isChecked = true
            } else if (hobbyHabit?.surf == "否") {
                surf?.isChecked = false
            }
        }
        surfFrequency?.setText(hobbyHabit?.surfFrequency)

        if (hobbyHabit?.diving != null) {
            if (hobbyHabit?.diving == "是") {
                diving?.isChecked = true
            } else if (hobbyHabit?.diving == "否") {
                diving?.isChecked = false
            }
        }
        divingFrequency?.setText(hobbyHabit?.divingFrequency)

        if (hobbyHabit?.sports != null) {
            if (hobbyHabit?.sports == "是") {
                sports?.isChecked = true
            } else if (hobbyHabit?.sports == "否") {
                sports?.isChecked = false
            }
        }
        sportsFrequency?.setText(hobbyHabit?.sportsFrequency)

        if (hobbyHabit?.shooting != null) {
            if (hobbyHabit?.shooting == "是") {
                shooting?.isChecked = true
            } else if (hobbyHabit?.shooting == "否") {
                shooting?.isChecked = false
            }
        }
        shootingDescription?.setText(hobbyHabit?.shootingDescription)

        if (hobbyHabit?.other != null) {
            if (hobbyHabit?.other == "是") {
                other?.isChecked = true
            } else if (hobbyHabit?.other == "否") {
                other?.isChecked = false
            }
        }
        otherDescription?.setText(hobbyHabit?.otherDescription)

        if (hobbyHabit?.surveyMethod != null) {
            // surveyMethod uses the same 0/1 mapping as the other radio widgets and has no detail
            // text to restore.
            if (hobbyHabit?.surveyMethod == "是") {
                surveyMethod?.setCheckPos(0)
            } else if (hobbyHabit?.surveyMethod == "否") {
                surveyMethod?.setCheckPos(1)
            }
        }

        if (hobbyHabit?.sources != null) {
            // Only the two strings that the rgSources listener itself writes are recognised.
            // check() notifies the listener registered above when the selection changes, and the
            // listener copies the same string back into sources.
            if (hobbyHabit?.sources == "本公司") {
                rgSources?.check(R.id.rbDataSource1)
            } else if (hobbyHabit?.sources == "其他") {
                rgSources?.check(R.id.rbDataSource2)
            }
        }

        // Restored unconditionally; checkData later requires this field to be non-empty.
        nameAndContactDetails?.setText(hobbyHabit?.nameAndContactDetails)

    }

    /**
     * Left empty; all loading happens in setJson and initView.
     */
    override fun initData() {

    }

    /**
     * Data-source answer written only by the rgSources listener. It starts empty, checkData
     * rejects the form while it is empty, and getData sends it unchanged.
     */
    var sources: String = "";
    /**
     * Returns true only when every section passes, and returns false at the first failure. A true
     * result from getContentAndCheckData, getText1CheckData or getText3CheckData is treated as a
     * problem. Each !! requires the view to exist in the layout; a missing view throws
     * NullPointerException instead of returning false.
     */
    override fun checkData(): Boolean {

        //吸烟相关
        if (!smoke?.getContentAndCheckData()!!) {
            // quitSmoking is checked only after smoke passes, because it sits inside this branch.
            // If smoke is "是" and getText1CheckData reports a problem, checking ends here without
            // looking at quitSmoking.
            if (smoke?.getContent() == "是") {
                if (smoke?.getText1CheckData()!!) {
                    return false
                }
            }
            if (!quitSmoking?.getContentAndCheckData()!!) {
                if (quitSmoking?.getContent() == "是") {
                    // checkData fails here when either the years check or the reason check
                    // reports a problem. If the years check fails, the reason check is not
                    // consulted.
                    if (quitSmoking?.getText1CheckData()!! || quitSmoking?.getText3CheckData()!!) {
                        return false
                    }
                }
            } else {
                return false
            }
        } else {
            return false
        }

        //饮酒相关
        if (!drink?.getContentAndCheckData()!!) {
            // Drinking is checked the same way as smoking and is reached only once both smoking
            // checks pass.
            if (drink?.getContent() == "是") {
                if (drink?.getText1CheckData()!!) {
                    return false
                }
            }
            if (!quitDrinking?.getContentAndCheckData()!!) {
                if (quitDrinking?.getContent() == "是") {
                    if (quitDrinking?.getText1CheckData()!! || quitDrinking?.getText3CheckData()!!) {
                        return false
                    }
                }
            } else {
                return false
            }
        } else {
            return false
        }

        //用药
        if (!medication?.getContentAndCheckData()!!) {
            // The description is required only when the answer is "是". With "否", whatever text it
            // holds is accepted and is still returned by getData.
            if (medication?.getContent() == "是") {
                if (medicationDescription?.getContentAndCheckData()!!) {
                    return false
                }
            }
        } else {
            return false
        }

        //毒品
        if (!substance?.getContentAndCheckData()!!) {
            // Same rule as medication: substanceDescription is checked only when substance is "是".
            if (substance?.getContent() == "是") {
                if (substanceDescription?.getContentAndCheckData()!!) {
                    return false
                }
            }
        } else {
            return false
        }

        //体育运动相关特别提示
        if (skipRope?.isChecked!! || ski?.isChecked!! || mountaineering?.isChecked!!
            || surf?.isChecked!! || diving?.isChecked!! || sports?.isChecked!!
            || shooting?.isChecked!! || other?.isChecked!!
        ) {

            //跳伞
            if (skipRope?.isChecked!!) {
                // Each checked box needs non-empty text in its own field. TextUtils.isEmpty treats
                // null and "" as empty, so a field holding only spaces passes. The enclosing
                // condition only skips this block when no box is checked, because each inner check
                // repeats its own test.
                if (TextUtils.isEmpty(skipRopeFrequency?.text)) {
                    ToastUtils.show("请输入跳伞频次")
                    return false
                }
            }

            //	滑雪
            if (ski?.isChecked!!) {
                if (TextUtils.isEmpty(skiFrequency?.text)) {
                    ToastUtils.show("请输入滑雪频次")
                    return false
                }
            }

            //登山或攀岩
            if (mountaineering?.isChecked!!) {
                if (TextUtils.isEmpty(mountaineeringFrequency?.text)) {
                    ToastUtils.show("请输入蹦极频次")
                    return false
                }
            }

            //	冲浪
            if (surf?.isChecked!!) {
                if (TextUtils.isEmpty(surfFrequency?.text)) {
                    ToastUtils.show("请输入冲浪频次")
                    return false
                }
            }

            //潜水
            if (diving?.isChecked!!) {
                if (TextUtils.isEmpty(divingFrequency?.text)) {
                    ToastUtils.show("请输入潜水频次")
                    return false
                }
            }

            //赛马
            if (sports?.isChecked!!) {
                if (TextUtils.isEmpty(sportsFrequency?.text)) {
                    ToastUtils.show("请输入赛马频次")
                    return false
                }
            }

            //搏击类体育运动
            if (shooting?.isChecked!!) {
                if (TextUtils.isEmpty(shootingDescription?.text)) {
                    ToastUtils.show("请输入搏击类体育运动说明")
                    return false
                }
            }

            //其他高风险运动
            if (other?.isChecked!!) {
                if (TextUtils.isEmpty(otherDescription?.text)) {
                    ToastUtils.show("请输入其他说明")
                    return false
                }
            }

        }

        // Unlike the radio sections above, surveyMethod has no detail field, so only its own check
        // applies.
        if (surveyMethod?.getContentAndCheckData()!!) {
            return false
        }

        // sources is empty until a rgSources button has been chosen, either by the user or by the
        // prefill in initView.
        if (TextUtils.isEmpty(sources)) {
            ToastUtils.show("请选择资料来源")
            return false
        }

        // Only emptiness is checked, so any non-empty text, including spaces, passes.
        if (TextUtils.isEmpty(nameAndContactDetails?.text)) {
            ToastUtils.show("请输入姓名及联系方式")
            return false
        }
        return true
    }

    /**
     * Keys use the same names as the hobbyHabit fields read in initView. Check boxes are written
     * as "是" or "否". ShapeEditText values are the Editable returned by text, not a String. Every
     * !! needs the widget to be found and each getter to return non-null, otherwise this throws.
     */
    override fun getData(): HashMap<String, Any> {
        val map = HashMap<String, Any>();
        map["smoke"] = smoke?.getContent()!!
        // Detail text is written whether or not its answer is "是", so text left in a hidden edit
        // field is still sent.
        map["dailySmoke"] = smoke?.getContentText1()!!
        map["quitSmoking"] = quitSmoking?.getContent()!!
        map["quitSmokingYears"] = quitSmoking?.getContentText1()!!
        map["quitSmokingReason"] = quitSmoking?.getContentText3()!!
        map["drink"] = drink?.getContent()!!
        map["dailyDrink"] = drink?.getContentText1()!!
        map["quitDrinking"] = quitDrinking?.getContent()!!
        map["quitDrinkingYears"] = quitDrinking?.getContentText1()!!
        map["quitDrinkingReason"] = quitDrinking?.getContentText3()!!
        map["medication"] = medication?.getContent()!!
        map["medicationDescription"] = medicationDescription?.getContent()!!
        map["substance"] = substance?.getContent()!!
        map["substanceDescription"] = substanceDescription?.getContent()!!
        // An unchecked box still contributes its frequency text, so a value typed before
        // unchecking is sent together with "否".
        map["skipRope"] = if (skipRope?.isChecked!!) "是" else "否"
        map["skipRopeFrequency"] = skipRopeFrequency?.text!!
        map["ski"] = if (ski?.isChecked!!) "是" else "否"
        map["skiFrequency"] = skiFrequency?.text!!
        map["mountaineering"] = if (mountaineering?.isChecked!!) "是" else "否"
        map["mountaineeringFrequency"] = mountaineeringFrequency?.text!!
        map["surf"] = if (surf?.isChecked!!) "是" else "否"
        map["surfFrequency"] = surfFrequency?.text!!
        map["diving"] = if (diving?.isChecked!!) "是" else "否"
        map["divingFrequency"] = divingFrequency?.text!!
        map["sports"] = if (sports?.isChecked!!) "是" else "否"
        map["sportsFrequency"] = sportsFrequency?.text!!
        map["shooting"] = if (shooting?.isChecked!!) "是" else "否"
        map["shootingDescription"] = shootingDescription?.text!!
        map["other"] = if (other?.isChecked!!) "是" else "否"
        map["otherDescription"] = otherDescription?.text!!
        map["surveyMethod"] = surveyMethod?.getContent()!!
        // The field value, not a widget read; it holds the last button chosen or the empty string.
        map["sources"] = sources
        map["nameAndContactDetails"] = nameAndContactDetails?.text!!
        return map
    }

    /**
     * 吸烟相关
     */
    private val smoke: TitleRadioLayoutView? by lazy { findViewById(R.id.smoke) }

    /**
     * 是否戒烟
     */
    private val quitSmoking: TitleRadioLayoutView? by lazy { findViewById(R.id.quitSmoking) }

    /**
     * 饮酒相关
     */
    private val drink: TitleRadioLayoutView? by lazy { findViewById(R.id.drink) }

    /**
     * 是否戒酒
     */
    private val quitDrinking: TitleRadioLayoutView? by lazy { findViewById(R.id.quitDrinking) }
    /**
     * Kotlin lazy keeps its first lookup result, including null, so these views must not be read
     * before the layout exists. initView only toggles ll1, ll2 and ll3 through these headers.
     */
    private val tel1: TitleExpandLayoutView? by lazy { findViewById(R.id.tel1) }
    private val tel2: TitleExpandLayoutView? by lazy { findViewById(R.id.tel2) }
    private val tel3: TitleExpandLayoutView? by lazy { findViewById(R.id.tel3) }

    /**
     * 是否服药
     */
    private val medication: TitleRadioLayoutView? by lazy { findViewById(R.id.medication) }

    /**
     * 是否服用毒品
     */
    private val substance: TitleRadioLayoutView? by lazy { findViewById(R.id.substance) }

    /**
     * 跳伞
     */
    private val skipRope: ShapeCheckBox? by lazy { findViewById(R.id.skipRope) }

    /**
     * 滑雪
     */
    private val ski: ShapeCheckBox? by lazy { findViewById(R.id.ski) }

    /**
     * 登山或攀岩
     */
    private val mountaineering: ShapeCheckBox? by lazy { findViewById(R.id.mountaineering) }

    /**
     * 冲浪
     */
    private val surf: ShapeCheckBox? by lazy { findViewById(R.id.surf) }

    /**
     * 潜水
     */
    private val diving: ShapeCheckBox? by lazy { findViewById(R.id.diving) }

    /**
     * 赛马
     */
    private val sports: ShapeCheckBox? by lazy { findViewById(R.id.sports) }

    /**
     * 搏击类体育
     */
    private val shooting: ShapeCheckBox? by lazy { findViewById(R.id.shooting) }

    /**
     * 其他
     */
    private val other: ShapeCheckBox? by lazy { findViewById(R.id.other) }

    /**
     * 是否有公开调查方式
     */
    private val surveyMethod: TitleRadioLayoutView? by lazy { findViewById(R.id.surveyMethod) }

    /**
     * 资料来源
     */
    private val rgSources: RadioGroup? by lazy { findViewById(R.id.rgSources) }

    /**
     * 姓名及联系方式
     */
    private val nameAndContactDetails: ShapeEditText? by lazy { findViewById(R.id.nameAndContactDetails) }

    //吸烟相关
    private val ll1: LinearLayout? by lazy { findViewById(R.id.ll1) }

    //饮酒相关
    private val ll2: LinearLayout? by lazy { findViewById(R.id.ll2) }

    //体育运动
    private val ll3: LinearLayout? by lazy { findViewById(R.id.ll3) }


    /**
     * 跳伞频次
     */
    private val skipRopeFrequency: ShapeEditText? by lazy { findViewById(R.id.skipRopeFrequency) }
    /**
     * Required by checkData when ski is checked, and restored from hobbyHabit.skiFrequency in
     * initView.
     */
    private val skiFrequency: ShapeEditText? by lazy { findViewById(R.id.skiFrequency) }

    /**
     * 登山或攀岩
     */
    private val mountaineeringFrequency: ShapeEditText? by lazy { findViewById(R.id.mountaineeringFrequency) }

    /**
     * 冲浪频次
     */
    private val surfFrequency: ShapeEditText? by lazy { findViewById(R.id.surfFrequency) }

    /**
     * 潜水频次
     */
    private val divingFrequency: ShapeEditText? by lazy { findViewById(R.id.divingFrequency) }

    /**
     * 赛马频次
     */
    private val sportsFrequency: ShapeEditText? by lazy { findViewById(R.id.sportsFrequency) }

    /**
     * 搏击类体育运动说明
     */
    private val shootingDescription: ShapeEditText? by lazy { findViewById(R.id.shootingDescription) }

    /**
     * 其他说明
     */
    private val otherDescription: ShapeEditText? by lazy { findViewById(R.id.otherDescription) }

    /**
     * 用药 说明
     */
    private val medicationDescription: TitleEditTextLayoutView? by lazy { findViewById(R.id.medicationDescription) }

    /**
     * 是否服用毒品 说明
     */
    private val substanceDescription: TitleEditTextLayoutView? by lazy { findViewById(R.id.substanceDescription) }

}
