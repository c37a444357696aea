/*
 * Shows a mediation investigation form, fills it from a JSON payload, and turns the edited fields
 * back into a map. setJson parses the payload into payloadBean. initView wires click and expand
 * listeners and copies payloadBean fields into the lazily found views, and onClick updates the two
 * address pairs from a region dialog or a location screen. checkData walks the fields in a fixed
 * order and stops at the first one that fails, while getData reads the same views into a HashMap
 * whose keys match the payload fields. payloadBean is the only state shared between parsing and
 * view setup, so setJson has to run before initView for anything to be prefilled.
 */
package com.lanmezo.user.ui.fragment.task

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import com.alibaba.fastjson.JSONObject
import com.hjq.toast.ToastUtils
import com.lanmezo.base.BaseActivity
import com.lanmezo.base.BaseDialog
import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.model.MediationInvestigationPayload
import com.lanmezo.user.ui.activity.SelectLocationActivity
import com.lanmezo.user.ui.dialog.AddressDialog
import com.lanmezo.user.widget.DependentInfoView
import com.lanmezo.user.widget.TitleEditTextLayoutView
import com.lanmezo.user.widget.TitleExpandLayoutView
import com.lanmezo.user.widget.TitleImageVideoLayoutView
import com.lanmezo.user.widget.TitleRadioLayoutView
import com.luck.picture.lib.entity.LocalMedia

/**
 * 调解调查卷
 */
