/*
 * The second step of the apply flow collects the front and reverse ID-card photos, uploads each
 * one, and passes the returned URLs to the host activity. Tapping either card area records the
 * side in imageType, then a menu offers the camera or the gallery through PictureSelector. The
 * picked file comes back to onResult, which uploads it. On success the URL is stored for that side
 * and shown with Glide. The confirm button saves both URLs through saveTwoData and switches to
 * fragment index 2, but only once both sides have a URL.
 */
package com.lanmezo.user.ui.fragment.me

import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.http.model.FileContentResolver
import com.lanmezo.base.BaseDialog
import com.lanmezo.user.R
import com.lanmezo.user.app.AppFragment
import com.lanmezo.user.http.api.UploadApi
import com.lanmezo.user.http.model.HttpData
import com.lanmezo.user.model.UploadBean
import com.lanmezo.user.ui.activity.me.SubmitApplyActivity
import com.lanmezo.user.ui.dialog.MenuDialog
import com.lanmezo.user.utils.GlideEngine
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import java.io.File

/**
 *    desc   : 提交申请页面 图片上传
 */
class SubmitApplyTwoFragment : AppFragment<SubmitApplyActivity>(),
    OnResultCallbackListener<LocalMedia> {

    private val rlHead by lazy { findViewById<RelativeLayout>(R.id.rlHead) }
    private val rlNationalEmblem by lazy { findViewById<RelativeLayout>(R.id.rlNationalEmblem) }
    private val ivHead by lazy { findViewById<AppCompatImageView>(R.id.ivHead) }
    private val ivNationalEmblem by lazy { findViewById<AppCompatImageView>(R.id.ivNationalEmblem) }
    private val btnSure by lazy { findViewById<AppCompatButton>(R.id.btnSure) }

    /**
     * 0 = front side (ivHead, frontUrl), 1 = reverse side (ivNationalEmblem, reverseUrl). It is
     * set before the picker opens and read when the picked file's upload starts.
     */
    private var imageType = 0
    /**
     * Each URL stays null until an upload for its side succeeds, and btnSure checks both before
     * leaving the page.
     */
    private var frontUrl: String? = null
    private var reverseUrl: String? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_submit_apply_two
    }

    override fun initView() {
        setOnClickListener(rlHead, rlNationalEmblem, btnSure)
    }

    override fun initData() {

    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.rlHead -> {
                imageType = 0
                selectImage()
            }
            R.id.rlNationalEmblem -> {
                imageType = 1
                selectImage()
            }
            R.id.btnSure -> {
                // If either side has not finished uploading or has failed, its URL is still null,
                // so the user stays on this step and sees a toast.
                if (frontUrl == null || reverseUrl == null) {
                    toast("请上传身份证正反面图片")
                    return
                }
                getAttachActivity()?.saveTwoData(frontUrl!!, reverseUrl!!)
                // Saving comes first, so the activity already holds both URLs when the switch
                // runs.
                getAttachActivity()?.switchFragment(2)
            }
        }
    }

    private fun selectImage() {
        val list = arrayListOf("拍照", "从相册中选择")
        getAttachActivity()?.let {
            MenuDialog.Builder(it)
                .setList(list)
                .setListener(object : MenuDialog.OnListener<String> {
                    override fun onSelected(dialog: BaseDialog?, position: Int, data: String) {
                        // position follows the order of the list above: 0 is the camera entry and
                        // 1 is the gallery entry.
                        when (position) {
                            0 -> {
                                PictureSelector.create(getAttachActivity())
                                    .openCamera(SelectMimeType.ofImage())
                                    .forResult(this@SubmitApplyTwoFragment)
                            }
                            1 -> {
                                PictureSelector.create(getAttachActivity())
                                    .openGallery(SelectMimeType.ofImage())
                                    .setImageEngine(GlideEngine.createGlideEngine(it))
                                    .setSelectionMode(SelectModeConfig.SINGLE)
                                    .isPreviewImage(true)
                                    .isDisplayCamera(true)
                                    .forResult(this@SubmitApplyTwoFragment)
                            }
                        }
                    }
                })
                .show()
        }
    }

    override fun onResult(result: ArrayList<LocalMedia>) {
        // On Android 10 (Q) and newer, the media path is parsed as a content Uri and wrapped in
        // FileContentResolver, so the upload reads it through the resolver. On older versions the
        // same path is opened as a plain File.
        uploadImage(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            FileContentResolver(
                activity,
                Uri.parse(result.first().path),
                result.first().fileName
            )
        } else File(result.first().path)
        )
    }

    /**
     * Cancelling the picker does nothing: imageType keeps the side last tapped, and any URL
     * already uploaded stays.
     */
    override fun onCancel() {

    }

    /**
     * 上传图片
     */
    private fun uploadImage(file: File) {
        // the side picked for, not the one tapped last: the other side may be tapped before the upload ends
        val side = imageType
        // this fragment is passed as the request's owner, and it is also passed to the callback
        // below.
        EasyHttp.post(this)
            .api(UploadApi()
                .setFile(file)
            )
            .request(object : HttpCallback<HttpData<UploadBean?>>(this) {

                // Only success is handled. If a second upload for a side fails, that side keeps
                // the URL and preview from its earlier success.
                override fun onSucceed(data: HttpData<UploadBean?>) {
                    when (side) {
                        0 -> {
                            frontUrl = data.data?.url
                            ivHead?.let {
                                Glide.with(it)
                                    .load(frontUrl!!)
                                    .apply(RequestOptions().dontTransform())
                                    .into(it)
                            }
                        }
                        1 -> {
                            reverseUrl = data.data?.url
                            ivNationalEmblem?.let {
                                Glide.with(it)
                                    .load(reverseUrl!!)
                                    .apply(RequestOptions().dontTransform())
                                    .into(it)
                            }
                        }
                    }

                }

            })
    }

}
