/*
 * A form for a "处理完成 处室" task: it prefills its fields from a JSON payload, lets the user pick a
 * region and a location, validates the input and hands it back as a map. setJson parses the
 * payload into payloadBean, and initView reads that bean, so fields are prefilled only if setJson
 * ran before initView. The radio listener writes breakTheLaw, which checkData and getData later
 * read to decide whether the illegal-situation field counts. getData writes the same keys that
 * initView reads from the bean, so a saved map can be parsed back in.
 */
package com.lanmezo.user.ui.fragment.task

import android.app.Activity
import android.content.Intent
import android.os.Bundle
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
import com.lanmezo.user.model.ProcessingDepartmentPayloadBean
import com.lanmezo.user.ui.activity.SelectLocationActivity
import com.lanmezo.user.ui.dialog.AddressDialog
import com.lanmezo.user.widget.TitleEditTextLayoutView
import com.lanmezo.user.widget.TitleImageVideoLayoutView
import com.lanmezo.user.widget.TitleRadioLayoutView
import com.luck.picture.lib.entity.LocalMedia

import java.util.ArrayList
import java.util.HashMap

// 处理完成 处室
class ProcessingDepartmentFragment:TaskBaseAppFragment<AppActivity>() {

    /**
     * Each view is looked up lazily on first access and may be null, so later uses go through ?.
     * or !!.
     */
    private val teReason: TitleEditTextLayoutView?  by lazy {findViewById(R.id.teReason)} //发生原因
    private val teTime: TitleEditTextLayoutView?  by lazy {findViewById(R.id.teTime)} //发生时间
    private val tvAddress: AppCompatTextView?  by lazy {findViewById(R.id.tvAddress)} //所在地区
    private val edAddress: AppCompatEditText?  by lazy {findViewById(R.id.edAddress)} //具体位置
    private val tvLocation: AppCompatTextView?  by lazy {findViewById(R.id.tvLocation)} //点击定位
    private val teResponsibilityMeasure: TitleEditTextLayoutView?  by lazy {findViewById(R.id.teResponsibilityMeasure)} //责任分解措施
    private val trBreakTheLaw: TitleRadioLayoutView?  by lazy {findViewById(R.id.trBreakTheLaw)} //是否有违法行为
    /**
     * Stays null until the radio listener fires; while null, getData leaves out both isBreakTheLaw
     * and illegalSituation.
     */
    private var breakTheLaw: Boolean?=null //是否有违法行为
    private val teIllegalSituation: TitleEditTextLayoutView?  by lazy {findViewById(R.id.teIllegalSituation)} //违法具体情况
    private val teAccidentHandler: TitleEditTextLayoutView?  by lazy {findViewById(R.id.teAccidentHandler)} //事故处理人姓名
    private val teHandlingSuggestion: TitleEditTextLayoutView?  by lazy {findViewById(R.id.teHandlingSuggestion)} //处理意见
    private val tiImageData: TitleImageVideoLayoutView?  by lazy {findViewById(R.id.tiImageData)} //影响数据上传
    /**
     * Assigned only in initView, and only when impactDataFiles is neither null nor empty.
     */
    private lateinit var tiImageDataList: ArrayList<LocalMedia>//影响数据
    private var payloadBean: ProcessingDepartmentPayloadBean? = null
    companion object {
        fun newInstance(): ProcessingDepartmentFragment {
            val fragment = ProcessingDepartmentFragment()
            // An empty Bundle is attached, so no arguments are passed in at creation.
            fragment.arguments = Bundle()
            return fragment
        }
    }
    /**
     * On a parse failure the message is logged and payloadBean keeps its previous value (null at
     * first), so initView then leaves the fields empty.
     */
    override fun setJson(payloadDataJson: String) {
        try {
            payloadBean = JSONObject.parseObject(payloadDataJson, ProcessingDepartmentPayloadBean::class.java)
        }catch (e:Exception){
            Log.d("json--->",e.message.toString())
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.fragment_processing_department
    }

    override fun initView() {
        tiImageData?.setLifecycleOwner(this)
        setOnClickListener(tvAddress,tvLocation)
        // Position 1 sets breakTheLaw to true and shows the illegal-situation field; any other
        // position sets it to false, hides the field and clears its text.
        trBreakTheLaw?.setCheckListener(object: TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                if(pos==1){
                    breakTheLaw=true
                    teIllegalSituation?.visibility= View.VISIBLE
                }else{
                    breakTheLaw=false
                    teIllegalSituation?.visibility= View.GONE
                    teIllegalSituation?.editClear()
                }
            }

        })
        teReason?.setContent(payloadBean?.accidentProcess)
        teTime?.setContent(payloadBean?.visitTime)
        tvAddress?.text = payloadBean?.address
        edAddress?.setText(payloadBean?.detailedAddress)
        teResponsibilityMeasure?.setContent(payloadBean?.divisionOfResponsibilities)
        // Only the exact strings "有" and "无" select a position; any other value leaves the radio
        // unchecked.
        if(payloadBean?.isBreakTheLaw !=null){
            when(payloadBean?.isBreakTheLaw){
                "有"->{
                    trBreakTheLaw?.setCheckPos(0)
                }
                "无"->{
                    trBreakTheLaw?.setCheckPos(1)
                }
            }
        }
        teIllegalSituation?.setContent(payloadBean?.illegalSituation)
        teAccidentHandler?.setContent(payloadBean?.nameOfAccidentHandler)
        teHandlingSuggestion?.setContent(payloadBean?.handlingOpinions)
        // The stored files are one comma-separated string; for example, "a.jpg,b.jpg" becomes two
        // LocalMedia items, with path and realPath each set to one name and id fixed at 1.
        if(payloadBean?.impactDataFiles!=null&&payloadBean?.impactDataFiles!=""){
            tiImageDataList = arrayListOf()
            payloadBean?.impactDataFiles?.split(",")?.forEach {
                var item = LocalMedia()
                item.id=1
                item.path = it
                item.realPath = it
                tiImageDataList.add(item)
            }
            tiImageData?.setData(tiImageDataList)
        }
    }

    override fun initData() {

    }

    override fun onClick(view: View) {
        when(view.id){
            R.id.tvAddress->{
                // The chosen parts are joined with no separator; for example, province "A省", city
                // "B市" and area "C区" give "A省B市C区".
                AddressDialog.Builder(requireActivity())
                    .setListener(object : AddressDialog.OnListener {
                        override fun onSelected(
                            dialog: BaseDialog?,
                            province: String,
                            city: String,
                            area: String,
                            areaCode: String
                        ) {
                            tvAddress?.setText(
                                province + city + area)
                        }

                    }).show()
            }R.id.tvLocation->{
            // Only a RESULT_OK with data writes the returned "address" extra into the
            // detailed-address box; a cancelled pick leaves the box as it was.
            startActivityForResult(
                SelectLocationActivity::class.java,
                object : BaseActivity.OnActivityCallback {
                    override fun onActivityResult(resultCode: Int, data: Intent?) {
                        if (resultCode == Activity.RESULT_OK && data != null) {
                            var address = data.getStringExtra("address")
                            edAddress?.setText(
                                address
                            )
                        }
                    }
                })

        }
        }

    }

    /**
     * Checks run in form order and the first failure returns false; a true result from
     * getContentAndCheckData counts as a failure.
     */
    override fun checkData(): Boolean {
        if (teReason?.getContentAndCheckData()!!){
            return false
        }
        if (teTime?.getContentAndCheckData()!!){
            return false
        }
        // Both the selected region and the typed detailed address must be non-empty, otherwise a
        // toast is shown.
        if(tvAddress?.text.isNullOrEmpty()||edAddress?.text.toString().isEmpty()){
            ToastUtils.show("请输入现居家庭住址")
            return false
        }
        if(teResponsibilityMeasure?.getContentAndCheckData()!!){
            return false
        }
        if(trBreakTheLaw?.getContentAndCheckData()!!){
            return false
        }
        // The illegal-situation field is checked only when breakTheLaw is true.
        if(breakTheLaw!! && teIllegalSituation?.getContentAndCheckData()!!){
            return false
        }
        if(teAccidentHandler?.getContentAndCheckData()!!){
            return false
        }
        if(teHandlingSuggestion?.getContentAndCheckData()!!){
            return false
        }
        if(tiImageData?.getContentAndCheckData()!!){
            return false
        }
        return true
    }

    /**
     * The keys match the bean fields that initView reads, so the map round-trips through setJson.
     */
    override fun getData(): HashMap<String, Any> {
       var map= HashMap<String, Any>()
        map["accidentProcess"]=teReason?.getContent()!!
        map["visitTime"]=teTime?.getContent()!!
        map["address"]=tvAddress?.text!!
        map["detailedAddress"]=edAddress?.text!!
        map["divisionOfResponsibilities"]=teResponsibilityMeasure?.getContent()!!
        if(breakTheLaw!=null){
            // The radio's own content is sent, and illegalSituation is added only for a true
            // answer, matching the field being hidden and cleared otherwise.
            map["isBreakTheLaw"]=trBreakTheLaw!!.getContent()
            if(breakTheLaw!!){
                map["illegalSituation"]=teIllegalSituation?.getContent()!!
            }
        }
        map["nameOfAccidentHandler"]=teAccidentHandler?.getContent()!!
        map["handlingOpinions"]=teHandlingSuggestion?.getContent()!!
        // This rebuilds the comma-separated string that initView splits; for example, items with
        // realPath "a" and "b" give "a,b", and an empty list gives "".
        var villagerLane=""
        tiImageData!!.getDataList().forEach {
            villagerLane = if(villagerLane==""){
                it.realPath
            }else{
                "$villagerLane,${it.realPath}"
            }
        }
        map["impactDataFiles"]=villagerLane
        return map
    }
}