class MediationInvestigationFragment : TaskBaseAppFragment<AppActivity>() {
    /**
     * Null until setJson parses successfully; while it stays null, initView leaves every field
     * blank because each read goes through a safe call.
     */
    private var payloadBean: MediationInvestigationPayload? = null
    /**
     * Assigned only in initView, and only when the payload has non-empty videoData; otherwise it
     * stays uninitialized, and reading it then would throw UninitializedPropertyAccessException.
     */
    private lateinit var tiImageDataList: ArrayList<LocalMedia>
    companion object {
        // Attaches an empty Bundle, so the fragment carries no arguments and all prefill data has
        // to come through setJson.
        fun newInstance(): MediationInvestigationFragment {
            val fragment = MediationInvestigationFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Each view is looked up once on first access and then cached by lazy, including a null
     * result, so the first access should come after the layout from getLayoutId is in place.
     */
    private val di1: DependentInfoView? by lazy { findViewById(R.id.di1) }
    private val di2: DependentInfoView? by lazy { findViewById(R.id.di2) }
    private val di3: DependentInfoView? by lazy { findViewById(R.id.di3) }
    private val di4: DependentInfoView? by lazy { findViewById(R.id.di4) }
    private val tel1: TitleExpandLayoutView? by lazy { findViewById(R.id.tel1) }
    private val tel2: TitleExpandLayoutView? by lazy { findViewById(R.id.tel2) }
    private val tel3: TitleExpandLayoutView? by lazy { findViewById(R.id.tel3) }
    private val tel4: TitleExpandLayoutView? by lazy { findViewById(R.id.tel4) }
    private val tel5: TitleExpandLayoutView? by lazy { findViewById(R.id.tel5) }
    private val ll5: LinearLayout? by lazy { findViewById(R.id.ll5) }
    private val trNature: TitleRadioLayoutView? by lazy { findViewById(R.id.trNature) }
    private val teIndustry: TitleEditTextLayoutView? by lazy { findViewById(R.id.teIndustry) }
    private val teCompany: TitleEditTextLayoutView? by lazy { findViewById(R.id.teCompany) }
    private val tvAddress1: AppCompatTextView? by lazy { findViewById(R.id.tvAddress1) }
    private val edAddress1: AppCompatEditText? by lazy { findViewById(R.id.edAddress1) }
    private val tvLocation1: AppCompatTextView? by lazy { findViewById(R.id.tvLocation1) }
    private val tvAddress2: AppCompatTextView? by lazy { findViewById(R.id.tvAddress2) }
    private val edAddress2: AppCompatEditText? by lazy { findViewById(R.id.edAddress2) }
    private val tvLocation2: AppCompatTextView? by lazy { findViewById(R.id.tvLocation2) }
    private val teCityType: TitleEditTextLayoutView? by lazy { findViewById(R.id.teCityType) }
    private val teDaysLost: TitleEditTextLayoutView? by lazy { findViewById(R.id.teDaysLost) }
    private val teInvestigationSituation: TitleEditTextLayoutView? by lazy { findViewById(R.id.teInvestigationSituation) }
    private val trWillingnessToMediate: TitleRadioLayoutView? by lazy { findViewById(R.id.trWillingnessToMediate) }
    private val tiImageData: TitleImageVideoLayoutView? by lazy { findViewById(R.id.tiImageData) }
    private val teDayPay: TitleEditTextLayoutView? by lazy { findViewById(R.id.teDayPay) }

    override fun setJson(payloadDataJson: String) {
        try {
            // A parse failure is only logged and leaves payloadBean as it was, so the form opens
            // empty instead of crashing.
            payloadBean = JSONObject.parseObject(payloadDataJson, MediationInvestigationPayload::class.java)
        } catch (e: Exception) {
            Log.d("json--->", e.message.toString())
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_mediation_investigation
    }

    override fun initView() {
        // Hands the fragment's lifecycle to the media widget before its data is set later in this
        // method.
        tiImageData?.setLifecycleOwner(this)

        val viewArray: Array<View?> = arrayOf(tvAddress1, tvLocation1, tvAddress2, tvLocation2)
        setOnClickListener(*viewArray)

        // onExpanded(true) shows the matching section and onExpanded(false) hides it, while
        // checkbox changes are ignored. tel1 to tel4 drive di1 to di4, and tel5 drives ll5.
        tel1?.setCheckListener(object : TitleExpandLayoutView.Listener {
            override fun onCheckChanged(isChecked: Boolean) {}
            override fun onExpanded(isClose: Boolean) {
                di1?.visibility = if (isClose) View.VISIBLE else View.GONE
            }
        })
        tel2?.setCheckListener(object : TitleExpandLayoutView.Listener {
            override fun onCheckChanged(isChecked: Boolean) {}
            override fun onExpanded(isClose: Boolean) {
                di2?.visibility = if (isClose) View.VISIBLE else View.GONE
            }
        })
        tel3?.setCheckListener(object : TitleExpandLayoutView.Listener {
            override fun onCheckChanged(isChecked: Boolean) {}
            override fun onExpanded(isClose: Boolean) {
                di3?.visibility = if (isClose) View.VISIBLE else View.GONE
            }
        })
        tel4?.setCheckListener(object : TitleExpandLayoutView.Listener {
            override fun onCheckChanged(isChecked: Boolean) {}
            override fun onExpanded(isClose: Boolean) {
                di4?.visibility = if (isClose) View.VISIBLE else View.GONE
            }
        })
        tel5?.setCheckListener(object : TitleExpandLayoutView.Listener {
            override fun onCheckChanged(isChecked: Boolean) {}
            override fun onExpanded(isClose: Boolean) {
                ll5?.visibility = if (isClose) View.VISIBLE else View.GONE
            }
        })

        // The four dependent views take the same five fields from different payload blocks; a
        // missing block passes five nulls to setData.
        if (di1 != null) {
            val info = payloadBean?.dependentSInformation
            di1?.setData(
                info?.dependentRelationshipWithTheDependent,
                info?.dependentName,
                info?.dependentAge,
                info?.dependentGender,
                info?.dependentContactNumber
            )
        }
        if (di2 != null) {
            val info = payloadBean?.beneficiaryInformation
            di2?.setData(
                info?.dependentRelationshipWithTheDependent,
                info?.dependentName,
                info?.dependentAge,
                info?.dependentGender,
                info?.dependentContactNumber
            )
        }
        if (di3 != null) {
            val info = payloadBean?.dutyDependentInformation
            di3?.setData(
                info?.dependentRelationshipWithTheDependent,
                info?.dependentName,
                info?.dependentAge,
                info?.dependentGender,
                info?.dependentContactNumber
            )
        }
        if (di4 != null) {
            val info = payloadBean?.dutyBeneficiaryInformation
            di4?.setData(
                info?.dependentRelationshipWithTheDependent,
                info?.dependentName,
                info?.dependentAge,
                info?.dependentGender,
                info?.dependentContactNumber
            )
        }

        // The three stored household labels map to radio positions 0, 1 and 2 in the order listed;
        // any other value, including null, leaves the radio's current selection.
        when (payloadBean?.householdType) {
            "农村" -> trNature?.checkPos = 0
            "城镇" -> trNature?.checkPos = 1
            "常住地城镇" -> trNature?.checkPos = 2
            else ->{}
        }

        teIndustry?.setContent(payloadBean?.industry)
        teCompany?.setContent(payloadBean?.workUnit)

        tvAddress1?.text = payloadBean?.workAddress
        edAddress1?.setText(payloadBean?.detailedAddress)
        teDayPay?.setContent(payloadBean?.dailySalary)

        tvAddress2?.text = payloadBean?.currentAddress
        edAddress2?.setText(payloadBean?.currentDetailedAddress)
        teCityType?.setContent(payloadBean?.currentAddressCityType)
        teDaysLost?.setContent(payloadBean?.errorDays)

        teInvestigationSituation?.setContent(payloadBean?.surveySituation)

        // Only the two exact labels select a position, 0 or 1; anything else leaves the radio
        // untouched.
        when (payloadBean?.haveConciliationIntentions) {
            "有" -> trWillingnessToMediate?.checkPos = 0
            "无" -> trWillingnessToMediate?.checkPos = 1
            else -> {}
        }

        // The stored string is a comma list of paths. For example, "a,b" gives two LocalMedia
        // items whose path and realPath both hold the piece, each with id 1. A null or empty value
        // skips the block, so the widget keeps whatever it had.
        val videoData = payloadBean?.videoData
        if (videoData != null && videoData != "") {
            tiImageDataList = ArrayList()
            val list = videoData.split(",")
            for (path in list) {
                val localMedia = LocalMedia()
                localMedia.id = 1
                localMedia.path = path
                localMedia.realPath = path
                tiImageDataList.add(localMedia)
            }
            tiImageData?.setData(tiImageDataList)
        }

    }

    /**
     * Empty: all loading of the form happens in setJson and initView.
     */
    override fun initData() {
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.tvAddress1 -> {
                // 省市区三级联动对话框
                AddressDialog.Builder(requireActivity())
                    .setListener(object : AddressDialog.OnListener {
                        override fun onSelected(
                            dialog: BaseDialog?,
                            province: String,
                            city: String,
                            area: String,
                            areaCode: String
                        ) {
                            // Writes province, city and area back to back with no separator, so A,
                            // B and C become ABC; areaCode is dropped and edAddress1 is left
                            // alone.
                            tvAddress1?.text = "$province$city$area"
                        }
                    })
                    .show()
            }
            R.id.tvAddress2 -> {
                // 省市区三级联动对话框
                AddressDialog.Builder(requireActivity())
                    .setListener(object : AddressDialog.OnListener {
                        override fun onSelected(
                            dialog: BaseDialog?,
                            province: String,
                            city: String,
                            area: String,
                            areaCode: String
                        ) {
                            // Same as the work address dialog, but the result goes into
                            // tvAddress2.
                            tvAddress2?.text = "$province$city$area"
                        }
                    })
                    .show()
            }
            R.id.tvLocation1 -> {
                // Only RESULT_OK together with a non-null Intent updates the detail field, using
                // its "address" extra; cancelling leaves the current text. The region text view is
                // not changed by this result.
                startActivityForResult(SelectLocationActivity::class.java, object : BaseActivity.OnActivityCallback{
                    override fun onActivityResult(resultCode: Int, data: Intent?) {
                        if (resultCode == Activity.RESULT_OK && data != null) {
                            val address = data.getStringExtra("address")
                            edAddress1?.setText(address)
                        }
                    }
                })
            }
            R.id.tvLocation2 -> {
                // Same flow as tvLocation1, writing into edAddress2 instead.
                startActivityForResult(SelectLocationActivity::class.java, object : BaseActivity.OnActivityCallback{
                    override fun onActivityResult(resultCode: Int, data: Intent?) {
                        if (resultCode == Activity.RESULT_OK && data != null) {
                            val address = data.getStringExtra("address")
                            edAddress2?.setText(address)
                        }
                    }
                })
            }
        }
    }

    override fun checkData(): Boolean {
        // The work address and the current address are each checked in two parts, the region text
        // view first and then the detail edit text, and both parts of one address show the same
        // toast.
        if (TextUtils.isEmpty(tvAddress1?.text)){
            ToastUtils.show("请输入工作地点")
            return false
        }
        if (TextUtils.isEmpty(edAddress1?.text.toString())){
            ToastUtils.show("请输入工作地点")
            return false
        }
        if (TextUtils.isEmpty(tvAddress2?.text)){
            ToastUtils.show("请输入现住址")
            return false
        }
        if (TextUtils.isEmpty(edAddress2?.text.toString())){
            ToastUtils.show("请输入现住址")
            return false
        }
        // A true result from any widget check below makes checkData return false at once, so only
        // the first failing widget in this order stops submission. Each !! means a missing view
        // throws a NullPointerException instead of being skipped.
        if (di1?.checkData()!!) return false
        if (di2?.checkData()!!) return false
        if (di3?.checkData()!!) return false
        if (di4?.checkData()!!) return false
        if (trNature?.contentAndCheckData!!) return false
        if (teIndustry?.contentAndCheckData!!) return false
        if (teCompany?.contentAndCheckData!!) return false
        if (teCityType?.contentAndCheckData!!) return false
        if (teDaysLost?.contentAndCheckData!!) return false
        if (teInvestigationSituation?.contentAndCheckData!!) return false
        if (trWillingnessToMediate?.contentAndCheckData!!) return false
        if (tiImageData?.contentAndCheckData!!) return false
        // Reached only when every check above has passed.
        return true
    }

    override fun getData(): java.util.HashMap<String, Any> {
        // Keys match the payload field names that initView reads, so the map has the same shape as
        // the parsed payload.
        var dataMap = java.util.HashMap<String, Any>()

        // Each !! throws if its view was not found, so getData expects the full layout to be
        // present.
        dataMap["dependentSInformation"] = di1?.dataMap!!
        dataMap["beneficiaryInformation"] = di2?.dataMap!!
        dataMap["dutyDependentInformation"] = di3?.dataMap!!
        dataMap["dutyBeneficiaryInformation"] = di4?.dataMap!!
        dataMap["householdType"] = trNature?.content!!
        dataMap["industry"] = teIndustry?.content!!
        dataMap["workUnit"] = teCompany?.content!!

        // The address values are stored as the CharSequence or Editable the view returns, not
        // converted to String.
        dataMap["workAddress"] = tvAddress1?.text!!
        dataMap["detailedAddress"] = edAddress1?.text!!
        dataMap["dailySalary"] = teDayPay?.content!!

        dataMap["currentAddress"] = tvAddress2?.text!!
        dataMap["currentDetailedAddress"] = edAddress2?.text!!
        dataMap["currentAddressCityType"] = teCityType?.content!!
        dataMap["errorDays"] = teDaysLost?.content!!
        dataMap["surveySituation"] = teInvestigationSituation?.content!!
        dataMap["haveConciliationIntentions"] = trWillingnessToMediate?.content!!
        var videoData:String = ""
        // Joins realPath values with commas, the reverse of the split in initView. For example,
        // paths a and b give "a,b", and an empty list stores "".
        for (media in tiImageData!!.dataList!!) {
            // The first path is taken as is, so the result never starts with a comma.
            if (videoData == "") {
                videoData = media.realPath
            } else {
                videoData += ("," + media.realPath)
            }
        }
        dataMap["videoData"] = videoData!!
        return dataMap
    }

}
