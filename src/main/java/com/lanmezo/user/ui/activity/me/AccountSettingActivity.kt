/*
 * Shows and edits the signed-in user's profile: avatar, nickname, real name, sex, education,
 * phone, verification and bank-card status, plus a logout action. initData copies values from
 * UserInfo into local fields and starts two dictionary requests; setDataView draws those fields,
 * and the dictionary callbacks turn stored codes into display labels. Every edit path (avatar
 * upload, name editor, sex or education picker) first changes a local field and then calls
 * updateUserInfo. That method PUTs the whole field set and, once the server accepts it, writes the
 * values back into UserInfo, so other screens see the change.
 */
package com.lanmezo.user.ui.activity.me

import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.http.model.FileContentResolver
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.hjq.shape.view.ShapeTextView
import com.lanmezo.base.BaseDialog
import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.http.api.DictDataApi
import com.lanmezo.user.http.api.SurveyApplyApi
import com.lanmezo.user.http.api.UploadApi
import com.lanmezo.user.http.model.HttpData
import com.lanmezo.user.http.model.HttpListData
import com.lanmezo.user.manager.ActivityManager
import com.lanmezo.user.manager.PickerManager
import com.lanmezo.user.model.DictTypeBean
import com.lanmezo.user.model.UploadBean
import com.lanmezo.user.other.GlideCircleTransform
import com.lanmezo.user.other.UserInfo
import com.lanmezo.user.other.user
import com.lanmezo.user.other.surveyApplyInfo
import com.lanmezo.user.ui.activity.login.LoginActivity
import com.lanmezo.user.ui.dialog.MenuDialog
import com.lanmezo.user.ui.dialog.MessageDialog
import com.lanmezo.user.utils.GlideEngine
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.makeramen.roundedimageview.RoundedImageView
import okhttp3.Call
import java.io.File

/**
 * Serves as its own image-selector result listener and its own picker callback, so results from
 * both flows come back to onResult and onOptionSelect.
 */
class AccountSettingActivity : AppActivity(), OnResultCallbackListener<LocalMedia>,PickerManager.OnOptionSelectCallBack {

    private val rlHead by lazy { findViewById<RelativeLayout>(R.id.rlHead) }
    private val llNickName by lazy { findViewById<LinearLayout>(R.id.llNickName) }
    private val llUserName by lazy { findViewById<LinearLayout>(R.id.llUserName) }
    private val llSex by lazy { findViewById<LinearLayout>(R.id.llSex) }
    private val llEducation by lazy { findViewById<LinearLayout>(R.id.llEducation) }
    private val llMobile by lazy { findViewById<LinearLayout>(R.id.llMobile) }
    private val llAuth by lazy { findViewById<LinearLayout>(R.id.llAuth) }
    private val llBankCard by lazy { findViewById<LinearLayout>(R.id.llBankCard) }
    private val tvUserName by lazy { findViewById<AppCompatTextView>(R.id.tvUserName) }
    private val tvRealName by lazy { findViewById<AppCompatTextView>(R.id.tvRealName) }
    private val tvSex by lazy { findViewById<AppCompatTextView>(R.id.tvSex) }
    private val ivHead by lazy { findViewById<RoundedImageView>(R.id.ivHead) }
    private val tvEducation by lazy { findViewById<AppCompatTextView>(R.id.tvEducation) }
    private val tvCompany by lazy { findViewById<AppCompatTextView>(R.id.tvCompany) }
    private val tvAddress by lazy { findViewById<AppCompatTextView>(R.id.tvAddress) }
    private val tvMobile by lazy { findViewById<AppCompatTextView>(R.id.tvMobile) }
    private val tvBankCard by lazy { findViewById<AppCompatTextView>(R.id.tvBankCard) }
    private val tvAuth by lazy { findViewById<ShapeTextView>(R.id.tvAuth) }
    private val btnCancelAccount by lazy { findViewById<AppCompatButton>(R.id.btnCancelAccount) }
    private  val btnExit by lazy { findViewById<AppCompatButton>(R.id.btnExit) }

