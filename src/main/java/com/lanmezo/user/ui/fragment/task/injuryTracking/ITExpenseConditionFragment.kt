/*
 * Shows an injury tracking expense form whose amounts and attached media are filled from a JSON
 * payload and read back as a map. setJson parses the payload into payloadBean. initView copies its
 * fields into fifteen text views and turns its comma-separated videoData into media entries.
 * checkData asks each view whether its input fails, and getData gathers the current contents under
 * keys named like the payload's properties. setJson must run before initView for saved values to
 * appear; otherwise every view gets null content.
 */
package com.lanmezo.user.ui.fragment.task.injuryTracking

import android.os.Bundle
import android.util.Log
import com.alibaba.fastjson.JSONObject
import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.model.InjuryTrackingPayloadBean
import com.lanmezo.user.ui.fragment.task.TaskBaseAppFragment
import com.lanmezo.user.widget.TitleEditTextLayoutView
import com.lanmezo.user.widget.TitleImageVideoLayoutView
import com.luck.picture.lib.entity.LocalMedia

//费用情况
class ITExpenseConditionFragment : TaskBaseAppFragment<AppActivity>() {

    /**
     * Stays null if setJson was never called or parsing failed. In that case initView sets null
     * content on every text view and adds no media.
     */
    private var payloadBean: InjuryTrackingPayloadBean? = null

    /**
     * Created in initView only when videoData holds text, and handed to tiImageData there.
     */
    private var tiImageDataList: ArrayList<LocalMedia>? = null

    override fun setJson(payloadDataJson: String) {
        // On any parse exception the message is logged and payloadBean keeps its earlier value
        // instead of being cleared.
        try {
            payloadBean = JSONObject.parseObject(
                payloadDataJson,
                InjuryTrackingPayloadBean::class.java
            )
        } catch (e: Exception) {
            Log.d("json--->", "${e.message}")
        }
    }
    /**
     * Each view is looked up on first access and then cached by lazy, so a null from a lookup made
     * too early stays null for the fragment's life.
     */
    private val medicalCosts: TitleEditTextLayoutView? by lazy { findViewById(R.id.medicalCosts) }
    private val hospitalFoodSubsidy: TitleEditTextLayoutView? by lazy { findViewById(R.id.hospitalFoodSubsidy) }
    private val subsequentTreatment: TitleEditTextLayoutView? by lazy { findViewById(R.id.subsequentTreatment) }
    private val feedingCost: TitleEditTextLayoutView? by lazy { findViewById(R.id.feedingCost) }
    private val funeralCost: TitleEditTextLayoutView? by lazy { findViewById(R.id.funeralCost) }
    private val deathCompensation: TitleEditTextLayoutView? by lazy { findViewById(R.id.deathCompensation) }
    private val dependentLivingCost: TitleEditTextLayoutView? by lazy { findViewById(R.id.dependentLivingCost) }
    private val disabilityCompensation: TitleEditTextLayoutView? by lazy { findViewById(R.id.disabilityCompensation) }
    private val disabilityAuxiliaryEquipment: TitleEditTextLayoutView? by lazy { findViewById(R.id.disabilityAuxiliaryEquipment) }
    private val caregiverCost: TitleEditTextLayoutView? by lazy { findViewById(R.id.caregiverCost) }
    private val trafficCost: TitleEditTextLayoutView? by lazy { findViewById(R.id.trafficCost) }
    private val accommodationCost: TitleEditTextLayoutView? by lazy { findViewById(R.id.accommodationCost) }
    private val errorCost: TitleEditTextLayoutView? by lazy { findViewById(R.id.errorCost) }
    private val mentalPunishment: TitleEditTextLayoutView? by lazy { findViewById(R.id.mentalPunishment) }
    private val totalAmount: TitleEditTextLayoutView? by lazy { findViewById(R.id.totalAmount) }
    private val tiImageData: TitleImageVideoLayoutView? by lazy { findViewById(R.id.tiImageData) }

    override fun initData() {

    }

