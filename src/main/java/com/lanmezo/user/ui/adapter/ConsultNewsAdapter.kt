/*
 * Binds ConsultNewsBean items into item_consult_news rows, where the only thing that changes per
 * row is a background image chosen from the item's consultNewsType. The adapter creates a
 * ViewHolder for each row. Its onBindView receives a position, reads that item through getItem and
 * sets the drawable.
 */
package com.lanmezo.user.ui.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import com.lanmezo.user.R
import com.lanmezo.user.app.AppAdapter
import com.lanmezo.user.model.ConsultNewsBean

class ConsultNewsAdapter(var mContext: Context) : AppAdapter<ConsultNewsBean>(mContext) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder()
    }

    inner class ViewHolder : AppViewHolder(R.layout.item_consult_news) {

        /**
         * Looked up once on first access and then cached; because the result is nullable, a layout
         * without R.id.iv simply skips the background.
         */
        private val iv: AppCompatImageView? by lazy { findViewById<AppCompatImageView>(R.id.iv) }

        override fun onBindView(position: Int) {
            val item = getItem(position)
            // Matching is exact and case-sensitive. A type outside these eight branches, such as
            // "Tenancy" or null, sets nothing, so the holder keeps whatever background it was
            // given earlier.
            when (item.consultNewsType) {
                "tenancy" -> {
                    iv?.setBackgroundResource(R.mipmap.bg_xtzl)
                }
                "negotiate" -> {
                    iv?.setBackgroundResource(R.mipmap.bg_ssdl)
                }
                "care" -> {
                    iv?.setBackgroundResource(R.mipmap.bg_yhfw)
                }
                "help" -> {
                    iv?.setBackgroundResource(R.mipmap.bg_hbhz)
                }
                "maim" -> {
                    iv?.setBackgroundResource(R.mipmap.bg_scjd)
                }
                "agent" -> {
                    iv?.setBackgroundResource(R.mipmap.bg_bxdb)
                }
                "cooperate" -> {
                    iv?.setBackgroundResource(R.mipmap.bg_qyhz)
                }
                "claimant_consult" -> {
                    iv?.setBackgroundResource(R.mipmap.bg_lpzx)
                }
            }
        }

    }


}
