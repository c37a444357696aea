/*
 * Provides a titled form block where the user picks images, videos or audio through
 * PictureSelector, uploads each pick as a multipart form, and sees the returned URLs in a
 * three-column grid. XML attributes set the title, an optional description, an optional text box,
 * the media type and the maximum count before the layout is built. The adapter list mirrors
 * dateList entry for entry, but may end with one placeholder whose id is -1, which acts as the add
 * tile. Taps on the placeholder open a picker and taps on real entries open a preview. Picker
 * results go through uploadImage, whose success callback appends the server entries and re-adds
 * the placeholder while room remains.
 */
package com.lanmezo.user.widget

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.res.TypedArray
import android.provider.MediaStore
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hjq.http.EasyHttp
import com.hjq.http.EasyUtils
import com.hjq.http.listener.OnUpdateListener
import com.hjq.toast.ToastUtils
import com.lanmezo.base.BaseAdapter
import com.lanmezo.base.BaseDialog
import com.lanmezo.user.R
import com.lanmezo.user.aop.Permissions
import com.lanmezo.user.http.api.UploadsApi
import com.lanmezo.user.http.model.HttpListData
import com.lanmezo.user.model.UploadBean
import com.lanmezo.user.ui.adapter.TitleImageAdapter
import com.lanmezo.user.ui.dialog.MenuDialog
import com.lanmezo.user.ui.dialog.WaitDialog
import com.lanmezo.user.utils.GlideEngine
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import java.io.File
import okhttp3.MultipartBody

/**
 * Implements the adapter's item click listener itself, so grid taps are routed to onItemClick.
 */
