/*
 * Lists FileBean entries in item_file rows, showing the file name, the type text, the creation
 * time and a download label chosen by downloadType. AppAdapter holds the data, and the ViewHolder
 * reads one item on each bind.
 */
package com.lanmezo.user.ui.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.lanmezo.user.R
import com.lanmezo.user.app.AppAdapter
import com.lanmezo.user.model.FileBean

class FileAdapter(context: Context) : AppAdapter<FileBean>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder()
    }

    inner class ViewHolder : AppViewHolder(R.layout.item_file) {
        private val tvTitle by lazy { findViewById<AppCompatTextView>(R.id.tvTitle) }
        private val ivIcon by lazy { findViewById<AppCompatImageView>(R.id.ivIcon) }
        private val tvType by lazy { findViewById<AppCompatTextView>(R.id.tvType) }
        private val tvDate by lazy { findViewById<AppCompatTextView>(R.id.tvDate) }
        private val tvDownload by lazy { findViewById<AppCompatTextView>(R.id.tvDownload) }
        override fun onBindView(position: Int) {
            val item = getItem(position)
            tvTitle?.text = item.fileName
            tvType?.text = item.fileTypeDictData
            tvDate?.text = item.createTime
            item.fileType
            // A downloadType of 0 shows the download label and 1 shows the downloading label. Any
            // other value leaves tvDownload unchanged, so a recycled row keeps the label of the
            // item it showed before.
            when (item.downloadType) {
                0 -> {
                    tvDownload?.text = "下载"
                }
                1 -> {
                    tvDownload?.text = "下载中..."
                }
            }
        }

    }
}
