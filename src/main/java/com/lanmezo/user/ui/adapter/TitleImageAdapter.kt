/*
 * Shows the chosen media in a three-column grid. An item whose id is -1 is a placeholder slot that
 * shows the default image and hides the delete icon. Any other item loads its path through Glide
 * as a bitmap and shows the delete icon.
 */
package com.lanmezo.user.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lanmezo.user.R
import com.lanmezo.user.app.AppAdapter
import com.luck.picture.lib.entity.LocalMedia
import com.makeramen.roundedimageview.RoundedImageView

/**
 *  图片网格适配器
 */
class TitleImageAdapter(context: Context) : AppAdapter<LocalMedia>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder()
    }

    override fun generateDefaultLayoutManager(context: Context): RecyclerView.LayoutManager {
        // With three columns, seven items fill rows of 3, 3 and 1.
        return GridLayoutManager(context, 3)
    }

    inner class ViewHolder : AppAdapter<LocalMedia>.AppViewHolder(R.layout.item_image) {
        private val ivPath: RoundedImageView? by lazy { findViewById<RoundedImageView>(R.id.ivPath) }
        private val ivDel: AppCompatImageView? by lazy { findViewById<AppCompatImageView>(R.id.ivDel) }

        override fun onBindView(position: Int) {
            val item = getItem(position)
            //id 为 -1 的项显示默认占位图
            if (item.id==-1L){
                // Both branches set the delete icon's visibility because a recycled holder would
                // otherwise keep the previous row's state.
                ivDel?.visibility = View.GONE
                ivPath?.setImageResource(R.mipmap.icon_image_default)
            }else{
                ivDel?.visibility = View.VISIBLE
                // let skips the load when the view was not found, and loading into the same view
                // replaces any earlier Glide request on it.
                ivPath?.let { Glide.with(context).asBitmap().load(item.path).into(it) }
            }
        }
    }
}
