/*
 * Shows each image string in a zoomable PhotoView, loading it through Glide with one view per
 * item.
 */
package com.lanmezo.user.ui.adapter

import android.content.Context
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView
import com.lanmezo.user.R
import com.lanmezo.user.app.AppAdapter

class ImagePreviewAdapter(context: Context) : AppAdapter<String>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder()
    }

    inner class ViewHolder : AppViewHolder(R.layout.image_preview_item) {
        /**
         * The root of the item layout must itself be a PhotoView, because itemView is cast
         * directly and the cast throws otherwise.
         */
        private val photoView: PhotoView by lazy { itemView as PhotoView }

        override fun onBindView(position: Int) {
            Glide.with(context).load(getItem(position)).into(photoView)
        }
    }
}
