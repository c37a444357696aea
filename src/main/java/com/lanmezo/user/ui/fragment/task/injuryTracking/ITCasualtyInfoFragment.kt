/*
 * Shows and collects the details of an injured or killed person for an injury-tracking task.
 * setJson parses a JSON payload into payloadBean, and initView copies its fields into lazily found
 * widgets. Clicks open a region dialog or a location screen to fill the work and home address
 * fields. checkData validates the form and getData returns its values under the payload's field
 * names. setJson has to run before initView for the form to be prefilled, because initView reads
 * payloadBean only once.
 */
package com.lanmezo.user.ui.fragment.task.injuryTracking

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
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.model.InjuryTrackingPayloadBean
import com.lanmezo.user.ui.activity.SelectLocationActivity
import com.lanmezo.user.ui.dialog.AddressDialog
import com.lanmezo.user.ui.fragment.task.TaskBaseAppFragment
import com.lanmezo.user.widget.TitleEditTextLayoutView
import com.lanmezo.user.widget.TitleRadioLayoutView

/**
 * desc     : 伤亡人员信息
 */
class ITCasualtyInfoFragment : TaskBaseAppFragment<AppActivity>() {
    companion object {
        /**
         * The Bundle is empty, so the payload reaches the fragment only through setJson and not
         * through arguments.
         */
        fun newInstance() = ITCasualtyInfoFragment().apply { arguments = Bundle() }
    }

    /**
     * Null until a parse succeeds; while null, every ?. read in initView yields null and the
     * widgets get no values.
     */
    private var payloadBean: InjuryTrackingPayloadBean? = null

    override fun setJson(payloadDataJson: String) {
        // A parse failure is only logged, so payloadBean keeps whatever it held before (null on
        // the first call).
        try {
            payloadBean = JSONObject.parseObject(
                payloadDataJson,
                InjuryTrackingPayloadBean::class.java
            )
        } catch (e: Exception) {
            Log.d("json--->", e.message.toString())
        }
    }

    /**
     * Each view is looked up on first access; because checkData and getData apply !! to these
     * fields, every id here must exist in the layout.
     */
    private val teCasualtyName: TitleEditTextLayoutView? by lazy { findViewById(R.id.teCasualtyName) }
    private val teAge: TitleEditTextLayoutView? by lazy { findViewById(R.id.teAge) }
    private val trSex: TitleRadioLayoutView? by lazy { findViewById(R.id.trSex) }
    private val trNature: TitleRadioLayoutView? by lazy { findViewById(R.id.trNature) }
    private val tePhone: TitleEditTextLayoutView? by lazy { findViewById(R.id.tePhone) }
    private val teIDType: TitleEditTextLayoutView? by lazy { findViewById(R.id.teIDType) }
    private val teIDCard: TitleEditTextLayoutView? by lazy { findViewById(R.id.teIDCard) }
    private val teIndustry: TitleEditTextLayoutView? by lazy { findViewById(R.id.teIndustry) }
    private val teCompany: TitleEditTextLayoutView? by lazy { findViewById(R.id.teCompany) }
    /**
     * The tvAddress fields hold the region text from AddressDialog, and the edAddress fields hold
     * free-text detail that SelectLocationActivity can also fill.
     */
    private val tvAddress1: AppCompatTextView? by lazy { findViewById(R.id.tvAddress1) }
    private val tvLocation1: AppCompatTextView? by lazy { findViewById(R.id.tvLocation1) }
    private val edAddress1: AppCompatEditText? by lazy { findViewById(R.id.edAddress1) }
    private val tvAddress2: AppCompatTextView? by lazy { findViewById(R.id.tvAddress2) }
    private val tvLocation2: AppCompatTextView? by lazy { findViewById(R.id.tvLocation2) }
    private val edAddress2: AppCompatEditText? by lazy { findViewById(R.id.edAddress2) }
    private val teMonthlyPay: TitleEditTextLayoutView? by lazy { findViewById(R.id.teMonthlyPay) }
    private val teCityType: TitleEditTextLayoutView? by lazy { findViewById(R.id.teCityType) }

    override fun getLayoutId(): Int = R.layout.fragment_it_casualty_info

    override fun initView() {
        setOnClickListener(tvAddress1, tvLocation1, tvAddress2, tvLocation2)

        teCasualtyName?.content = payloadBean?.injuredName
        teAge?.content = payloadBean?.age

        // Only the two listed text values select a radio position (0 or 1); any other value leaves
        // trSex on its layout default.
        if (payloadBean?.gender != null) when (payloadBean?.gender) {
            "男" -> trSex?.checkPos = 0
            "女" -> trSex?.checkPos = 1
        }

        tePhone?.content = payloadBean?.contactNumber
        teIDType?.content = payloadBean?.injuredIdCardType
        teIDCard?.content = payloadBean?.injuredIdCardNumber

        // Three household values map to positions 0, 1 and 2 in order; an unmatched value leaves
        // trNature unchanged.
        if (payloadBean?.householdType != null) when (payloadBean?.householdType) {
            "农村" -> trNature?.checkPos = 0
            "城镇" -> trNature?.checkPos = 1
            "常住地城镇" -> trNature?.checkPos = 2
        }

        teIndustry?.content = payloadBean?.industry
        teCompany?.content = payloadBean?.workUnit

        tvAddress1?.text = payloadBean?.workAddress
        edAddress1?.setText(payloadBean?.workDetailedAddress)
        teMonthlyPay?.content = payloadBean?.monthlySalary

        tvAddress2?.text = payloadBean?.currentAddress
        edAddress2?.setText(payloadBean?.currentDetailedAddress)
        teCityType?.content = payloadBean?.currentCityType
    }

