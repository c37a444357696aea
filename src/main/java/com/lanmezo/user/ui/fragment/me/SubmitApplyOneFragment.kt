/*
 * Collects the first step of an application form (name, mobile, sex, education, organization, area
 * and street address, plus an optional invitation mobile) and passes it to the host
 * SubmitApplyActivity. initData loads the "survey_degree" dictionary into two parallel lists, and
 * the education picker reads them. onClick dispatches on the tapped view. The confirm button
 * validates the fields in screen order, calls saveOneData on the host, then asks it to switch to
 * fragment 1. The area code comes from ProvinceCityAreaDialog, the street address from typing or
 * from SelectLocationActivity, and the invitation text from typing or from ScanActivity.
 */
package com.lanmezo.user.ui.fragment.me

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.hjq.shape.view.ShapeTextView
import com.lanmezo.base.BaseActivity
import com.lanmezo.base.BaseDialog
import com.lanmezo.user.R
import com.lanmezo.user.aop.Permissions
import com.lanmezo.user.app.AppFragment
import com.lanmezo.user.http.api.GetDictDataType
import com.lanmezo.user.http.model.HttpData
import com.lanmezo.user.ui.activity.SelectLocationActivity
import com.lanmezo.user.ui.activity.me.SubmitApplyActivity
import com.lanmezo.user.ui.activity.scan.ScanActivity
import com.lanmezo.user.ui.dialog.MessageDialog
import com.lanmezo.user.ui.dialog.ProvinceCityAreaDialog
import com.lanmezo.user.widget.TitleEditTextLayoutView
import com.lanmezo.user.widget.TitleTextViewLayoutView

class SubmitApplyOneFragment:AppFragment<SubmitApplyActivity>() {

    /**
     * Each view is looked up on first access and typed nullable, so most uses go through ?. and a
     * missing view is skipped.
     */
    private val btnSure:AppCompatButton? by lazy{ findViewById(R.id.btnSure) as AppCompatButton? }
    private val edInvitation:AppCompatEditText? by lazy{ findViewById(R.id.edInvitation) as AppCompatEditText? }
    private val ivScan:AppCompatImageView? by lazy{ findViewById(R.id.ivScan) as AppCompatImageView? }
    private val telRealName:TitleEditTextLayoutView? by lazy{ findViewById(R.id.telRealName) as TitleEditTextLayoutView? }
    private val telMobile:TitleEditTextLayoutView? by lazy{ findViewById(R.id.telMobile) as TitleEditTextLayoutView? }
    private val tvMan:ShapeTextView? by lazy{ findViewById(R.id.tvMan) as ShapeTextView? }
    private val tvWoman:ShapeTextView? by lazy{ findViewById(R.id.tvWoman) as ShapeTextView? }
    private val ttlEducation:TitleTextViewLayoutView? by lazy{ findViewById(R.id.ttlEducation) as TitleTextViewLayoutView? }
    private val telOrganization:TitleEditTextLayoutView? by lazy{ findViewById(R.id.telOrganization) as TitleEditTextLayoutView? }
    private val tvAddress:AppCompatTextView? by lazy{ findViewById(R.id.tvAddress) as AppCompatTextView? }
    internal val edAddress:AppCompatEditText? by lazy{ findViewById(R.id.edAddress) as AppCompatEditText? }
    private val tvLocation:AppCompatTextView? by lazy{ findViewById(R.id.tvLocation) as AppCompatTextView? }

    // 0 = male, 1 = female, -1 = not selected yet
    private var sex:Int = -1
    /**
     * Set only by the area dialog; while it stays null the confirm button refuses to submit.
     */
    private var areaCode:String? = null
    /**
     * educationList holds the labels and educations the full items, filled in the same order, so
     * one picker index addresses both.
     */
    internal var educationList : ArrayList<String> = ArrayList()
    internal var educations : ArrayList<GetDictDataType.DictDataTypeItem> = ArrayList()
    /**
     * Stays empty until the user picks an education, and is then submitted as it is.
     */
    private var educationValue : String = ""

    override fun getLayoutId(): Int {
        return R.layout.fragment_submit_apply_one
    }

    override fun initView() {
        ttlEducation?.setListener(object :TitleTextViewLayoutView.OnClickListener{
            override fun onClick(v: View) {
                // The picker opens only after the dictionary request has filled the list; before
                // that, a tap does nothing.
                if(educationList.size > 0){
                    val pvOption = OptionsPickerBuilder(requireActivity()) { options1, options2, options3, v ->
                        ttlEducation?.setContent(educationList[options1])
                        // The picker index maps to both lists. For example, picking row 2 shows
                        // educationList[2] and stores educations[2].dictValue.
                        educationValue = educations[options1].dictValue
                    }
                        .setSubCalSize(18)
                        .setSubmitColor(resources.getColor(R.color.main_color))
                        .setCancelColor(resources.getColor(R.color.color_4a4a4a)).build<String>()
                    pvOption.setPicker(educationList)
                    pvOption.show()
                }
            }
        })

        setOnClickListener(btnSure,ivScan,tvMan,tvWoman,tvAddress,tvLocation)
    }