    override fun initView() {
        tiImageData?.setLifecycleOwner(this)
        medicalCosts?.content = payloadBean?.medicalCosts
        hospitalFoodSubsidy?.content = payloadBean?.hospitalFoodSubsidy
        subsequentTreatment?.content = payloadBean?.subsequentTreatment
        feedingCost?.content = payloadBean?.feedingCost
        funeralCost?.content = payloadBean?.funeralCost
        deathCompensation?.content = payloadBean?.deathCompensation
        dependentLivingCost?.content = payloadBean?.dependentLivingCost
        disabilityCompensation?.content = payloadBean?.disabilityCompensation
        disabilityAuxiliaryEquipment?.content = payloadBean?.disabilityAuxiliaryEquipment
        caregiverCost?.content = payloadBean?.caregiverCost
        trafficCost?.content = payloadBean?.trafficCost
        accommodationCost?.content = payloadBean?.accommodationCost
        errorCost?.content = payloadBean?.errorCost
        mentalPunishment?.content = payloadBean?.mentalPunishment
        totalAmount?.content = payloadBean?.totalAmount
        // Both tests are needed so that a payload without media leaves tiImageDataList null and
        // the media view untouched.
        if (payloadBean?.videoData != "" && payloadBean?.videoData != null) {
            tiImageDataList = ArrayList()
            // Example: "a.jpg,b.mp4" splits into two entries, and each gets id 1 with the same
            // string as both path and realPath; the !! below cannot fail because videoData was
            // checked above.
            val list = payloadBean?.videoData?.split(",")?.toList()
            list!!.forEach() {
                val localMedia = LocalMedia()
                localMedia.id = 1
                localMedia.path = it
                localMedia.realPath = it
                tiImageDataList?.add(localMedia)
            }
            tiImageData?.setData(tiImageDataList)
        }
    }

    /**
     * Views are checked in this order, and the first one whose contentAndCheckData is true ends
     * the check with false. The method returns true only when all sixteen report false, and a view
     * that was not found throws on its !!.
     */
    override fun checkData(): Boolean {
        if (medicalCosts?.contentAndCheckData!!) {
            return false
        }
        if (hospitalFoodSubsidy?.contentAndCheckData!!) {
            return false
        }
        if (subsequentTreatment?.contentAndCheckData!!) {
            return false
        }
        if (feedingCost?.contentAndCheckData!!) {
            return false
        }
        if (funeralCost?.contentAndCheckData!!) {
            return false
        }
        if (deathCompensation?.contentAndCheckData!!) {
            return false
        }
        if (dependentLivingCost?.contentAndCheckData!!) {
            return false
        }
        if (disabilityCompensation?.contentAndCheckData!!) {
            return false
        }
        if (disabilityAuxiliaryEquipment?.contentAndCheckData!!) {
            return false
        }
        if (caregiverCost?.contentAndCheckData!!) {
            return false
        }
        if (trafficCost?.contentAndCheckData!!) {
            return false
        }
        if (accommodationCost?.contentAndCheckData!!) {
            return false
        }
        if (errorCost?.contentAndCheckData!!) {
            return false
        }
        if (mentalPunishment?.contentAndCheckData!!) {
            return false
        }
        if (totalAmount?.contentAndCheckData!!) {
            return false
        }
        if (tiImageData?.contentAndCheckData!!) {
            return false //判断必填不能为空
        }
        return true
    }

    override fun getData(): java.util.HashMap<String, Any> {
        val map = java.util.HashMap<String, Any>()
        // Each view and its content must be non-null here, since every !! throws on null before
        // the map is returned.
        map["medicalCosts"] = medicalCosts?.content!!
        map["hospitalFoodSubsidy"] = hospitalFoodSubsidy?.content!!
        map["subsequentTreatment"] = subsequentTreatment?.content!!
        map["feedingCost"] = feedingCost?.content!!
        map["funeralCost"] = funeralCost?.content!!
        map["deathCompensation"] = deathCompensation?.content!!
        map["dependentLivingCost"] = dependentLivingCost?.content!!
        map["disabilityCompensation"] = disabilityCompensation?.content!!
        map["disabilityAuxiliaryEquipment"] = disabilityAuxiliaryEquipment?.content!!
        map["caregiverCost"] = caregiverCost?.content!!
        map["trafficCost"] = trafficCost?.content!!
        map["accommodationCost"] = accommodationCost?.content!!
        map["errorCost"] = errorCost?.content!!
        map["mentalPunishment"] = mentalPunishment?.content!!
        map["totalAmount"] = totalAmount?.content!!
        // Rebuilds the comma-joined string from realPath in the same format initView splits.
        // Example: entries a and b give "a" after the first pass and "a,b" after the second, while
        // an empty list leaves "".
        var videoData = ""
        // dataList must be non-null, or this line throws before videoData is stored.
        tiImageData!!.dataList!!.forEach {
            videoData = if (videoData == "") {
                it.realPath
            } else {
                videoData + "," + it.realPath
            }
        }
        map["videoData"] = videoData
        return map
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_it_expense_condition
    }

    companion object {
        /**
         * The arguments Bundle is left empty, so the form's data arrives only later through
         * setJson.
         */
        fun newInstance(): ITExpenseConditionFragment {
            val fragment = ITExpenseConditionFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }
}