class TitleImageVideoLayoutView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleRes: Int = 0
) : RelativeLayout(context, attrs, defStyleRes), BaseAdapter.OnItemClickListener {
    private lateinit var tvTitle: AppCompatTextView
    private lateinit var tvText: AppCompatTextView
    private lateinit var edText: AppCompatEditText
    private lateinit var rv: RecyclerView
    private val mContext = context
    private var titleText = ""
    private var contentText = ""
    private var edHint = ""
    private var showEdit: Boolean = false
    private var edLine: Int = 1
    /**
     * One of the companion constants. ALL offers a menu of the three pickers instead of opening
     * one directly.
     */
    private var type = IMAGE
    /**
     * Upper bound on held media. Pickers request maxCount minus dateList.size; for example, 9
     * minus 4 already held allows 5 more.
     */
    private var maxCount: Int = 1
    /**
     * Adapter data: the real media plus one trailing placeholder with id -1 while fewer than
     * maxCount are held. Real entries share their indexes with dateList.
     */
    private lateinit var list: ArrayList<LocalMedia>
    /**
     * Only the real media, without the placeholder. This is what getDataList returns and what the
     * checks and previews use.
     */
    private lateinit var dateList: ArrayList<LocalMedia>
    private lateinit var adapter: TitleImageAdapter
    /**
     * Passed to EasyHttp.post, so the upload request is tied to this owner. It is set through
     * setLifecycleOwner.
     */
    private var lifecycleOwner: LifecycleOwner? = null
    /**
     * Wait dialog, created on the first delayed show and then reused.
     */
    private var dialog: BaseDialog? = null

    companion object {
        /**
         * Values compared against the type attribute read in parseAttribute.
         */
        private val ALL = 0
        private val IMAGE = 1
        private val VIDEO = 2
        private val AUDIO = 3
    }

    init {
        // Views and lists are built only when attrs is non-null, so this view must come from XML
        // inflation before any member that touches the lateinit fields is used.
        attrs?.let {
            parseAttribute(context, it)  //自定义控件赋值
            initLayout()   //初始化
        }
    }

    private fun initLayout() {
        list = ArrayList();
        dateList = ArrayList();
        // Start with only the placeholder, which the grid shows as the add tile.
        val localMedia = LocalMedia()
        localMedia.id = -1L
        list.add(localMedia)
        // Inflated with attachToRoot false, then attached explicitly by addView at the end.
        val root = LayoutInflater.from(context)
            .inflate(R.layout.layout_title_image_video_layout, this, false) as ViewGroup

        tvTitle = root.findViewById(R.id.tvTitle)
        tvText = root.findViewById(R.id.tvText)
        edText = root.findViewById(R.id.edText)
        rv = root.findViewById(R.id.rv)
        tvTitle.text = titleText
        if (TextUtils.isEmpty(contentText)) {
            tvText.visibility = View.GONE
        } else {
            tvText.visibility = View.VISIBLE
            tvText.text = contentText
        }
        if (showEdit) {
            edText.visibility = View.VISIBLE
            edText.setLines(edLine)
            if (!TextUtils.isEmpty(edHint)) {
                edText.hint = edHint
            }
        } else {
            edText.visibility = View.GONE
        }

        rv.layoutManager = GridLayoutManager(mContext, 3)
        adapter = TitleImageAdapter(mContext)
        adapter.data = list
        adapter.setOnItemClickListener(this);
        // Delete tap removes the same position from both lists. This works because real entries
        // share indexes and the placeholder, if present, is always last.
        adapter.setOnChildClickListener(R.id.ivDel, object : BaseAdapter.OnChildClickListener {
            override fun onChildClick(recyclerView: RecyclerView?, childView: View?, position: Int) {
                list.removeAt(position)
                dateList.removeAt(position)
                // Re-adds the placeholder when the list was full. Example: maxCount 3 holding [a,
                // b, c] with no placeholder; deleting b leaves [a, c], whose last id is not -1, so
                // the list becomes [a, c, add].
                if (list.isEmpty() || list[list.size - 1].id != -1L) {
                    val media = LocalMedia()
                    media.id = -1L
                    list.add(media)
                }
                adapter.notifyDataSetChanged()
            }
        })
        rv.adapter = adapter
        addView(root)  //View添加到控件中

    }

    /**
     * Menu labels, whose order must match the position cases in onSelected: 0 image, 1 video, 2
     * audio.
     */
    private val dialogList = arrayListOf<String?>("相册", "视频", "录音")

    override fun onItemClick(recyclerView: RecyclerView?, itemView: View?, position: Int) {
        // A placeholder tap opens a picker chosen by type; any other tap opens a preview.
        if (list[position].id == -1L) {
            if (type == ALL) {
                MenuDialog.Builder(mContext)
                    .setList(dialogList)
                    .setListener(object : MenuDialog.OnListener<String> {
                        override fun onCancel(dialog: BaseDialog?) {
                            super.onCancel(dialog)
                        }

                        override fun onSelected(dialog: BaseDialog?, position: Int, data: String) {
                            when (position) {
                                0 -> {
                                    jumpImage()
                                }
                                1 -> {
                                    jumpVideo()
                                }
                                2 -> {
                                    jumpAudio()
                                }
                            }
                        }
                    })
                    .show()
            } else if (type == IMAGE) {
                jumpImage()
            } else if (type == VIDEO) {
                jumpVideo()
            } else if (type == AUDIO) {
                jumpAudio()
            }
        } else {
            // position can index dateList directly because the placeholder only ever sits after
            // the real entries.
            PictureSelector
                .create(mContext)
                .openPreview()
                .setImageEngine(GlideEngine.createGlideEngine(mContext))
                .startActivityPreview(position, false, dateList)
        }
    }

    @Permissions(Manifest.permission.RECORD_AUDIO)
    private fun jumpAudio() {
        // Opens the audio gallery. The camera tile is routed to startRecordSoundAction through the
        // record-audio interceptor, and selections go to uploadImage like images and videos.
        PictureSelector
            .create(mContext)
            .openGallery(SelectMimeType.ofAudio())
            .setMaxSelectNum(maxCount - dateList.size)
            .setSelectionMode(SelectModeConfig.MULTIPLE)
            .setImageEngine(GlideEngine.createGlideEngine(mContext))
            .isPreviewAudio(true)
            .isDisplayCamera(true)
            .setRecordAudioInterceptListener { fragment, requestCode ->
                startRecordSoundAction(fragment, requestCode)
            }
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    uploadImage(result)
                }

                override fun onCancel() {}
            })
    }

    /**
     * Uploads picked media as one multipart form. On success, the grid shows the entries returned
     * by the server rather than the local picks.
     */
    fun uploadImage(localMediaList: ArrayList<LocalMedia>) {
        showDialog()
        val tempFiles = mutableListOf<File>()
        // Entries whose realPath file does not exist are dropped silently, so fewer files than
        // picks may be sent.
        localMediaList.forEach {
            val file = File(it.realPath)
            if (file.exists()) {
                tempFiles.add(file)
            }
        }
        val uploadsApi = UploadsApi().setFiles(tempFiles)

        // 创建表单
        val bodyBuilder: MultipartBody.Builder = MultipartBody.Builder()
        bodyBuilder.setType(MultipartBody.FORM)

        // Each file becomes a part named file; a null part from createPart is skipped.
        tempFiles.forEach { file: File ->
            // 添加表单参数
            val part = EasyUtils.createPart("file", file)
            if (part != null) {
                bodyBuilder.addPart(part)
            }
        }

        // 构建请求对象
        val body = bodyBuilder.build()

        // The request targets the path string directly and sends the hand-built body.
        EasyHttp.post(lifecycleOwner)
            .api("resource/oss/uploads")
            .body(body).request(object : OnUpdateListener<HttpListData<UploadBean>> {
                override fun onSucceed(result: HttpListData<UploadBean>?) {
                    hideDialog()
                    Log.d("upload======>onSucceed", "")
                    // Returned entries get id 1, so they never match the placeholder id, and the
                    // URL serves as both path and realPath.
                    var newList = ArrayList<LocalMedia>()
                    result?.data!!.forEach {
                        val media = LocalMedia()
                        media.id = 1L
                        media.path = it.url
                        media.realPath = it.url
                        newList.add(media)
                    }
                    // Drops the trailing placeholder, appends the results, then re-adds the
                    // placeholder if room remains. Example: maxCount 3 with list [add]; two
                    // uploads give [u1, u2], size 2 is under 3, so the list becomes [u1, u2, add].
                    list.removeAt(list.size - 1);
                    dateList.addAll(newList);
                    list.addAll(newList)
                    if (list.size < maxCount) {
                        val localMedia = LocalMedia();
                        localMedia.id = "-1".toLong()
                        list.add(localMedia)
                    }
                    adapter.notifyDataSetChanged()
                }

                // The dialog is hidden on failure too, so a pending delayed show is cancelled.
                override fun onFail(e: Exception?) {
                    Log.d("upload======>onFail", "")
                    hideDialog()
                    ToastUtils.show("上传失败，请重试")
                }

                override fun onProgress(progress: Int) {
                    Log.d("upload======>", progress.toString())
                }
            })
    }

    fun showDialog() {
        // The wait dialog appears only after 300 ms (unless hideDialog came first). It is built once
        // and reused, and shown only if it is not already visible.
        waitPending = true
        postDelayed({
            if (!waitPending) return@postDelayed
            if (dialog == null) {
                dialog = WaitDialog.Builder(context)
                    .setCancelable(false)
                    .create()
            }
            if (!dialog!!.isShowing) {
                dialog!!.show()
            }
        }, 300)
    }

    private var waitPending = false

    /**
     * Clears the pending flag first, so a delayed show that has not run yet is cancelled, then
     * dismisses any existing dialog.
     */
    fun hideDialog() {
        waitPending = false
        if (dialog != null) {
            dialog!!.dismiss()
        }
    }

    /**
     * Same append-and-re-add-placeholder steps as the upload success path, but without uploading.
     */
    private fun mergeData(result: ArrayList<LocalMedia>) {
        list.removeAt(list.size - 1);
        dateList.addAll(result);
        list.addAll(result)
        if (list.size < maxCount) {
            val localMedia = LocalMedia();
            localMedia.id = "-1".toLong()
            list.add(localMedia)
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Loads given media directly into the grid; null input is ignored. Like mergeData, it expects
     * the list's last entry to be the placeholder, which it removes before appending.
     */
    fun setData(result: ArrayList<LocalMedia>?) {
        if (result == null) return
        list.removeAt(list.size - 1);
        dateList.addAll(result);
        list.addAll(result)
        if (list.size < maxCount) {
            val localMedia = LocalMedia();
            localMedia.id = "-1".toLong()
            list.add(localMedia)
        }
        adapter.notifyDataSetChanged()
    }

    fun setLifecycleOwner(lifecycleOwner: LifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner
    }


    private fun jumpVideo() {
        PictureSelector
            .create(mContext)
            .openGallery(SelectMimeType.ofVideo())
            .setMaxSelectNum(maxCount - dateList.size)
            .setSelectionMode(SelectModeConfig.MULTIPLE)
            .setImageEngine(GlideEngine.createGlideEngine(mContext))
            .isPreviewVideo(true)
            .isDisplayCamera(true)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    uploadImage(result)
                }

                override fun onCancel() {}
            })
    }

    private fun jumpImage() {
        PictureSelector
            .create(mContext)
            .openGallery(SelectMimeType.ofImage())
            .setMaxSelectNum(maxCount - dateList.size)
            .setImageEngine(GlideEngine.createGlideEngine(mContext))
            .setSelectionMode(SelectModeConfig.MULTIPLE)
            .isPreviewImage(true)
            .isDisplayCamera(true)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    uploadImage(result)
                }

                override fun onCancel() {}
            })
    }

    /**
     * Values are read by index into the styleable array. Defaults give an empty title, maxCount 1,
     * one edit line, IMAGE type and no edit box. recycle must come after all reads.
     */
    private fun parseAttribute(context: Context, attrs: AttributeSet) {
        val a: TypedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.TitleImageVideoLayoutView
        )  //获取到属性集合
        titleText = a.getString(5) ?: ""
        contentText = a.getString(0) ?: ""
        edHint = a.getString(1) ?: ""
        maxCount = a.getInt(3, 1)
        edLine = a.getInt(2, 1)
        type = a.getInt(6, IMAGE)
        showEdit = a.getBoolean(4, false)
        a.recycle()
    }

    /**
     * Returns true after a toast naming the title when no media is held. True means the check
     * failed.
     */
    fun getContentAndCheckData(): Boolean {
        if (dateList.size == 0) {
            ToastUtils.show("请上传"+tvTitle.text)
            return true
        } else {
            return false
        }
    }

    /**
     * Returns true after a toast when the text box is empty. Only emptiness is checked, so
     * whitespace passes.
     */
    fun getEditTextAndCheck(): Boolean {
        if (TextUtils.isEmpty(edText.text.toString())) {
            ToastUtils.show("请输入"+tvTitle.text)
            return true
        }else{
            return false
        }
    }

    /**
     * Resets to the initial state: no media, only the placeholder, and an empty text box.
     */
    fun clearData() {
        dateList.clear()
        list.clear()
        val localMedia = LocalMedia();
        localMedia.id = "-1".toLong()
        list.add(localMedia)
        adapter.notifyDataSetChanged()
        edText.setText("")
    }

    val contentAndCheckData: Boolean
        @JvmName("contentChecked") get() = getContentAndCheckData()
    val editTextAndCheck: Boolean
        @JvmName("editTextChecked") get() = getEditTextAndCheck()
    val dataList: ArrayList<LocalMedia>
        @JvmName("dataListValue") get() = getDataList()

    fun getEditText(): String {
        return edText.text.toString()
    }

    /**
     * Returns the live list, so changes by a caller alter this view's state without refreshing the
     * grid.
     */
    fun getDataList(): ArrayList<LocalMedia> {
        return dateList
    }

    /**
     * Launches the system sound recorder from the picker's fragment, so the result returns to that
     * fragment under requestCode. If no app handles the intent, a toast is shown instead.
     */
    @Permissions(Manifest.permission.RECORD_AUDIO)
    private fun startRecordSoundAction(fragment: Fragment, requestCode: Int) {
        val recordSoundIntent = Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION)
        if (recordSoundIntent.resolveActivity(fragment.requireActivity().packageManager) != null) {
            fragment.startActivityForResult(recordSoundIntent, requestCode)
        } else {
            ToastUtils.show("系统缺少录音组件")
        }
    }
}
