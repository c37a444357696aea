/*
 * Shows a social security survey form inside a task flow and moves its answers in and out. setJson
 * parses a JSON payload into a bean, initView fills the radio, text and media widgets from that
 * bean, checkData validates the fields in form order, and getData reads the current answers back
 * into a map. setJson has to run before initView for the form to be prefilled; if parsing fails,
 * the bean stays null and the form opens empty. Media paths travel as one comma-separated string
 * in both directions.
 */
package com.lanmezo.user.ui.fragment.task

import android.os.Bundle
import android.util.Log
import android.view.View
import com.alibaba.fastjson.JSONObject
import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.model.SocialSecuritySurveyPayloadBean
import com.lanmezo.user.widget.TitleEditTextLayoutView
import com.lanmezo.user.widget.TitleImageVideoLayoutView
import com.lanmezo.user.widget.TitleRadioLayoutView
import com.luck.picture.lib.entity.LocalMedia

class SocialSecuritySurveyFragment:TaskBaseAppFragment<AppActivity>() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_social_security_survey
    }

    companion object {
        fun newInstance(): SocialSecuritySurveyFragment {
            val fragment =
                SocialSecuritySurveyFragment()
            fragment.arguments = Bundle()
            return fragment
        }

    }

    private var payloadBean: SocialSecuritySurveyPayloadBean?=null
    /**
     * A parse failure is only logged, so payloadBean keeps its previous value, which is null on
     * the first call.
     */
    override fun setJson(payloadDataJson: String) {
        try {
            payloadBean = JSONObject.parseObject(payloadDataJson, SocialSecuritySurveyPayloadBean::class.java)
        }catch (e:Exception){
            Log.d("json--->",e.message.toString())
        }

    }

    override fun initData() {
    }
    /**
     * Each widget is looked up on first access, so these properties must not be read before the
     * fragment's view exists.
     */
    private val surveyMethod by lazy {
        findViewById<TitleRadioLayoutView>(R.id.surveyMethod)
    }
    private val surveyTime by lazy {
        findViewById<TitleEditTextLayoutView>(R.id.surveyTime)
    }
    private val institutionName by lazy {
        findViewById<TitleEditTextLayoutView>(R.id.institutionName)
    }
    private val insureTime by lazy {
        findViewById<TitleEditTextLayoutView>(R.id.insureTime)
    }
    private val haveSeverance by lazy {
        findViewById<TitleRadioLayoutView>(R.id.haveSeverance)
    }
    private val severanceTime by lazy {
        findViewById<TitleEditTextLayoutView>(R.id.severanceTime)
    }
    private val isReimbursed by lazy {
        findViewById<TitleRadioLayoutView>(R.id.isReimbursed)
    }

    private val tiImageData by lazy {
        findViewById<TitleImageVideoLayoutView>(R.id.tiImageData)
    }

    /**
     * Set only when the payload has non-empty videoData; otherwise this list is never assigned.
     */
    private lateinit var tiImageDataList: ArrayList<LocalMedia>
    override fun initView() {
        tiImageData?.setLifecycleOwner(this)
        // Position 1 shows the severance time field and any other position hides it, so the
        // field's visibility follows the user's choice after prefilling.
        haveSeverance?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                if (pos==1){
                    severanceTime?.visibility=View.VISIBLE
                }else{
                    severanceTime?.visibility=View.GONE
                }
            }

        })

        // Only two exact labels map to positions 0 and 1; any other stored value leaves the radio
        // unchecked.
        if (payloadBean?.surveyMethod!=null){
            if (payloadBean?.surveyMethod=="渠道调查"){
                surveyMethod?.setCheckPos(0)
            }else if (payloadBean?.surveyMethod=="社保局、医保局面访"){
                surveyMethod?.setCheckPos(1)
            }
        }

        surveyTime?.setContent(payloadBean?.surveyTime)

        institutionName?.setContent(payloadBean?.institutionName)

        insureTime?.setContent(payloadBean?.insureTime)


        // "是" selects position 0 and "否" selects position 1; any other value leaves the radio
        // unchecked.
        if (payloadBean?.haveSeverance!=null){
            if (payloadBean?.haveSeverance=="是"){
                haveSeverance?.setCheckPos(0)
            }else if (payloadBean?.haveSeverance=="否"){
                haveSeverance?.setCheckPos(1)
            }
        }

        severanceTime?.setContent(payloadBean?.severanceTime)


        if (payloadBean?.isReimbursed!=null){
            if (payloadBean?.isReimbursed=="是"){
                isReimbursed?.setCheckPos(0)
            }else if (payloadBean?.isReimbursed=="否"){
                isReimbursed?.setCheckPos(1)
            }
        }

        // For example, "a,b" becomes two LocalMedia entries, both with id 1, whose path and
        // realPath are "a" and "b".
        if (payloadBean?.videoData!=null&&payloadBean?.videoData!=""){
            tiImageDataList= ArrayList()
            payloadBean?.videoData!!.split(",").forEach {
                val localMedia = LocalMedia()
                localMedia.id = 1
                localMedia.path = it
                localMedia.realPath = it
                tiImageDataList.add(localMedia)
            }
            tiImageData?.setData(tiImageDataList)
        }

    }

    // getContentAndCheckData() returns true when the field fails validation
    override fun checkData():Boolean {
        // The checks return at the first failing field, so later fields are not validated once an
        // earlier one fails.
        if (surveyMethod?.getContentAndCheckData()!!){
            return false
        }
        if (surveyTime?.getContentAndCheckData()!!){
            return false
        }
        if (institutionName?.getContentAndCheckData()!!){
            return false
        }
        if (insureTime?.getContentAndCheckData()!!){
            return false
        }
        if (haveSeverance?.getContentAndCheckData()!!){
            return false
        }
        // Severance time is validated only when the severance answer is "是"; for any other answer
        // it is skipped.
        if (haveSeverance?.getContent()=="是"&&severanceTime?.getContentAndCheckData()!!){
            return false
        }
        if (isReimbursed?.getContentAndCheckData()!!){
            return false
        }
        if (tiImageData?.getContentAndCheckData()!!){
            return false
        }
        return true
    }

    /**
     * The keys mirror the payload property names read in initView, and severanceTime is included
     * even when it was not validated.
     */
    override fun getData():HashMap<String, Any> {
        val map=HashMap<String, Any>()
        map["surveyMethod"]= surveyMethod?.getContent()!!
        map["surveyTime"]= surveyTime?.getContent()!!
        map["institutionName"]= institutionName?.getContent()!!
        map["insureTime"]= insureTime?.getContent()!!
        map["haveSeverance"]= haveSeverance?.getContent()!!
        map["severanceTime"]= severanceTime?.getContent()!!
        map["isReimbursed"]= isReimbursed?.getContent()!!
        // The realPath values are joined with commas; for example, paths a and b give "a,b", and
        // an empty list gives "".
        var imgPath=""
        tiImageData!!.getDataList().forEach {
            if (imgPath==""){
                imgPath=it.realPath
            }else{
                imgPath+=","+it.realPath
            }
        }
        map["videoData"]= imgPath
        return map
    }

}
