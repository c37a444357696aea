/*
 * Shows a hospital visit form, fills it in from a JSON payload and turns its inputs back into a
 * key/value map. setJson parses the payload into payloadBean, and initView then copies it into
 * text, radio and image-video widgets, turning comma-separated path strings into LocalMedia lists.
 * The surgery radio's listener sets the surgery flag and shows, or hides and clears, the surgery
 * name and time fields. checkData runs each widget's own check, and getData then reads the
 * widgets, joins media paths with commas and stores them under the keys the payload uses.
 */
package com.lanmezo.user.ui.fragment.task

import android.os.Bundle
import android.util.Log
import android.view.View
import com.alibaba.fastjson.JSONObject
import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.model.HospitalVisitsPayloadBean
import com.lanmezo.user.widget.TitleEditTextLayoutView
import com.lanmezo.user.widget.TitleImageVideoLayoutView
import com.lanmezo.user.widget.TitleRadioLayoutView
import com.luck.picture.lib.entity.LocalMedia

class HospitalVisitFragment : TaskBaseAppFragment<AppActivity>() {

    companion object {
        /**
         * Attaches an empty Bundle, so no values arrive through arguments; the form content comes
         * only through setJson.
         */
        fun newInstance(): HospitalVisitFragment {
            return HospitalVisitFragment().apply {
                val args = Bundle()
                arguments = args
            }
        }
    }

    /**
     * Stays null until setJson parses successfully; initView then has nothing to fill in and
     * leaves every widget at its default.
     */
    private var payloadBean: HospitalVisitsPayloadBean? = null

    /**
     * Stays null until the surgery radio reports a change. It is true only for position 1 and
     * false for any other position, and getData leaves out isOperation while it is null.
     */
    private var surgery: Boolean? = null
    /**
     * Each list is assigned only when its payload string is non-null and non-empty.
     */
    private lateinit var tiDataCaseList: ArrayList<LocalMedia>
    private lateinit var tiHospitalizationCostsList: ArrayList<LocalMedia>
    private lateinit var tiImageDataList: ArrayList<LocalMedia>

    /**
     * Each widget is looked up on first access and the result is cached, so the first access must
     * happen once the layout exists.
     */
    private val llTime: TitleEditTextLayoutView? by lazy {
        findViewById(R.id.llTime)
    }
    private val llHospitalName: TitleEditTextLayoutView? by lazy {
        findViewById(R.id.llHospitalName)
    }
    private val llDepartment: TitleEditTextLayoutView? by lazy {
        findViewById(R.id.llDepartment)
    }
    private val teVisitingStaff: TitleEditTextLayoutView? by lazy {
        findViewById(R.id.teVisitingStaff)
    }
    private val teConfirmedResult: TitleEditTextLayoutView? by lazy {
        findViewById(R.id.teConfirmedResult)
    }
    private val trSurgery: TitleRadioLayoutView? by lazy {
        findViewById(R.id.trSurgery)
    }
    private val llSurgeryName: TitleEditTextLayoutView? by lazy {
        findViewById(R.id.llSurgeryName)
    }
    private val llSurgeryTime: TitleEditTextLayoutView? by lazy {
        findViewById(R.id.llSurgeryTime)
    }
    private val llCaregiverSituation: TitleEditTextLayoutView? by lazy {
        findViewById(R.id.llCaregiverSituation)
    }
    private val tiDataCase: TitleImageVideoLayoutView? by lazy {
        findViewById(R.id.tiDataCase)
    }
    private val tiHospitalizationCosts: TitleImageVideoLayoutView? by lazy {
        findViewById(R.id.tiHospitalizationCosts)
    }
    private val tiImageData: TitleImageVideoLayoutView? by lazy {
        findViewById(R.id.tiImageData)
    }


    override fun setJson(payloadDataJson: String) {
        // If parsing fails, the message is logged and payloadBean keeps its earlier value, so
        // initView fills nothing from this payload.
        try {
            payloadBean =
                JSONObject.parseObject(payloadDataJson, HospitalVisitsPayloadBean::class.java)
        } catch (e: Exception) {
            Log.d("json--->", e.message.toString());
        }
    }


    override fun getLayoutId(): Int = R.layout.fragment_hospital_visit

