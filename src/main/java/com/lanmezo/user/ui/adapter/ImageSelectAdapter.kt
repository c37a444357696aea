/*
 * Shows a grid of images given as strings, each with a check box that is ticked when that image is
 * in mSelectImages. The adapter only reads mSelectImages, checking it again on every bind.
 */
package com.lanmezo.user.ui.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lanmezo.user.R
import com.lanmezo.user.app.AppAdapter

/**
 *    desc   : 图片选择适配器
 */
class ImageSelectAdapter(
    context: Context,
    private val mSelectImages: List<String>
) : AppAdapter<String>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder()
    }

    override fun generateDefaultLayoutManager(context: Context): RecyclerView.LayoutManager {
        // Three columns per row, so seven images are laid out in rows of 3, 3 and 1.
        return GridLayoutManager(context, 3)
    }

    inner class ViewHolder : AppViewHolder(R.layout.image_select_item) {
        private val imageView by lazy { findViewById<ImageView>(R.id.iv_image_select_image) }
        private val checkBox by lazy { findViewById<CheckBox>(R.id.cb_image_select_check) }

        override fun onBindView(position: Int) {
            val image = getItem(position) as String
            imageView?.let {
                Glide.with(context)
                    .asBitmap()
                    .load(image)
                    .into(it)
            }
            // The match uses string equality against the list as it stands at bind time. After the
            // selection changes, rows that are already shown only update once they are bound
            // again.
            checkBox?.isChecked = mSelectImages.contains(image)
        }
    }

}
