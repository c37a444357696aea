/*
 * Shows the details of one incident record. initData sends a single GET for the id kept in the
 * fragment's arguments, and onSucceed copies fields of the returned CaseDetailBean into the
 * layout's text views, turning a few dictionary codes into fixed display labels. Views are
 * resolved lazily on first access and written through safe calls, so a view that is not found is
 * skipped. No state is kept besides the lazily held id and views.
 */
package com.lanmezo.user.ui.fragment.case_

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.app.AppFragment
import com.lanmezo.user.http.api.IncidentRecordsApi
import com.lanmezo.user.http.model.HttpData
import com.lanmezo.user.model.CaseDetailBean

/**
 * Every request in initData fetches the record for this id. The constructor keeps it in the
 * arguments, so a fragment that the system recreates with no arguments to its constructor has it too.
 */
class CaseInfoFragment() : AppFragment<AppActivity>() {

    constructor(incidentId: String) : this() {
        arguments = Bundle().apply { putString("incidentId", incidentId) }
    }

    /**
     * requireArguments throws if the fragment has no arguments Bundle at all. When a Bundle exists
     * but lacks the key, the id falls back to an empty string, and that empty id is still sent in
     * the request.
     */
    private val incidentId: String by lazy { requireArguments().getString("incidentId", "") }

    /**
     * Each lazy holder keeps its first lookup result, including a null, for the life of this
     * fragment instance. It does not look again later.
     */
    private val tvCaseNum: TextView? by lazy { findViewById(R.id.tvCaseNum) }
    private val tvCaseType: TextView? by lazy { findViewById(R.id.tvCaseType) }
    private val tvAccidentAddress: TextView? by lazy { findViewById(R.id.tvAccidentAddress) }
    private val tvAccidentTime: TextView? by lazy { findViewById(R.id.tvAccidentTime) }
    private val tvCorporateFiduciary: TextView? by lazy { findViewById(R.id.tvCorporateFiduciary) }
    private val tvPolicyNum: TextView? by lazy { findViewById(R.id.tvPolicyNum) }
    private val tvReportNum: TextView? by lazy { findViewById(R.id.tvReportNum) }
    private val tvInsuranceClass: TextView? by lazy { findViewById(R.id.tvInsuranceClass) }
    private val tvDurationOfInsurance: TextView? by lazy { findViewById(R.id.tvDurationOfInsurance) }
    private val tvNumberOfAccidents: TextView? by lazy { findViewById(R.id.tvNumberOfAccidents) }
    private val tvJointInsured: TextView? by lazy { findViewById(R.id.tvJointInsured) }
    private val tvTheInsuredName: TextView? by lazy { findViewById(R.id.tvTheInsuredName) }
    private val tvTheInsuredPhone: TextView? by lazy { findViewById(R.id.tvTheInsuredPhone) }
    private val tvAccidentName: TextView? by lazy { findViewById(R.id.tvAccidentName) }
    private val tvAccidentPhone: TextView? by lazy { findViewById(R.id.tvAccidentPhone) }
    private val tvAccidentCourse: TextView? by lazy { findViewById(R.id.tvAccidentCourse) }
    private val tvEstimatedLoss: TextView? by lazy { findViewById(R.id.tvEstimatedLoss) }
    private val tvCircumstanceOfSalvage: TextView? by lazy { findViewById(R.id.tvCircumstanceOfSalvage) }
    private val tvAccidentDescription: TextView? by lazy { findViewById(R.id.tvAccidentDescription) }
    private val tvCaseInformation: TextView? by lazy { findViewById(R.id.tvCaseInformation)}
    private val tvReporterName: TextView? by lazy { findViewById(R.id.tvReporterName)}
    private val tvReporterPhone: TextView? by lazy { findViewById(R.id.tvReporterPhone)}

    /**
     * Unlike the fields above, these three views are filled from a status code, a flag and a
     * composed line, not from a direct field copy.
     */
    private val tvType: TextView? by lazy { findViewById(R.id.tvType) }
    private val tvPositive: TextView? by lazy { findViewById(R.id.tvPositive) }
    private val tvRecorder: TextView? by lazy { findViewById(R.id.tvRecorder) }

