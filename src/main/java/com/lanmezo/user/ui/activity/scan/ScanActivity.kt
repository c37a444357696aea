package com.lanmezo.user.ui.activity.scan

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import com.king.zxing.util.CodeUtils
import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity

/**
 * 扫码：拍一张二维码照片，或从相册选一张，识别后以 RESULT_OK 返回，结果在 extra "scanResult"。
 * zxing-lite's live capture screen needs AndroidX CameraX, which is not available to this build, so
 * the code is decoded from a still picture with zxing.
 */
class ScanActivity : AppActivity() {

    companion object {
        const val SCAN_RESULT = "scanResult"
    }

    override fun getLayoutId(): Int = R.layout.activity_scan

    override fun initView() {
        setOnClickListener(findViewById(R.id.btnScanCamera), findViewById(R.id.btnScanAlbum))
    }

    override fun initData() {
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btnScanCamera -> pick(Intent(MediaStore.ACTION_IMAGE_CAPTURE))
            R.id.btnScanAlbum -> pick(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"))
        }
    }

    /** Starts the picker; the picture it returns is decoded in [decode]. */
    private fun pick(intent: Intent) {
        try {
            startActivityForResult(intent) { resultCode, data ->
                if (resultCode == RESULT_OK && data != null) decode(data)
            }
        } catch (e: ActivityNotFoundException) {
            toast("没有可用的应用")
        }
    }

    private fun decode(data: Intent) {
        @Suppress("DEPRECATION")
        val bitmap: Bitmap? = data.extras?.get("data") as? Bitmap ?: data.data?.let { load(it) }
        val result = bitmap?.let { CodeUtils.parseCode(it) }
        if (result.isNullOrEmpty()) {
            toast("未识别到二维码，请重试")
            return
        }
        setResult(RESULT_OK, Intent().putExtra(SCAN_RESULT, result))
        finish()
    }

    private fun load(uri: Uri): Bitmap? = try {
        contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
    } catch (e: Exception) {
        null
    }
}
