/*
 * Lists Baidu map PoiInfo results as rows of item_company_location, showing each place's name, its
 * distance and address, and a mark on the selected row. The context passed in must be a
 * SelectLocationActivity: every bind casts mContext to that type to read the current LatLng and
 * the selected position, and any other context throws ClassCastException.
 */
package com.lanmezo.user.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.baidu.mapapi.search.core.PoiInfo
import com.baidu.mapapi.utils.DistanceUtil
import com.lanmezo.user.R
import com.lanmezo.user.app.AppAdapter
import com.lanmezo.user.ui.activity.SelectLocationActivity

class SelectLocationAddressAdapter(var mContext: Context) : AppAdapter<PoiInfo>(mContext) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder()
    }

    inner class ViewHolder : AppAdapter<PoiInfo>.AppViewHolder(R.layout.item_company_location) {
        private val tvLocationInfo by lazy { findViewById<TextView>(R.id.tv_location_info) }
        private val tvLocationName by lazy { findViewById<TextView>(R.id.tv_location_name) }
        private val ivSelect by lazy { findViewById<ImageView>(R.id.iv_select) }
        override fun onBindView(position: Int) {
            val mData = getItem(position)
            // distance in metres from the activity's current position, then the address
            tvLocationInfo?.setText((DistanceUtil.getDistance((mContext as SelectLocationActivity).getLatLng(),
                mData.location
            ).toInt().toString() + "米｜" + mData.address))
            tvLocationName?.setText(mData.name)
            // GONE frees the mark's space on unselected rows. Because the selection is held in the
            // activity, a change shows only once rows are bound again.
            ivSelect?.visibility =
                if (position == (mContext as SelectLocationActivity).getSelectedPosition()) View.VISIBLE else View.GONE
        }

    }
}
