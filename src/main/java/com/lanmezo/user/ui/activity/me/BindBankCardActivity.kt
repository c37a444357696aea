/*
 * Collects bank card details plus two uploaded images (a card photo and a payment code) and
 * submits them against the current survey. Tapping either image area records imageType and opens a
 * camera/gallery menu. The picker calls back into onResult, which uploads the picked file, and the
 * upload callback reads imageType to decide which URL field and image view get the result. The
 * URLs wait in surveyBankImgUrl and surveyPaymentCode until submit sends them with the text
 * fields. On success the same values are copied into UserInfo.surveyApplyInfo and the screen
 * closes.
 */
package com.lanmezo.user.ui.activity.me

import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.View

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.http.model.FileContentResolver
import com.hjq.shape.layout.ShapeRelativeLayout
import com.lanmezo.base.BaseDialog
import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.http.api.SubmitBankInfoApi
import com.lanmezo.user.http.api.UploadApi
import com.lanmezo.user.http.model.HttpData
import com.lanmezo.user.model.UploadBean
import com.lanmezo.user.other.UserInfo
import com.lanmezo.user.other.surveyApplyInfo
import com.lanmezo.user.ui.dialog.MenuDialog
import com.lanmezo.user.utils.GlideEngine
import com.lanmezo.user.widget.TitleEditTextLayoutView
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.makeramen.roundedimageview.RoundedImageView

import java.io.File

/**
 * Registers itself as the picture selector's result listener, so both the camera and the gallery
 * paths end in onResult or onCancel here.
 */
class BindBankCardActivity : AppActivity(), OnResultCallbackListener<LocalMedia> {
    /** 银行卡识别 */
    private val llCard by lazy { findViewById<ShapeRelativeLayout>(R.id.llCard) }
    /**
     * The four text fields are read through their content property in submit and again in its
     * success callback.
     */
    private val llBankName by lazy { findViewById<TitleEditTextLayoutView>(R.id.llBankName) }
    private val llBankCode by lazy { findViewById<TitleEditTextLayoutView>(R.id.llBankCode) }
    private val llOpeningBank by lazy { findViewById<TitleEditTextLayoutView>(R.id.llOpeningBank) }
    private val llOpeningBankAddress by lazy { findViewById<TitleEditTextLayoutView>(R.id.llOpeningBankAddress) }
    private val ivCard by lazy { findViewById<RoundedImageView>(R.id.ivCard) }
    private val ivReceivingMoneyCode by lazy { findViewById<RoundedImageView>(R.id.ivReceivingMoneyCode) }
    private val ivDel by lazy { findViewById<AppCompatImageView>(R.id.ivDel) }
    private val btnSubmit by lazy { findViewById<AppCompatButton>(R.id.btnSubmit) }
    private val rlReceivingMoneyCode by lazy { findViewById<ShapeRelativeLayout>(R.id.rlReceivingMoneyCode) }
    override fun getLayoutId(): Int {
        return R.layout.activity_bind_bank_card
    }

    /**
     * Only these four views get click handling, and onClick dispatches on their ids.
     */
    override fun initView() {
        setOnClickListener(llCard, rlReceivingMoneyCode,ivDel,btnSubmit)
    }

