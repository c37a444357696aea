/*
 * Displays the electronic card image whose URL is held in UserInfo.surveyApplyInfo, loaded by
 * Glide when data initialisation runs.
 */
package com.lanmezo.user.ui.activity.me

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.other.UserInfo
import com.lanmezo.user.other.surveyApplyInfo
import com.makeramen.roundedimageview.RoundedImageView

class ElectronicWorkPlateActivity : AppActivity() {

    private val ivPath: RoundedImageView? by lazy { findViewById(R.id.ivPath) }

    override fun getLayoutId(): Int = R.layout.activity_electronic_work_plate

    override fun initView() {

    }

    override fun initData() {
        // Nothing loads when the info, its URL or the view is null; dontTransform shows the image
        // without Glide applying any crop or scale transformation.
        UserInfo.surveyApplyInfo?.sureyElectronCard?.let { url -> ivPath?.let { imageView -> Glide.with(imageView).load(url).apply(RequestOptions().dontTransform()).into(imageView) } }
    }
}