    /**
     * Working copies of the editable profile values. These hold the pending state that
     * updateUserInfo sends, and they can differ from UserInfo until a PUT succeeds.
     */
    private var avatar = ""
    private var nickName = ""
    private var surveyName = ""
    private var surveyPhone = ""
    /**
     * The degree and sex fields hold dictionary codes (dictValue), not the labels shown on screen;
     * getDictData and onOptionSelect map between the two.
     */
    private var surveyDegreeDictData = ""
    private var sysUserSexDictData = ""
    /**
     * Created in initView. Because it is nullable, every call on it is skipped if initView has not
     * run.
     */
    private var pickerManager: PickerManager<DictTypeBean>? = null
    /**
     * Records which picker was last opened, because both pickers share the single onOptionSelect
     * callback and the index must be read from the matching list.
     */
    private var dictDataType: String = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_account_setting
    }

    /**
     * Filled by getDictData. These lists are the same ones handed to the picker, so a picked
     * position indexes straight into them.
     */
    val sysUserSexDictDataList = ArrayList<DictTypeBean>()

     val surveyDegreeDictDataList = ArrayList<DictTypeBean>()

    /**
     * Registers this activity as the handler for every clickable row and button; the clicks are
     * routed through onClick by view id.
     */
    override fun initView() {
        pickerManager = PickerManager(this)
        pickerManager?.setOnOptionSelectCallBack(this)
        setOnClickListener(rlHead,llNickName,llUserName,llSex,llEducation,llMobile,llAuth,llBankCard,btnCancelAccount,btnExit)
    }

    /**
     * Redraws on every return to the screen. Only surveyPhone is re-read from UserInfo here, so a
     * number changed in UpdateMobileActivity shows up, while the other locally held values are
     * drawn as they stand.
     */
    override fun onResume() {
        super.onResume()
        setDataView()
    }

    /**
     * Draws the local fields plus the read-only company, address, verification and bank-card
     * values, which come straight from UserInfo.surveyApplyInfo. It also refreshes surveyPhone,
     * which updateUserInfo sends.
     */
    private fun setDataView() {
        surveyPhone =
            if (TextUtils.isEmpty(UserInfo.surveyApplyInfo?.surveyPhone)) "" else UserInfo.surveyApplyInfo?.surveyPhone!!
        // An empty avatar string makes the load fail, so the error drawable default_head is shown,
        // cropped to a circle by GlideCircleTransform.
        ivHead?.let {
            Glide.with(it).load(avatar).apply(
                RequestOptions()
                    .dontTransform()
                    .transform(GlideCircleTransform())
                    .error(R.mipmap.default_head)
                    .placeholder(R.mipmap.default_head)
            ).into(it)
        }
        tvUserName?.text = nickName
        tvRealName?.text = surveyName
        // Mask the middle four digits of the phone number
        tvMobile?.text = surveyPhone.replace("(\\d{3})\\d{4}(\\d{4})".toRegex(), "$1****$2")
        tvCompany?.text = UserInfo.surveyApplyInfo?.surveyPost
        tvAddress?.text = UserInfo.surveyApplyInfo?.surveyAddress
        // The user counts as verified when a front-side file is on record, and a card counts as
        // bound when a bank number is present. An empty or null value gives the grey state.
        if (!TextUtils.isEmpty(UserInfo.surveyApplyInfo?.surveyFrontFile)) {
            tvAuth?.setTextColor(getColor(R.color.main_color))
            tvAuth?.text = getString(R.string.authenticated)
        } else {
            tvAuth?.setTextColor(getColor(R.color.color_666666))
            tvAuth?.text = getString(R.string.unauthenticat)
        }

        if (!TextUtils.isEmpty(UserInfo.surveyApplyInfo?.surveyBankNumber)) {
            tvBankCard?.setTextColor(getColor(R.color.main_color))
            tvBankCard?.text = getString(R.string.bound)
        } else {

            tvBankCard?.setTextColor(getColor(R.color.color_1b1b1b))
            tvBankCard?.text = getString(R.string.not_bound)
        }
    }

    /**
     * Null or empty values from UserInfo become "", so the fields are never null when sent in
     * updateUserInfo.
     */
    override fun initData() {
        val userInfo = UserInfo.user
        Log.e("AccountSettingActivity","initData:${userInfo} ")
        Log.e("AccountSettingActivity","initData:${UserInfo.surveyApplyInfo} ")
        avatar = if (TextUtils.isEmpty(userInfo.avatar)) "" else userInfo.avatar!!
        nickName = if (TextUtils.isEmpty(userInfo.nickName)) "" else userInfo.nickName!!
        surveyName = if (TextUtils.isEmpty(UserInfo.surveyApplyInfo?.surveyName)) "" else UserInfo.surveyApplyInfo?.surveyName!!
        sysUserSexDictData =
            if (TextUtils.isEmpty(UserInfo.surveyApplyInfo?.sysUserSexDictData)) "" else UserInfo.surveyApplyInfo?.sysUserSexDictData!!
        surveyDegreeDictData =
            if (TextUtils.isEmpty(UserInfo.surveyApplyInfo?.surveyDegreeDictData)) "" else UserInfo.surveyApplyInfo?.surveyDegreeDictData!!
        // Draws the screen before the dictionaries arrive. Sex and education stay blank until
        // getDictData can map their codes to labels.
        setDataView()
        // Both requests run at the same time and may finish in either order; each callback reruns
        // the lookup for both lists, so after the second one finishes both labels are set.
        getDictData("sys_user_sex")
        getDictData("survey_degree")
    }

    /**
     * The avatar, name, sex and education branches all end in updateUserInfo. The phone and
     * bank-card rows only open other screens.
     */
    override fun onClick(view: View) {
        when (view.id) {
            // Option 0 opens the camera and option 1 opens the gallery. Each first checks its
            // runtime permission and shows an explanation dialog when the permission is missing.
            R.id.rlHead -> {
                val list = arrayListOf("拍照", "从相册中选择")
                MenuDialog.Builder(this)
                    .setList(list)
                    .setListener(object : MenuDialog.OnListener<String> {
                        override fun onSelected(dialog: BaseDialog, position: Int, data: String) {
                            when (position) {
                                0 -> {
                                    // When the permission is granted from the dialog, the camera
                                    // does not open in the same tap; a later tap on the avatar
                                    // reaches the else branch.
                                    if (!XXPermissions.isGranted(
                                            this@AccountSettingActivity,
                                            Permission.CAMERA
                                        )
                                    ) {
                                        MessageDialog.Builder(this@AccountSettingActivity)
                                            .setTitle("拍照权限说明")
                                            .setMessage("为便于您使用该功能用于拍照上传或保存图片的目的,请允许权限，否则无法使用上传图片功能")
                                            .setListener(object : MessageDialog.OnListener {
                                                override fun onConfirm(dialog: BaseDialog?) {
                                                    XXPermissions.with(this@AccountSettingActivity)
                                                        .permission(
                                                            Permission.CAMERA
                                                        )
                                                        .request { permissions, all ->

                                                        }
                                                }
                                            })
                                            .show()

                                    } else {
                                        // The captured photo comes back through onResult.
                                        PictureSelector.create(this@AccountSettingActivity)
                                            .openCamera(SelectMimeType.ofImage())
                                            .forResult(this@AccountSettingActivity)
                                    }
                                }
                                1 -> {
                                    if (!XXPermissions.isGranted(
                                            this@AccountSettingActivity,
                                            Permission.READ_EXTERNAL_STORAGE
                                        )
                                    ) {
                                        MessageDialog.Builder(this@AccountSettingActivity)
                                            .setTitle("相册权限说明")
                                            .setMessage("为便于您使用该功能用于上传图片的目的,请允许权限，否则无法使用上传图片功能")
                                            .setListener(object : MessageDialog.OnListener {
                                                override fun onConfirm(dialog: BaseDialog?) {
                                                    XXPermissions.with(this@AccountSettingActivity)
                                                        .permission(
                                                            Permission.READ_EXTERNAL_STORAGE
                                                        )
                                                        .request { permissions, all ->

                                                        }
                                                }
                                            })
                                            .show()
                                    } else {
                                        // Single-selection mode means onResult receives one picked
                                        // image.
                                        PictureSelector.create(this@AccountSettingActivity)
                                            .openGallery(SelectMimeType.ofImage())
                                            .setImageEngine(GlideEngine.createGlideEngine(this@AccountSettingActivity))
                                            .setSelectionMode(SelectModeConfig.SINGLE)
                                            .isPreviewImage(true)
                                            .isDisplayCamera(true)
                                            .forResult(this@AccountSettingActivity)
                                    }
                                }
                            }
                        }
                    }).show()
            }
            // The current nickname is passed in as the initial text. The callback overwrites the
            // local field and saves at once, so an edit is sent even when the text is unchanged.
            R.id.llNickName -> {
                val title = getString(R.string.username)
                val hint = getString(R.string.username_title)
                EditInfoActivity.start(this,
                    title,
                    hint,
                    nickName,
                    getString(R.string.please_edit_username),
                    getString(R.string.please_edit_username_tip),
                    object : EditInfoActivity.OnNameListener {
                        override fun onSucceed(name: String?) {
                            nickName = name!!
                            updateUserInfo()
                        }
                    })
            }
            // Works like the nickname row, but edits surveyName and passes an empty tip string.
            R.id.llUserName -> {
                EditInfoActivity.start(this, getString(R.string.real_name),
                    getString(R.string.real_name),surveyName,getString(R.string.please_real_name),"",
                    object : EditInfoActivity.OnNameListener {
                        override fun onSucceed(name: String?) {
                            surveyName  = name!!
                            updateUserInfo()
                        }
                    })
            }
            // If the sex dictionary has not loaded yet, the picker is given an empty list.
            R.id.llSex -> {
                dictDataType = "sys_user_sex"
                pickerManager?.showCustomPicker(
                    R.layout.pickerview_custom_options,
                    "性别",
                    sysUserSexDictDataList
                )
            }
            R.id.llEducation -> {
                dictDataType = "survey_degree"
                pickerManager?.showCustomPicker(
                    R.layout.pickerview_custom_options,
                    "学历",
                    surveyDegreeDictDataList
                )
            }
            // Confirming only navigates away; the new number is picked up by setDataView in
            // onResume.
            R.id.llMobile -> {
                MessageDialog.Builder(this)
                    .setTitle(R.string.bind_mobile_title)
                    .setMessage(
                        getString(
                            R.string.bind_mobile_content,
                            surveyPhone
                        )
                    )
                    .setCancel(R.string.cancel)
                    .setConfirm(R.string.change)
                    .setListener(object : MessageDialog.OnListener {
                        override fun onConfirm(dialog: BaseDialog?) {
                            startActivity(UpdateMobileActivity::class.java)
                        }
                    })
                    .show()
            }
            R.id.llAuth -> {

            }
            R.id.llBankCard -> {
                startActivity(BindBankCardActivity::class.java)
            }
            R.id.btnCancelAccount -> {

            }
            // On confirm, the stored user data is cleared, the login screen is started, and every
            // activity except LoginActivity is finished, which clears the back stack behind login.
            R.id.btnExit -> {
               MessageDialog.Builder(this)
                    .setTitle("确认提示")
                    .setMessage("确认是否退出登录？")
                    .setConfirm("退出登录")
                    .setListener(object : MessageDialog.OnListener {
                        override fun onConfirm(dialog: BaseDialog?) {
                            UserInfo.cleanUserInfo()
                            startActivity(LoginActivity::class.java)
                            ActivityManager.getInstance().finishAllActivities(LoginActivity::class.java)
                        }
                    })
                    .show()
            }
        }
    }

    /**
     * Loads one dictionary by type name and replaces the matching list. The type string decides
     * which list is cleared and refilled; any other type leaves both lists unchanged, but the
     * label lookup below still runs.
     */
    private fun getDictData(type: String){
        EasyHttp.get(this)
            .api(DictDataApi(type))
            .request(object : HttpCallback<HttpListData<DictTypeBean>>(this) {
                override fun onSucceed(data: HttpListData<DictTypeBean>) {
                     if (type == "sys_user_sex"){
                         sysUserSexDictDataList.clear()
                         data.data?.let { sysUserSexDictDataList.addAll(it) }
                     }else if(type == "survey_degree"){
                         surveyDegreeDictDataList.clear()
                         data.data?.let { surveyDegreeDictDataList.addAll(it) }
                     }
                    // Finds the first entry whose dictValue equals the stored code. For example,
                    // stored code "1" shows that entry's dictLabel; if nothing matches, the text
                    // view keeps its previous text.
                    for (index in sysUserSexDictDataList){
                        if (sysUserSexDictData == index.dictValue){
                            tvSex?.text = index.dictLabel
                            break
                        }
                    }

                    for (index in surveyDegreeDictDataList){
                        if (surveyDegreeDictData == index.dictValue){
                            tvEducation?.text = index.dictLabel
                            break
                        }
                    }
                }

                override fun onStart(call: Call?) {


                }
            })
    }

    /**
     * The file is POSTed as the new avatar. The returned URL replaces the local avatar, and
     * updateUserInfo then saves it to the profile together with the other fields.
     */
    private fun uploadImage(file: File) {
        // 上传文件
            EasyHttp.post(this)
                .api(
                    UploadApi()
                        .setFile(file)
                )
                .request(object : HttpCallback<HttpData<UploadBean>>(this) {
                    override fun onSucceed(data: HttpData<UploadBean>) {
                        avatar = data.data?.url!!

                        updateUserInfo()
                    }
                })

    }

     /**
      * Sends every editable field, not just the one that changed, so values edited earlier but not
      * yet saved are also submitted.
      */
     fun updateUserInfo(){
         val user = UserInfo.user
        EasyHttp.put(this)
            .api(
                SurveyApplyApi()
                    .setAvatar(avatar)
                    .setNickName(nickName)
                    .setSurveyId(user.userId.toString()!!)
                    .setSurveyName(surveyName)
                    .setSurveyPhone(surveyPhone)
                    .setSurveyDegreeDictData(surveyDegreeDictData)
                    .setSysUserSexDictData(sysUserSexDictData)

            )
            .request(object : HttpCallback<HttpData<String>>(this) {
                // UserInfo is written only inside this success callback, so a rejected request
                // leaves the stored profile as it was.
                override fun onSucceed(data: HttpData<String>) {
                    toast("修改成功")
                    setDataView()
                    // The object is read, changed and assigned back to UserInfo.user, which makes
                    // the setter run with the new values.
                    val userInfo  = UserInfo.user
                    userInfo.avatar = avatar
                    userInfo.nickName = nickName
                    UserInfo.user = userInfo
                    // If surveyApplyInfo is null, the ?. assignments do nothing and null is
                    // assigned back.
                    val surveyApplyInfo =  UserInfo.surveyApplyInfo
                    surveyApplyInfo?.surveyName = surveyName
                    surveyApplyInfo?.surveyPhone = surveyPhone
                    surveyApplyInfo?.sysUserSexDictData = sysUserSexDictData
                    surveyApplyInfo?.surveyDegreeDictData = surveyDegreeDictData
                    UserInfo.surveyApplyInfo  = surveyApplyInfo
                }
            })
    }

    /**
     * Only the first picked item is used. On Android 10 (Q) and later, the path is parsed as a Uri
     * and read through FileContentResolver; older versions open the path as a plain File.
     */
    override fun onResult(result: ArrayList<LocalMedia>) {
        uploadImage(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) FileContentResolver(
            getActivity(),
            Uri.parse(result.first().path), result.first().fileName
        ) else File(result.first().path)
        );
    }

    override fun onCancel() {
    }

    /**
     * options1 is the position chosen in the picker, used as an index into the list that
     * dictDataType names. The code is stored for the PUT and the label is shown at once, before
     * the server replies.
     */
    override fun onOptionSelect(options1: Int) {
        if (dictDataType == "sys_user_sex"){
            sysUserSexDictData = sysUserSexDictDataList[options1].dictValue
            tvSex?.text = sysUserSexDictDataList[options1].dictLabel
            updateUserInfo()
        }else if ( dictDataType == "survey_degree"){
            surveyDegreeDictData = surveyDegreeDictDataList[options1].dictValue
            tvEducation?.text = surveyDegreeDictDataList[options1].dictLabel
            updateUserInfo()
        }
    }

    /**
     * The two- and three-column callbacks do nothing because both pickers here show a single
     * column.
     */
    override fun onOptionSelect(options1: Int, options2: Int) {
    }

    override fun onOptionSelect(options1: Int, options2: Int, options3: Int) {
    }
}