    override fun getLayoutId(): Int {
        return R.layout.fragment_case_info
    }

    override fun initView() {
    }

    override fun initData() {
        EasyHttp.get(this)
            .api(IncidentRecordsApi(incidentId))
            .request(object : HttpCallback<HttpData<CaseDetailBean>>(this){
                override fun onSucceed(data: HttpData<CaseDetailBean>) {
                    // This when has no else branch. A null or unknown status code leaves tvType
                    // with whatever text the layout gave it.
                    when (data.data?.incidentStatusDictData) {
                        "NEW_INCIDENT" -> { tvType?.text = "新生案件" }
                        "PROGRESS" -> { tvType?.text = "进行中案件" }
                        "OVER" -> { tvType?.text = "完结案件" }
                    }
                    // TextUtils.equals accepts null. A missing positive value, or any string other
                    // than exactly "1" (such as "true"), hides the view.
                    if (TextUtils.equals("1", data.data?.positive)) {
                        tvPositive?.visibility = View.VISIBLE
                    } else {
                        tvPositive?.visibility = View.GONE
                    }
                    // Assigning a null field here makes the TextView show empty text. This differs
                    // from the when blocks, which leave the old text in place.
                    tvCaseNum?.text = data.data?.incidentId
                    // Matching is case-sensitive. "Injury_insurance" and "injury_insurance_task"
                    // are separate branches, and an unmatched code falls to the empty else, so the
                    // layout text stays.
                    when (data.data?.caseTypeDictData) {
                        "cart_insurance" -> { tvCaseType?.text = "车险案件" }
                        "injury_insurance_task" -> {tvCaseType?.text = "人伤案件任务" }
                        "mediate_insurance_task" -> { tvCaseType?.text = "调解调查案件" }
                        "no_car_insurance" -> { tvCaseType?.text = "非车案件" }
                        "Injury_insurance" -> { tvCaseType?.text = "伤情跟踪案件" }
                        else -> {}
                    }
                    tvAccidentAddress?.text = data.data?.incidentLocation
                    tvAccidentTime?.text = data.data?.incidentTime
                    tvCorporateFiduciary?.text = data.data?.companyDictData
                    tvPolicyNum?.text = data.data?.policyCode
                    tvReportNum?.text = data.data?.reportCode
                    // Only the exact code "test" sets a label. Any other insurance type code
                    // leaves the layout's text unchanged.
                    if (data.data?.insuranceTypeDictData == "test") {
                        tvInsuranceClass?.text = "测试险种类型"
                    }
                    // The duration view shows only the insurance end value, taken as received with
                    // no start date or formatting.
                    tvDurationOfInsurance?.text = data.data?.insuranceEnd
                    tvNumberOfAccidents?.text = data.data?.claimNum
                    tvAccidentAddress?.text = data.data?.incidentLocation
                    tvAccidentTime?.text = data.data?.incidentTime
                    tvJointInsured?.text = data.data?.jointInsured
                    tvTheInsuredName?.text = data.data?.insuredName
                    tvTheInsuredPhone?.text = data.data?.insuredPhone
                    tvAccidentName?.text = data.data?.claimantName
                    tvAccidentPhone?.text = data.data?.claimantPhone
                    tvReporterName?.text = data.data?.reporterName
                    tvReporterPhone?.text = data.data?.reporterPhone
                    tvAccidentCourse?.text = data.data?.incidentProcedure
                    tvEstimatedLoss?.text = data.data?.estimatedLoss
                    tvCircumstanceOfSalvage?.text = data.data?.rescueDetails
                    tvAccidentDescription?.text = data.data?.incidentDetails
                    tvCaseInformation?.text = data.data?.caseFiles
                    // Kotlin string templates render null as the text "null". For example, a
                    // record with no entry clerk name and entryTime "2" would show "null" in the
                    // clerk part and "2" in the time part.
                    tvRecorder?.text = "录单人：${data.data?.entryClerkUserName}；发布时间：${data.data?.entryTime}"
                }
            })
    }
}