    override fun initData() {
        // Each success appends labels and items to the two lists without clearing them first.
        EasyHttp.get(this).api(GetDictDataType().setDictDataType("survey_degree")).request(object:HttpCallback<HttpData<List<GetDictDataType.DictDataTypeItem>>>(this){
            override fun onSucceed(data: HttpData<List<GetDictDataType.DictDataTypeItem>>) {
                val list = data.data
                if(null != list){
                    educations.addAll(list)
                    for(item in list){
                        educationList.add(item.dictLabel)
                    }
                }
            }
        })
    }

    override fun onClick(view: View) {
        hideKeyboard(view)
        if(view == btnSure){
            // A true result stops submission here. Because the checks run in screen order, only
            // the first failing field is reported.
            if(telRealName!!.getContentAndCheckData()){ return }
            if(telMobile!!.getContentAndCheckData()){ return }
            if(sex == -1){
                toast("请选择性别")
                return
            }
            val address = edAddress?.text.toString()
            // An area chosen in the dialog and a non-empty street line are both required; either
            // one missing gives the same prompt.
            if(null == areaCode || address.isEmpty()){
                toast("请输入常住地址")
                return
            }
            val recommendMobile = edInvitation?.text.toString()
            // sex is sent as "0" or "1", and areaCode is non-null here because of the check above.
            // Organization and invitation text are not validated.
            attachActivity?.saveOneData(recommendMobile,telRealName!!.getContent(),telMobile!!.getContent(),
                sex.toString(),educationValue,telOrganization!!.getContent(),areaCode!!,address)
            // The host switches to fragment index 1 only after the data has been saved.
            attachActivity?.switchFragment(1)
        }else if(view == ivScan){
            // Without camera permission, an explanation dialog is shown first. The request
            // callback is empty, so after granting the user must tap scan again to open the
            // scanner.
            if (!XXPermissions.isGranted(requireContext(), Permission.CAMERA)) {
                MessageDialog.Builder(requireContext())
                    .setTitle("相机权限说明")
                    .setMessage("为便于您使用该功能用于扫码的目的,请允许该权限，否则无法使用扫码功能")
                    .setListener(object : MessageDialog.OnListener {
                        override fun onConfirm(dialog: BaseDialog?) {
                            XXPermissions.with(requireContext())
                                .permission(Permission.CAMERA)
                                .request { permissions, all ->

                                }
                        }
                    }).show()
            } else {
                startActivityForResult(ScanActivity::class.java, object : BaseActivity.OnActivityCallback {
                    override fun onActivityResult(resultCode: Int, data: Intent?) {
                        // Only a RESULT_OK reply carrying an Intent fills the invitation field,
                        // using its "scanResult" extra.
                        if (resultCode == Activity.RESULT_OK && data != null) {
                            val result = data.getStringExtra("scanResult")
                            edInvitation?.setText(result)
                        }
                    }
                })
            }
        }else if(view == tvMan){
            // Sex codes are 0 for the man button and 1 for the woman button. The selected state is
            // flipped on both buttons so only one looks chosen.
            sex = 0
            tvMan?.setSelected(true)
            tvWoman?.setSelected(false)
        }else if(view == tvWoman){
            sex = 1
            tvMan?.setSelected(false)
            tvWoman?.setSelected(true)
        }else if(view == tvAddress){
            ProvinceCityAreaDialog(requireActivity(),object :ProvinceCityAreaDialog.OnListener{
                override fun onSelected(
                    province: String,
                    city: String,
                    area: String,
                    areaCode: String
                ) {
                    // The concatenated names are only shown; submission uses the areaCode kept
                    // below.
                    tvAddress?.text = "$province$city$area"
                    this@SubmitApplyOneFragment.areaCode = areaCode
                }
            }).show()
        }else if(view == tvLocation){
            jumpLocation()
        }
    }

    /**
     * Annotated with fine and coarse location permissions ahead of opening the location picker.
     */
    @Permissions(Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION)
    private fun jumpLocation() {
        startActivityForResult(SelectLocationActivity::class.java, object : BaseActivity.OnActivityCallback {
            override fun onActivityResult(resultCode: Int, data: Intent?) {
                // Unlike the scan result, resultCode is not checked, so any returned Intent
                // overwrites the street field with its "address" extra.
                if (data != null) {
                    val address = data.getStringExtra("address")
                    edAddress?.setText(address)
                }
            }
        })
    }
}
