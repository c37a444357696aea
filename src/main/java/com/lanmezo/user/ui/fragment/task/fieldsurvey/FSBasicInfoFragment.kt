/*
 * Shows and collects the basic-information section of a field-survey task. setJson parses the task
 * payload and keeps its basic part. initView reads that part to prefill the views, so setJson must
 * run first for any prefill to appear. initView also wires the radio listeners, which keep three
 * fields in step with the user's choices: accidentType, callPolice and emergency. Picking an
 * accident type also asks the host activity to switch to the matching accident fragment. checkData
 * validates the fields in a fixed order, and getData turns the same fields and flags into a
 * key/value map.
 */
package com.lanmezo.user.ui.fragment.task.fieldsurvey

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import com.alibaba.fastjson.JSONObject
import com.hjq.toast.ToastUtils
import com.lanmezo.base.BaseActivity
import com.lanmezo.base.BaseDialog
import com.lanmezo.user.R
import com.lanmezo.user.model.SiteInvestigationBasic
import com.lanmezo.user.model.SiteInvestigationPayloadBean
import com.lanmezo.user.ui.activity.DoTaskActivity
import com.lanmezo.user.ui.activity.SelectLocationActivity
import com.lanmezo.user.ui.dialog.AddressDialog
import com.lanmezo.user.ui.fragment.task.TaskBaseAppFragment
import com.lanmezo.user.widget.FlowRadioGroup
import com.lanmezo.user.widget.TitleEditTextLayoutView
import com.lanmezo.user.widget.TitleRadioLayoutView

/**
 *  现场调查基本信息页面
 */
class FSBasicInfoFragment : TaskBaseAppFragment<DoTaskActivity?>() {
    private val llTime by lazy {
        findViewById<TitleEditTextLayoutView>(R.id.llTime)
    }
    private val llContent by lazy {
        findViewById<TitleEditTextLayoutView>(R.id.llContent)
    }
    private val llWitness by lazy {
        findViewById<TitleEditTextLayoutView>(R.id.llWitness)
    }
    private val llContactsAndPhone by lazy {
        findViewById<TitleEditTextLayoutView>(R.id.llContactsAndPhone)
    }
    private val llWhichHospital by lazy {
        findViewById<TitleEditTextLayoutView>(R.id.llWhichHospital)
    }
    private val llCallerNameAndPhone by lazy {
        findViewById<TitleEditTextLayoutView>(R.id.llCallerNameAndPhone)
    }
    private val llSceneNameAndPhone by lazy {
        findViewById<TitleEditTextLayoutView>(R.id.llSceneNameAndPhone)
    }
    private val llPreviousHealth by lazy {
        findViewById<TitleEditTextLayoutView>(R.id.llPreviousHealth)
    }
    private val llPreviousWork by lazy {
        findViewById<TitleEditTextLayoutView>(R.id.llPreviousWork)
    }
    private val llFamilyMember by lazy {
        findViewById<TitleEditTextLayoutView>(R.id.llFamilyMember)
    }
    private val homeEconomyAndPersonal by lazy {
        findViewById<TitleEditTextLayoutView>(R.id.homeEconomyAndPersonal)
    }
    private val llInsurancePurchase by lazy {
        findViewById<TitleEditTextLayoutView>(R.id.llInsurancePurchase)
    }
    private val tvLocation by lazy {
        findViewById<AppCompatTextView>(R.id.tvLocation)
    }
    private val tvAddress by lazy {
        findViewById<AppCompatTextView>(R.id.tvAddress)
    }
    private val edAddress by lazy {
        findViewById<AppCompatEditText>(R.id.edAddress)
    }
    private val rgAccidentType by lazy {
        findViewById<FlowRadioGroup>(R.id.rgAccidentType)
    }
    private val trCallPolice by lazy {
        findViewById<TitleRadioLayoutView>(R.id.trCallPolice)
    }
    private val trEmergency by lazy {
        findViewById<TitleRadioLayoutView>(R.id.trEmergency)
    }

    /**
     * Empty means no type has been chosen, and checkData rejects it. Otherwise it holds one of the
     * codes set in initView, such as "TRAFFIC" or "COMMON".
     */
    private var accidentType: String = ""//事故类型