    override fun initData() {
    }

    /**
     * Handles the four views registered in initView; the address views open a region picker and
     * the location views open a screen whose result fills the detailed address.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.tvAddress1 -> {
                AddressDialog.Builder(requireActivity())
                    .setListener(object : AddressDialog.OnListener {
                        override fun onSelected(dialog: BaseDialog?, province: String, city: String, area: String, areaCode: String) {
                            // The parts are joined with no separator, so province "A", city "B"
                            // and area "C" give "ABC"; areaCode is not kept.
                            tvAddress1?.text = province + city + area
                        }
                    })
                    .show()
            }
            R.id.tvAddress2 -> {
                AddressDialog.Builder(requireActivity())
                    .setListener(object : AddressDialog.OnListener {
                        override fun onSelected(dialog: BaseDialog?, province: String, city: String, area: String, areaCode: String) {
                            tvAddress2?.text = province + city + area
                        }
                    })
                    .show()
            }
            // The callback replaces the detailed text only on RESULT_OK with an Intent, so
            // cancelling leaves edAddress1 as it was; if the Intent lacks "address", the field is
            // set from null.
            R.id.tvLocation1 -> startActivityForResult(SelectLocationActivity::class.java, object : BaseActivity.OnActivityCallback {
                override fun onActivityResult(resultCode: Int, data: Intent?) {
                    //刷新地址
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        edAddress1?.setText(data.getStringExtra("address"))
                    }
                }
            })
            R.id.tvLocation2 -> startActivityForResult(SelectLocationActivity::class.java, object : BaseActivity.OnActivityCallback {
                override fun onActivityResult(resultCode: Int, data: Intent?) {
                    //刷新地址
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        edAddress2?.setText(data.getStringExtra("address"))
                    }
                }
            })
        }
    }

    /**
     * The address pairs are checked first, and both the region and the detail must be non-empty;
     * the first failure shows its toast and stops without checking the widgets below.
     */
    override fun checkData(): Boolean {
        if (TextUtils.isEmpty(tvAddress1?.text) || TextUtils.isEmpty(edAddress1?.text.toString())) {
            ToastUtils.show("请输入工作地点")
            return false
        }
        if (TextUtils.isEmpty(tvAddress2?.text) || TextUtils.isEmpty(edAddress2?.text.toString())) {
            ToastUtils.show("请输入现住址")
            return false
        }

        // The branches run top to bottom and the first widget whose contentAndCheckData is true
        // makes the result false, so later widgets are not checked; only when all are false does
        // this return true.
        return when {
            teCasualtyName?.contentAndCheckData!! -> false
            teAge?.contentAndCheckData!! -> false
            trSex?.contentAndCheckData!! -> false
            trNature?.contentAndCheckData!! -> false
            tePhone?.contentAndCheckData!! -> false
            teIDType?.contentAndCheckData!! -> false
            teIDCard?.contentAndCheckData!! -> false
            teIndustry?.contentAndCheckData!! -> false
            teCompany?.contentAndCheckData!! -> false
            teMonthlyPay?.contentAndCheckData!! -> false
            teCityType?.contentAndCheckData!! -> false
            else -> true
        }
    }

    /**
     * Each !! throws if its widget or value is null. The address entries store the views'
     * CharSequence and Editable objects rather than String copies, so a later edit to edAddress1
     * or edAddress2 shows through the same Editable.
     */
    override fun getData(): HashMap<String, Any> =
        hashMapOf(
            //伤亡人员姓名
            "injuredName" to teCasualtyName?.content!!,
            //伤亡人员年龄
            "age" to teAge?.content!!,
            //性别
            "gender" to trSex?.content!!,
            //联系电话
            "contactNumber" to tePhone?.content!!,
            //身份证件类型
            "injuredIdCardType" to teIDType?.content!!,
            //身份证件号码
            "injuredIdCardNumber" to teIDCard?.content!!,
            //户籍性质
            "householdType" to trNature?.content!!,
            //行业
            "industry" to teIndustry?.content!!,
            //工作单位
            "workUnit" to teCompany?.content!!,
            //月收入
            "monthlySalary" to teMonthlyPay?.content!!,
            //伤员城乡类型
            "currentCityType" to teCityType?.content!!,
            //工作地点
            "workAddress" to tvAddress1?.text!!,
            //工作详细地址
            "workDetailedAddress" to edAddress1?.text!!,
            //现住址
            "currentAddress" to tvAddress2?.text!!,
            //现住址详细地址
            "currentDetailedAddress" to edAddress2?.text!!,
        )
}