    override fun initData() {

    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btnSubmit -> {
                submit()
            }

            // Clearing the URL means a later submit sends an empty payment code. The image is
            // hidden but keeps its old drawable until the next upload replaces it.
            R.id.ivDel -> {
                surveyPaymentCode = ""
                ivReceivingMoneyCode?.visibility = View.GONE
            }

            // imageType must be set before selectImage, because the upload callback reads it only
            // after the picker and the network call have finished.
            R.id.llCard -> {
                imageType = 0
                selectImage()
            }

            R.id.rlReceivingMoneyCode -> {
                imageType = 1
                selectImage()
            }
        }
    }

    /** 0 银行卡识别 1 收款码 */
    internal var imageType = 0
    /**
     * The menu labels mean take photo and choose from album. Their positions 0 and 1 are what the
     * listener switches on.
     */
    private fun selectImage() {
        val list: MutableList<String> = ArrayList()
        list.add("拍照")
        list.add("从相册中选择")
        MenuDialog.Builder(this)
            .setList(list)
            // 设置点击事件
            .setListener(object : MenuDialog.OnListener<String> {
                override fun onSelected(
                    dialog: BaseDialog?, position: Int, data: String
                ) {
                    when (position) {
                        0 -> {
                            // The camera path sets no image engine or selection mode and goes
                            // straight to the camera.
                            PictureSelector.create(this@BindBankCardActivity)
                                .openCamera(SelectMimeType.ofImage()).forResult(
                                    this@BindBankCardActivity
                                )
                        }

                        // The gallery is limited to a single image, so onResult only needs the
                        // first entry.
                        1 -> {
                            PictureSelector.create(this@BindBankCardActivity)
                                .openGallery(SelectMimeType.ofImage())
                                .setImageEngine(GlideEngine.createGlideEngine(this@BindBankCardActivity))
                                .setSelectionMode(SelectModeConfig.SINGLE)
                                .isPreviewImage(true)
                                .isDisplayCamera(true).forResult(
                                    this@BindBankCardActivity
                                )
                        }
                    }
                }
            }).show()
    }

    override fun onCancel() {
    }

    /**
     * On Android 10 (Q) and later the media path is parsed as a content Uri and wrapped in
     * FileContentResolver. Older versions use a plain File from the path. Both are passed to
     * uploadImage as a File.
     */
    override fun onResult(result: ArrayList<LocalMedia>) {
        uploadImage(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) FileContentResolver(
                activity, Uri.parse(result.first().path), result.first().fileName
            ) else File(result.first().path)
        )
    }

    /**
     * Both URLs start empty and stay empty if no upload succeeds. submit sends them unchanged
     * either way.
     */
    internal var surveyBankImgUrl: String = ""
    internal var surveyPaymentCode: String = ""
    private fun uploadImage(file: File) {
        EasyHttp.post(this).api(UploadApi().setFile(file))
            .request(object : HttpCallback<HttpData<UploadBean?>>(this@BindBankCardActivity) {
                override fun onSucceed(data: HttpData<UploadBean?>) {
                    // imageType 0 fills the card photo and imageType 1 fills the payment code. Any
                    // other value drops the uploaded URL.
                    when (imageType) {
                        0 -> {
                            // The card image view is always visible, so only its picture is
                            // replaced.
                            surveyBankImgUrl = data.data?.url!!
                            ivCard?.let {
                                Glide.with(it).load(surveyBankImgUrl)
                                    .apply(RequestOptions().dontTransform())
                                    .into(it)
                            }
                        }

                        1 -> {
                            // The payment code view may have been hidden by ivDel, which is why it
                            // is made visible again below after loading.
                            surveyPaymentCode = data.data?.url!!
                            ivReceivingMoneyCode?.let {
                                Glide.with(it).load(surveyPaymentCode)
                                    .apply(RequestOptions().dontTransform())
                                    .into(it)
                            }
                            ivReceivingMoneyCode?.visibility = View.VISIBLE
                        }
                    }
                }
            })
    }

    /**
     * post请求
     * surveyId 问卷Id
     * surveyBankName 银行名称
     * surveyBankNumber 银行卡号
     * surveyBankImgUrl 银行卡正面地址
     * surveyBankAccount 开户行
     * surveyBankAddress 开户行地址
     * surveyPaymentCode 收款码地址
     */
    fun submit() {
        // Only the bank name and the card number are checked before sending. The opening bank, its
        // address and both image URLs are sent as they are.
        if (TextUtils.isEmpty(llBankName?.content)) {
            toast("请输入银行名称")
            return
        }
        if (TextUtils.isEmpty(llBankCode?.content)) {
            toast("请输入银行卡号")
            return
        }

        // The survey id comes from the cached UserInfo.surveyApplyInfo, and the text fields are
        // read at the moment of sending.
        EasyHttp.post(this)
            .api(
                SubmitBankInfoApi().setSurveyBankImgUrl(surveyBankImgUrl)
                    .setSurveyId(UserInfo.surveyApplyInfo?.surveyId.toString())
                    .setSurveyBankName(llBankName?.content!!)
                    .setSurveyBankNumber(llBankCode?.content!!)
                    .setSurveyBankAccount(llOpeningBank?.content!!)
                    .setSurveyBankAddress(llOpeningBankAddress?.content!!)
                    .setSurveyPaymentCode(surveyPaymentCode)
            )
            .request(object : HttpCallback<HttpData<String?>>(this@BindBankCardActivity) {
                override fun onSucceed(data: HttpData<String?>) {
                    toast("绑定成功")
                    // Copies the sent values into the cached survey info so later screens see the
                    // new bank details without reloading them.
                    val surveyApplyInfo = UserInfo.surveyApplyInfo
                    surveyApplyInfo?.surveyBankImgUrl = surveyBankImgUrl
                    surveyApplyInfo?.surveyBankName = llBankName?.content
                    surveyApplyInfo?.surveyBankNumber = llBankCode?.content
                    surveyApplyInfo?.surveyBankAccount = llOpeningBank?.content
                    surveyApplyInfo?.surveyBankAddress = llOpeningBankAddress?.content
                    surveyApplyInfo?.surveyPaymentCode = surveyPaymentCode
                    // Assigns the updated object back to UserInfo.surveyApplyInfo, so any logic in
                    // that property's setter also runs.
                    UserInfo.surveyApplyInfo = surveyApplyInfo
                    // The activity closes only after a successful submit. If the request fails,
                    // the user stays on the form with their input intact.
                    finish()
                }
            })
    }
}
