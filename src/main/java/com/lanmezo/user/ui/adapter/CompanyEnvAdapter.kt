/*
 * Shows company environment media in a horizontal list and loads each entry into a rounded image
 * view with Glide. An entry with type 0 counts as a video: its video URL is loaded as the picture
 * and a play icon is shown over it. Any other type loads the image URL, crops it to the centre and
 * hides the icon. Glide's own transformations are turned off, so the view's scale type decides how
 * each picture fits.
 */
package com.lanmezo.user.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lanmezo.user.R
import com.lanmezo.user.app.AppAdapter
import com.lanmezo.user.model.EnviromentBean
import com.makeramen.roundedimageview.RoundedImageView

class CompanyEnvAdapter(context: Context) :
    AppAdapter<EnviromentBean>(context) {
    var imageList: MutableList<String> = mutableListOf()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder()

    /**
     * This replaces the default layout manager so the list scrolls sideways, and false keeps items
     * in their normal order.
     */
    override fun generateDefaultLayoutManager(context: Context): RecyclerView.LayoutManager {
        return LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    inner class ViewHolder : AppViewHolder(R.layout.item_company_environment) {
        private val iv:RoundedImageView? by lazy { findViewById(R.id.iv) }
        private val ivPlay:AppCompatImageView? by lazy { findViewById(R.id.ivPlay) }

        override fun onBindView(position: Int) {
            val item = getItem(position)
            // The icon is hidden first so a recycled row starts without it, and only the video
            // branch turns it back on.
            ivPlay?.visibility = View.GONE
            if(item!!.type == 0){ //video
                iv?.apply {
                    Glide.with(this)
                        .load(getItem(position)?.videoURL!!)
                        .apply(RequestOptions().dontTransform())
                        .into(this)
                }
                ivPlay?.visibility = View.VISIBLE
            }else {
                iv?.apply {
                    Glide.with(this)
                        .load(getItem(position)?.imageURL!!)
                        .apply(RequestOptions().dontTransform())
                        .into(this)
                }
                iv?.scaleType =ImageView.ScaleType.CENTER_CROP
                ivPlay?.visibility = View.GONE
            }
        }
    }
}