    override fun initView() {

        tiDataCase?.setLifecycleOwner(this)
        tiHospitalizationCosts?.setLifecycleOwner(this)
        tiImageData?.setLifecycleOwner(this)

        // Position 1 reveals the surgery fields. Any other position hides them and clears their
        // text, so switching back shows them empty.
        trSurgery?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                if (pos == 1) {
                    surgery = true
                    llSurgeryName?.visibility = View.VISIBLE
                    llSurgeryTime?.visibility = View.VISIBLE
                } else {
                    surgery = false
                    llSurgeryName?.visibility = View.GONE
                    llSurgeryName?.editClear()
                    llSurgeryTime?.visibility = View.GONE
                    llSurgeryTime?.editClear()
                }
            }

        })

        // setJson must run before initView for these values to appear, because payloadBean is read
        // only here.
        llTime?.setContent(payloadBean?.treatmentTime)
        llHospitalName?.setContent(payloadBean?.hospitalName)
        llDepartment?.setContent(payloadBean?.department)
        teVisitingStaff?.setContent(payloadBean?.attendingPhysician)
        teConfirmedResult?.setContent(payloadBean?.diagnosisResult)

        // The first string selects position 0 and the second selects position 1. Any other value,
        // or null, leaves the radio unselected.
        if (payloadBean?.isOperation != null) {
            val operation = payloadBean?.isOperation
            if (operation == "是") {
                trSurgery?.setCheckPos(0)
            } else if (operation == "否") {
                trSurgery?.setCheckPos(1)
            }
        }

        llSurgeryName?.setContent(payloadBean?.surgeryName)
        llSurgeryTime?.setContent(payloadBean?.operationTime)
        llCaregiverSituation?.setContent(payloadBean?.caregiverSituation)

        // Null and empty strings are both skipped, so no placeholder media is created. For
        // example, "a.jpg,b.jpg" becomes two LocalMedia items whose path and realPath are "a.jpg"
        // and "b.jpg".
        if (payloadBean?.dataCases != null) {
            if (payloadBean?.dataCases != "") {
                tiDataCaseList = ArrayList()
                val split = payloadBean!!.dataCases!!.split(",")
                for (s in split) {
                    val media = LocalMedia()
                    // Every item built from the payload gets the same id, 1.
                    media.id = 1
                    media.path = s
                    media.realPath = s
                    tiDataCaseList.add(media)
                }
                tiDataCase?.setData(tiDataCaseList)
            }
        }

        // The same splitting is applied to the hospitalization cost files.
        if (payloadBean?.medicalExpensesFiles != null) {
            if (payloadBean?.medicalExpensesFiles != "") {
                tiHospitalizationCostsList = ArrayList()
                val split = payloadBean!!.medicalExpensesFiles!!.split(",")
                for (s in split) {
                    val media = LocalMedia()
                    media.id = 1
                    media.path = s
                    media.realPath = s
                    tiHospitalizationCostsList.add(media)
                }
                tiHospitalizationCosts?.setData(tiHospitalizationCostsList)
            }
        }

        // The same splitting is applied to the image data files.
        if (payloadBean?.impactDataFiles != null) {
            if (payloadBean?.impactDataFiles != "") {
                tiImageDataList = ArrayList()
                val split = payloadBean!!.impactDataFiles!!.split(",")
                for (s in split) {
                    val media = LocalMedia()
                    media.id = 1
                    media.path = s
                    media.realPath = s
                    tiImageDataList.add(media)
                }
                tiImageData?.setData(tiImageDataList)
            }
        }
    }

    override fun initData() {}

    override fun checkData(): Boolean {
        // A true result from a widget's check means that field failed. Validation stops at the
        // first failure, in this top-to-bottom order.
        if (llTime!!.contentAndCheckData) return false
        if (llHospitalName!!.contentAndCheckData) return false
        if (llDepartment!!.contentAndCheckData) return false
        if (teVisitingStaff!!.contentAndCheckData) return false
        if (teConfirmedResult!!.contentAndCheckData) return false
        if (trSurgery!!.contentAndCheckData) return false
        // The surgery name and time are checked only when surgery is true, which matches the
        // fields being visible only then.
        if (surgery!!) {
            if (llSurgeryName!!.contentAndCheckData) return false
            if (llSurgeryTime!!.contentAndCheckData) return false
        }

        if (llCaregiverSituation!!.contentAndCheckData) return false
        if (tiDataCase!!.contentAndCheckData) return false
        if (tiHospitalizationCosts!!.contentAndCheckData) return false
        if (tiImageData!!.contentAndCheckData) return false

        return true
    }

    override fun getData(): HashMap<String, Any> {
        val map: HashMap<String, Any> = HashMap()

        // Every text field's content is read with !!, so getData relies on checkData having passed
        // first.
        map.put("treatmentTime", llTime!!.content!!)
        map.put("hospitalName", llHospitalName!!.content!!)
        map.put("department", llDepartment!!.content!!)
        map.put("attendingPhysician", teVisitingStaff!!.content!!)
        map.put("diagnosisResult", teConfirmedResult!!.content!!)

        // isOperation is written only after the radio has been touched. The surgery name and time
        // are added only when the answer is the surgery position.
        if (surgery != null) {
            map.put("isOperation", trSurgery!!.content)
            if (surgery!!) {
                map.put("surgeryName", llSurgeryName!!.content!!)
                map.put("operationTime", llSurgeryTime!!.content!!)
            }
        }

        map.put("caregiverSituation", llCaregiverSituation!!.content!!)


        // Media paths are rebuilt in the comma-joined form that initView splits. For example,
        // realPaths "a", "b" and "c" give "a,b,c", and an empty list gives "".
        var dataCases = ""
        for (i in tiDataCase!!.dataList) {
            if (dataCases == "")
                dataCases = i.realPath
            else
                dataCases += "," + i.realPath
        }
        var medicalExpensesFiles = ""
        for (i in tiHospitalizationCosts!!.dataList) {
            if (medicalExpensesFiles == "")
                medicalExpensesFiles = i.realPath
            else
                medicalExpensesFiles += "," + i.realPath
        }
        var impactDataFiles = ""
        for (i in tiImageData!!.dataList) {
            if (impactDataFiles == "")
                impactDataFiles = i.realPath
            else
                impactDataFiles += "," + i.realPath
        }

        // All three path keys are always written, even when no media was chosen.
        map.put("dataCases", dataCases)
        map.put("medicalExpensesFiles", medicalExpensesFiles)
        map.put("impactDataFiles", impactDataFiles)

        return map

    }

}