    /**
     * Stays null until the police radio listener reports pos 1 (true) or pos 2 (false). While it
     * is null, getData leaves out both isAlarm and alarmNameAndContact.
     */
    private var callPolice: Boolean? = null//是否是 已报警
    /**
     * Same tri-state as callPolice, for the first-aid question. It decides whether the hospital
     * and caller fields are validated and included in getData.
     */
    private var emergency: Boolean? = null //是否已接受 紧急救助
    /**
     * The stored basic section, used only to prefill the views in initView. It stays null if
     * setJson was not called or parsing failed.
     */
    private var basicBean: SiteInvestigationBasic? = null
    private var payloadBean: SiteInvestigationPayloadBean? = null

    /**
     * Parses the whole payload and keeps only its basic part. Any exception is logged and
     * swallowed, leaving both beans as they were, so the form then opens empty.
     */
    override fun setJson(payloadDataJson: String) {
        try {
            payloadBean = JSONObject.parseObject(
                payloadDataJson,
                SiteInvestigationPayloadBean::class.java
            )
            basicBean = payloadBean?.basic
        } catch (e: Exception) {
            Log.d("json--->", e.message.toString())
        }
    }

    override fun initView() {

        // Both views open pickers in onClick: tvLocation starts the location screen and tvAddress
        // shows the region dialog.
        setOnClickListener(tvLocation, tvAddress)

        basicBean?.run {
            // Copies the stored code into this fragment's field so validation and getData see it
            // even if the user never touches the group. A code not listed below is still kept, but
            // no button is checked for it.
            if (accidentType != null) {
                this@FSBasicInfoFragment.accidentType = this.accidentType!!
                when (this.accidentType) {
                    "TRAFFIC" -> {
                        rgAccidentType?.check(R.id.rbAccidentTraffic)
                    }
                    "FALL" -> {
                        rgAccidentType?.check(R.id.rbHighAltitudeFalling)
                    }
                    "FIRE" -> {
                        rgAccidentType?.check(R.id.rbFire)
                    }
                    "DROWN" -> {
                        rgAccidentType?.check(R.id.rbNearDrowning)
                    }
                    "METHYSIS" -> {
                        rgAccidentType?.check(R.id.rbPoisoning)
                    }
                    "IDIOCTONIA" -> {
                        rgAccidentType?.check(R.id.rbSuicide)
                    }
                    "COMMON" -> {
                        rgAccidentType?.check(R.id.rbAccidentOrdinary)
                    }
                }
            }
        }
        // Each button sets the same code strings that the prefill above recognises, then passes
        // the matching fragment constant to the host activity. If attachActivity is null, only the
        // code is recorded.
        rgAccidentType?.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rbAccidentOrdinary ->
                {
                    accidentType = "COMMON"
                    attachActivity?.switchFSFragment(FSUnforeseenBaseFragment.ACCIDENT_ORDINARY)
                }
                R.id.rbAccidentTraffic ->
                {
                    accidentType = "TRAFFIC"
                    attachActivity?.switchFSFragment(FSUnforeseenBaseFragment.ACCIDENT_TRAFFIC)
                }
                R.id.rbHighAltitudeFalling ->
                {
                    accidentType = "FALL"
                    attachActivity?.switchFSFragment(FSUnforeseenBaseFragment.HIGH_ALTITUDE_FALLING)
                }
                R.id.rbFire ->
                {
                    accidentType = "FIRE"
                    attachActivity?.switchFSFragment(FSUnforeseenBaseFragment.FIRE)
                }
                R.id.rbNearDrowning ->
                {
                    accidentType = "DROWN"
                    attachActivity?.switchFSFragment(FSUnforeseenBaseFragment.NEAR_DROWNING)
                }
                R.id.rbPoisoning ->
                {
                    accidentType = "METHYSIS"
                    attachActivity?.switchFSFragment(FSUnforeseenBaseFragment.POISONING)
                }
                R.id.rbSuicide ->
                {
                    accidentType = "IDIOCTONIA"
                    attachActivity?.switchFSFragment(FSUnforeseenBaseFragment.SUICIDE)
                }
            }
        }

        //是否已经报警
        trCallPolice?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                when (pos) {
                    // Yes shows the contact field. No hides and clears it, so text typed before
                    // switching to no does not remain in the widget.
                    1 -> {
                        callPolice = true
                        llContactsAndPhone?.visibility = View.VISIBLE
                    }

                    // Any other position leaves callPolice and the field's visibility unchanged.
                    2 -> {
                        callPolice = false
                        llContactsAndPhone?.visibility = View.GONE
                        llContactsAndPhone?.editClear()
                    }

                    else -> {
                    }
                }
            }

        })
        //是否接受 紧急救助
        trEmergency?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                when (pos) {
                    // Yes reveals both the hospital and the caller fields. No hides both and
                    // clears their text, matching how checkData and getData skip them when
                    // emergency is false.
                    1 -> {
                        emergency = true
                        llWhichHospital?.visibility = View.VISIBLE
                        llCallerNameAndPhone?.visibility = View.VISIBLE
                    }


                    2 -> {
                        emergency = false
                        llWhichHospital?.visibility = View.GONE
                        llWhichHospital?.editClear()
                        llCallerNameAndPhone?.visibility = View.GONE
                        llCallerNameAndPhone?.editClear()
                    }

                    else -> {
                    }
                }
            }

        })



        // Plain text fields are filled straight from the bean. The region text goes to tvAddress
        // and the detailed address to edAddress.
        llTime?.setContent(basicBean?.failureTime)
        tvAddress?.text = basicBean?.address
        edAddress?.setText(basicBean?.fullAddress)
        llContent?.setContent(basicBean?.accidentProcess)
        llWitness?.setContent(basicBean?.witnessNameAndContact)

        // The stored answer "是" selects position 0 and "否" selects position 1. Any other non-null
        // value leaves the view unselected.
        if (basicBean?.isAlarm != null) {
            when (basicBean?.isAlarm) {
                "是" -> {
                    trCallPolice?.setCheckPos(0)
                }
                "否" -> {
                    trCallPolice?.setCheckPos(1)
                }
            }
        }

        // Filled whatever the alarm answer is; whether the field is visible is decided only by the
        // radio listener.
        llContactsAndPhone?.setContent(basicBean?.alarmNameAndContact)

        // Same mapping as the alarm answer: "是" selects position 0, "否" selects position 1.
        if (basicBean?.isFirstAid != null) {
            when (basicBean?.isFirstAid) {
                "是" -> {
                    trEmergency?.setCheckPos(0)
                }
                "否" -> {
                    trEmergency?.setCheckPos(1)
                }
            }
        }

        llWhichHospital?.setContent(basicBean?.emergencyHospital)
        llCallerNameAndPhone?.setContent(basicBean?.callerNameAndContact)
        llSceneNameAndPhone?.setContent(basicBean?.rescuePersonnel)
        llPreviousHealth?.setContent(basicBean?.health)
        llPreviousWork?.setContent(basicBean?.workSituation)
        llFamilyMember?.setContent(basicBean?.familyMembers)
        homeEconomyAndPersonal?.setContent(basicBean?.homeEconomyAndPersonal)
        llInsurancePurchase?.setContent(basicBean?.insurancePurchase)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.tvLocation -> {
                // Only a RESULT_OK result with data writes its "address" extra into the
                // detailed-address box. A cancel leaves the box unchanged.
                startActivityForResult(
                    SelectLocationActivity::class.java,
                    object : BaseActivity.OnActivityCallback {
                        override fun onActivityResult(resultCode: Int, data: Intent?) {
                            if (resultCode == Activity.RESULT_OK && data != null) {
                                val address = data.getStringExtra("address")
                                edAddress?.setText(address)
                            }
                        }
                    })


            }
            R.id.tvAddress -> {
                AddressDialog.Builder(requireActivity())
                    .setListener(object : AddressDialog.OnListener {

                        override fun onCancel(dialog: BaseDialog?) {
                            super.onCancel(dialog)
                        }

                        override fun onSelected(
                            dialog: BaseDialog?,
                            province: String,
                            city: String,
                            area: String,
                            areaCode: String
                        ) {
                            // The parts are joined with no separator, so province "A", city "B"
                            // and area "C" show as "ABC". areaCode is not kept.
                            tvAddress?.text = province + city + area
                        }
                    })
                    .show()

            }
        }
    }


    /**
     * Checks run top to bottom and stop at the first failure, so the user sees one problem at a
     * time. They follow the on-screen order: type, time, address, then the remaining fields.
     */
    override fun checkData(): Boolean {
        if (accidentType == "") {
            ToastUtils.show("请选择意外类型")
            return false
        }
        // A true result from contentAndCheckData counts as a failure here. No toast is shown in
        // this method for these widget checks.
        if (llTime?.contentAndCheckData!!) {
            return false
        }
        if (TextUtils.isEmpty(tvAddress!!.text)) {
            ToastUtils.show("请选择事发地址")
            return false
        }
        if (TextUtils.isEmpty(edAddress?.text!!)) {
            ToastUtils.show("请输入详细地址")
            return false
        }
        if (llContent?.contentAndCheckData!!) {
            return false
        }
        if (llWitness?.contentAndCheckData!!) {
            return false
        }
        if (trCallPolice?.contentAndCheckData!!) {
            return false
        }
        // Runs only after trCallPolice's own check has passed. The contact field is required only
        // when the answer was yes.
        if (callPolice!!) {
            if (llContactsAndPhone?.contentAndCheckData!!) {
                return false
            }
        }
        if (trEmergency?.contentAndCheckData!!) {
            return false
        }
        // When first aid was received, both the hospital and the caller fields must pass their
        // checks.
        if (emergency!!) {
            if (llWhichHospital?.contentAndCheckData!!) {
                return false
            }
            if (llCallerNameAndPhone?.contentAndCheckData!!) {
                return false
            }
        }
        if (llSceneNameAndPhone?.contentAndCheckData!!) {
            return false
        }
        if (llPreviousHealth?.contentAndCheckData!!) {
            return false
        }
        if (llPreviousWork?.contentAndCheckData!!) {
            return false
        }
        if (llFamilyMember?.contentAndCheckData!!) {
            return false
        }
        if (homeEconomyAndPersonal?.contentAndCheckData!!) {
            return false
        }
        if (llInsurancePurchase?.contentAndCheckData!!) {
            return false
        }
        // After every field check passes, the overall result is the base class's checkData.
        if (super.checkData()) return true

        return false
    }

    /**
     * Keys match the bean properties read in initView. For example, failureTime comes back from
     * llTime, so a saved payload can prefill the form again.
     */
    override fun getData(): HashMap<String, Any?> {
        val map = HashMap<String, Any?>()
        map["accidentType"] = accidentType
        map["failureTime"] = llTime!!.content
        // Stores the view's CharSequence, and fullAddress stores the EditText's Editable, rather
        // than String copies.
        map["address"] = tvAddress!!.text
        map["fullAddress"] = edAddress?.text!!
        map["accidentProcess"] = llContent!!.content
        map["witnessNameAndContact"] = llWitness!!.content
        // isAlarm is added only once an answer exists. alarmNameAndContact is added only when that
        // answer is yes, so a no answer sends no contact key.
        if (callPolice != null) {
            map["isAlarm"] = trCallPolice!!.content
            if (callPolice!!) {
                map["alarmNameAndContact"] = llContactsAndPhone!!.content
            }
        }

        // Same rule as the alarm block. A yes answer adds both emergencyHospital and
        // callerNameAndContact.
        if (emergency != null) {
            map["isFirstAid"] = trEmergency!!.content
            if (emergency!!) {
                map["emergencyHospital"] = llWhichHospital!!.content
                map["callerNameAndContact"] = llCallerNameAndPhone!!.content
            }
        }

        map["rescuePersonnel"] = llSceneNameAndPhone!!.content
        map["health"] = llPreviousHealth!!.content
        map["workSituation"] = llPreviousWork!!.content
        map["familyMembers"] = llFamilyMember!!.content
        map["homeEconomyAndPersonal"] = homeEconomyAndPersonal!!.content
        map["insurancePurchase"] = llInsurancePurchase!!.content
        return map
    }

    /**
     * Nothing is loaded here; all prefilling happens in initView from the bean set by setJson.
     */
    override fun initData() {}

    override fun getLayoutId(): Int {
        return R.layout.fragment_fs_basic_info
    }


    companion object {
        /**
         * The arguments bundle is empty; the fragment's data arrives later through setJson.
         */
        fun newInstance(): FSBasicInfoFragment {
            val fragment = FSBasicInfoFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }
}
