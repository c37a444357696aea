/*
 * Shows and collects a commercial-insurance survey form inside a task screen. setJson parses the
 * payload JSON into a bean with fastjson. initView then uses that bean to prefill radio groups,
 * text fields, the policy list and two media widgets, so setJson must run before initView for
 * saved values to appear. Policies live in one list that backs the RecyclerView adapter; tapping
 * the add button or a row opens PolicyInformationActivity, whose result adds, replaces or removes
 * an entry. checkData gates submission, and getData reads the widgets and list back into a map,
 * joining media paths with commas.
 */
package com.lanmezo.user.ui.fragment.task

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.annotation.JSONType
import com.hjq.toast.ToastUtils
import com.lanmezo.base.BaseActivity
import com.lanmezo.base.BaseAdapter
import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.model.CommercialInsuranceSurveyPayloadBean
import com.lanmezo.user.ui.activity.case_.PolicyInformationActivity
import com.lanmezo.user.ui.adapter.PolicyInformationAdapter
import com.lanmezo.user.widget.TitleEditTextLayoutView
import com.lanmezo.user.widget.TitleImageVideoLayoutView
import com.lanmezo.user.widget.TitleRadioLayoutView
import com.luck.picture.lib.entity.LocalMedia

class CommercialInsuranceSurveyFragment : TaskBaseAppFragment<AppActivity>(),
    BaseAdapter.OnItemClickListener {
    /**
     * Stays null until setJson parses successfully; a parse failure is only logged, and initView
     * then finds nothing to prefill.
     */
    private var payloadBean: CommercialInsuranceSurveyPayloadBean? = null
    private lateinit var adapter: PolicyInformationAdapter
    /**
     * Assigned only when the payload carries a non-empty proofOfReimbursement string; the same
     * holds for tiImageDataList with videoData.
     */
    private lateinit var proofOfReimbursementList: ArrayList<LocalMedia>
    private lateinit var tiImageDataList: ArrayList<LocalMedia>

    private val surveyMethod: TitleRadioLayoutView? by lazy { findViewById(R.id.surveyMethod) }
    private val surveyTime: TitleEditTextLayoutView? by lazy { findViewById(R.id.surveyTime) }
    private val companyName: TitleEditTextLayoutView? by lazy { findViewById(R.id.companyName) }
    private val isInsurersAreCovered: TitleRadioLayoutView? by lazy { findViewById(R.id.isInsurersAreCovered) }
    private val tvAdd: AppCompatTextView? by lazy { findViewById(R.id.tvAdd) }
    private val tvEmpty: AppCompatTextView? by lazy { findViewById(R.id.tvEmpty) }
    private val rv: RecyclerView? by lazy { findViewById(R.id.rv) }
    private val haveReimbursementRecords: TitleRadioLayoutView? by lazy { findViewById(R.id.haveReimbursementRecords) }
    private val reimbursementOfIllnessesName: TitleEditTextLayoutView? by lazy { findViewById(R.id.reimbursementOfIllnessesName) }
    private val reimbursementDetails: TitleEditTextLayoutView? by lazy { findViewById(R.id.reimbursementDetails) }
    private val proofOfReimbursement: TitleImageVideoLayoutView? by lazy { findViewById(R.id.proofOfReimbursement) }
    private val tiImageData: TitleImageVideoLayoutView? by lazy { findViewById(R.id.tiImageData) }
    /**
     * The one store of policies: the adapter shows it, the activity callback edits it, checkData
     * counts it and getData puts it into the result map as is.
     */
    private val list = arrayListOf<DataInfo>()

    override fun setJson(payloadDataJson: String) {
        try {
            payloadBean =
                JSONObject.parseObject(
                    payloadDataJson,
                    CommercialInsuranceSurveyPayloadBean::class.java
                )
        } catch (e: Exception) {
            Log.d("json--->", e.message.toString())
        }
    }

    override fun initView() {
        proofOfReimbursement?.setLifecycleOwner(this)
        tiImageData?.setLifecycleOwner(this)
        setOnClickListener(tvAdd)
        // The adapter is handed this same list instance, so later in-place changes to list need
        // only a notifyDataSetChanged call to show up.
        adapter = PolicyInformationAdapter(requireActivity())
        adapter.setData(list)
        adapter.setOnItemClickListener(this)
        rv?.adapter = adapter
        // Radio position 1 shows the three reimbursement detail widgets; every other position
        // hides them.
        haveReimbursementRecords?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                if (pos == 1) {
                    reimbursementOfIllnessesName?.visibility = View.VISIBLE
                    reimbursementDetails?.visibility = View.VISIBLE
                    proofOfReimbursement?.visibility = View.VISIBLE
                } else {
                    reimbursementOfIllnessesName?.visibility = View.GONE
                    reimbursementDetails?.visibility = View.GONE
                    proofOfReimbursement?.visibility = View.GONE
                }
            }
        })

        // An absent or empty saved list keeps the initial empty-state view; otherwise the saved
        // policies are copied into list, which the adapter already holds, and the list view
        // replaces the empty text.
        if (payloadBean?.policyInformationList != null && payloadBean?.policyInformationList!!.size > 0) {
            list.addAll(payloadBean?.policyInformationList!!)
            rv?.visibility = View.VISIBLE
            adapter.notifyDataSetChanged()
            tvEmpty?.visibility = View.GONE
        }

        // Saved radio values are matched against exact label strings; a value that matches neither
        // label results in no setCheckPos call.
        if (payloadBean?.surveyMethod != null) {
            if (payloadBean?.surveyMethod == "行业渠道调查") {
                surveyMethod?.setCheckPos(0)
            } else if (payloadBean?.surveyMethod == "被保险人手机APP查询") {
                surveyMethod?.setCheckPos(1)
            }
        }

        surveyTime?.setContent(payloadBean?.surveyTime)
        companyName?.setContent(payloadBean?.companyName)
        if (payloadBean?.isInsurersAreCovered != null) {
            if (payloadBean?.isInsurersAreCovered == "是") {
                isInsurersAreCovered?.setCheckPos(0)
            } else if (payloadBean?.isInsurersAreCovered == "否") {
                isInsurersAreCovered?.setCheckPos(1)
            }
        }
        if (payloadBean?.haveReimbursementRecords != null) {
            if (payloadBean?.haveReimbursementRecords == "是") {
                haveReimbursementRecords?.setCheckPos(0)
            } else if (payloadBean?.haveReimbursementRecords == "否") {
                haveReimbursementRecords?.setCheckPos(1)
            }
        }
        reimbursementOfIllnessesName?.setContent(payloadBean?.reimbursementOfIllnessesName)
        reimbursementDetails?.setContent(payloadBean?.reimbursementDetails)
        // Media paths are stored as one comma-separated string, so "a.jpg,b.jpg" becomes two
        // LocalMedia items whose path and realPath each hold one piece. The empty-string check
        // matters because splitting "" yields one empty element, which would otherwise become an
        // item with an empty path.
        if (payloadBean?.proofOfReimbursement != null) {
            if (payloadBean?.proofOfReimbursement != "") {
                proofOfReimbursementList = ArrayList()
                for (str in payloadBean?.proofOfReimbursement?.split(",")!!) {
                    val localMedia = LocalMedia()
                    localMedia.id = 1
                    localMedia.path = str
                    localMedia.realPath = str
                    proofOfReimbursementList.add(localMedia)
                }
                proofOfReimbursement?.setData(proofOfReimbursementList)
            }
        }
        // Same rebuild as for proofOfReimbursement, this time filling tiImageData from videoData.
        if (payloadBean?.videoData != null) {
            if (payloadBean?.videoData != "") {
                tiImageDataList = ArrayList()
                for (str in payloadBean?.videoData?.split(",")!!) {
                    val localMedia = LocalMedia()
                    localMedia.id = 1
                    localMedia.path = str
                    localMedia.realPath = str
                    tiImageDataList.add(localMedia)
                }
                tiImageData?.setData(tiImageDataList)
            }
        }
    }

    override fun onClick(view: View) {
        // Passing -1 makes jumpPolicyInformationUpdate open the editor with no existing entry, so
        // its result is appended.
        if (view.id == R.id.tvAdd) {
            //add
            jumpPolicyInformationUpdate(-1)
        }
    }

    override fun initData() {
    }

    override fun checkData(): Boolean {
        // At least one policy is required before any widget is checked.
        if (list.size == 0) {
            ToastUtils.show("请添加保单信息")
            return false
        }

        // The form can pass only if contentAndCheckData is false for every one of these five
        // widgets; a single true result ends the check with false.
        if (!(surveyMethod?.contentAndCheckData!!) &&
            !(surveyTime?.contentAndCheckData!!) &&
            !(companyName?.contentAndCheckData!!) &&
            !(isInsurersAreCovered?.contentAndCheckData!!) &&
            !(haveReimbursementRecords?.contentAndCheckData!!)
        ) {
            // When the reimbursement answer reads "是", the three detail widgets are checked as
            // well, and a true from any of them fails the form. Otherwise tiImageData decides the
            // result last.
            if (haveReimbursementRecords?.getContent() == "是" &&
                (reimbursementOfIllnessesName?.contentAndCheckData!! ||
                reimbursementDetails?.contentAndCheckData!! ||
                proofOfReimbursement?.contentAndCheckData!!)
            ) {
                return false
            }
            return !(tiImageData?.contentAndCheckData!!)
        }
        return false
    }

    override fun getData(): HashMap<String, Any> {

        val hashMap = hashMapOf<String, Any>()
        // Every widget must exist and return non-null content here, because each read ends in !!.
        hashMap["surveyMethod"] = surveyMethod?.getContent()!!
        hashMap["surveyTime"] = surveyTime?.getContent()!!
        hashMap["companyName"] = companyName?.getContent()!!
        hashMap["isInsurersAreCovered"] = isInsurersAreCovered?.getContent()!!

        // The list object itself goes into the map, not a copy, so later edits to list are visible
        // through it.
        hashMap["policyInformationList"] = list

        hashMap["haveReimbursementRecords"] = haveReimbursementRecords?.getContent()!!
        hashMap["reimbursementOfIllnessesName"] = reimbursementOfIllnessesName?.getContent()!!
        hashMap["reimbursementDetails"] = reimbursementDetails?.getContent()!!

        // Joins realPath values with commas, the reverse of the split in initView: three items
        // give "p1,p2,p3", and no items give "".
        var proofOfReimbursementPaths = ""
        for (localMedia in proofOfReimbursement?.getDataList()!!) {
            if (proofOfReimbursementPaths == "") {
                proofOfReimbursementPaths = localMedia.realPath
            } else {
                proofOfReimbursementPaths += "," + localMedia.realPath
            }
        }
        hashMap["proofOfReimbursement"] = proofOfReimbursementPaths

        var videoData = ""
        for (localMedia in tiImageData?.getDataList()!!) {
            if (videoData == "") {
                videoData = localMedia.realPath
            } else {
                videoData += "," + localMedia.realPath
            }
        }
        hashMap["videoData"] = videoData
        return hashMap
    }

    /**
     * For an existing row, the entry at that index is passed together with its index, and the
     * activity hands that index back under the "position" extra.
     */
    private fun jumpPolicyInformationUpdate(position: Int) {
        PolicyInformationActivity.start(
            attachActivity!!,
            if (position == -1) null else list[position],
            position,
            object : BaseActivity.OnActivityCallback {
                override fun onActivityResult(resultCode: Int, data: Intent?) {
                    when (resultCode) {
                        // the entry was deleted
                        -2 -> {
                            // Removes the entry at the index the activity returned, which is the
                            // index sent when the editor was opened.
                            val pos = data?.getIntExtra("position", -1)
                            list.removeAt(pos!!)
                            adapter.notifyDataSetChanged()
                        }

                        Activity.RESULT_OK -> {
                            val pos = data?.getIntExtra("position", -1)
                            val dataInfo = data?.getParcelableExtra<DataInfo>("obj")
                            // A returned position of -1 means a new policy and appends it; any
                            // other position overwrites the entry at that index.
                            if (pos == -1) {
                                list.add(dataInfo!!)
                            } else {
                                list[pos!!] = dataInfo!!
                            }
                            adapter.notifyDataSetChanged()
                        }
                    }

                    // The empty state is recomputed after every result, including result codes
                    // that match neither branch, so the text and the list view never show
                    // together.
                    if (list.size == 0) {
                        tvEmpty?.visibility = View.VISIBLE
                        rv?.visibility = View.GONE
                    } else {
                        tvEmpty?.visibility = View.GONE
                        rv?.visibility = View.VISIBLE
                    }
                }
            })
    }

    override fun onItemClick(recyclerView: RecyclerView?, itemView: View?, position: Int) {
        // A row tap edits the policy at the tapped index.
        jumpPolicyInformationUpdate(position)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_commercial_insurance_survey
    }

    /**
     * Passed to and from PolicyInformationActivity as a Parcelable under the "obj" extra.
     * Parcelable's getStability() is no field of the payload.
     */
    @JSONType(ignores = ["stability"])
    class DataInfo() : Parcelable {
        var policyNumber: String? = null
        var insuredType: String? = null
        var sumInsured: String? = null
        var underwritingTimeStart: String? = null
        var underwritingTimeEnd: String? = null

        // Declared before the field constructor: fastjson builds saved policies through the last
        // constructor declared, so the field constructor has to stay last.
        constructor(parcel: Parcel) : this() {
            // A Parcel has no field names, so the reads must follow the exact order that
            // writeToParcel writes.
            policyNumber = parcel.readString()
            insuredType = parcel.readString()
            sumInsured = parcel.readString()
            underwritingTimeStart = parcel.readString()
            underwritingTimeEnd = parcel.readString()
        }

        constructor(
            policyNumber: String?,
            insuredType: String?,
            sumInsured: String?,
            underwritingTimeStart: String?,
            underwritingTimeEnd: String?
        ) : this() {
            this.policyNumber = policyNumber
            this.insuredType = insuredType
            this.sumInsured = sumInsured
            this.underwritingTimeStart = underwritingTimeStart
            this.underwritingTimeEnd = underwritingTimeEnd
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The write order must match the read order in the Parcel constructor; adding a field
            // means updating both places.
            parcel.writeString(policyNumber)
            parcel.writeString(insuredType)
            parcel.writeString(sumInsured)
            parcel.writeString(underwritingTimeStart)
            parcel.writeString(underwritingTimeEnd)
        }

        override fun describeContents(): Int {
            // Zero signals that no file descriptors are part of the parcel.
            return 0
        }

        /**
         * Naming the companion CREATOR provides the static CREATOR field that Android uses to
         * rebuild DataInfo from a Parcel.
         */
        companion object CREATOR : Parcelable.Creator<DataInfo> {
            override fun createFromParcel(parcel: Parcel): DataInfo {
                return DataInfo(parcel)
            }

            override fun newArray(size: Int): Array<DataInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object {
        fun newInstance(): CommercialInsuranceSurveyFragment {
            // The arguments Bundle stays empty; form data arrives later through setJson.
            val args = Bundle()
            val fragment = CommercialInsuranceSurveyFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
