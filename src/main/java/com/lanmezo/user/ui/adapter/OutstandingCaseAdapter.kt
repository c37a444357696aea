/*
 * Shows a list of ExcellentBean records as banner pages through the youth Banner library's
 * BannerAdapter. onCreateHolder inflates item_outstanding_case for each page. onBindView then
 * fills that holder's cached views from one bean: the photo through Glide, the name, two labelled
 * addresses, a case-type label chosen by key, and an insurance label.
 */
package com.lanmezo.user.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.hjq.shape.view.ShapeTextView
import com.lanmezo.user.R
import com.lanmezo.user.model.ExcellentBean
import com.youth.banner.adapter.BannerAdapter

class OutstandingCaseAdapter(datas: MutableList<ExcellentBean>) : BannerAdapter<ExcellentBean, OutstandingCaseAdapter.BannerViewHolder>(datas) {
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        val inflate = inflater.inflate(R.layout.item_outstanding_case, parent, false)
        return BannerViewHolder(inflate)
    }

    override fun onBindView(holder: BannerViewHolder?, data: ExcellentBean?, position: Int, size: Int) {
        // Inside this lambda, data is the photo value and shadows the bean. When surveyPhoto or
        // the holder's image view is null, the elvis branch clears any Glide request on the view,
        // so a recycled page does not keep showing an earlier photo.
        data?.surveyPhoto?.let { data ->
            holder?.ivPath?.let {
                Glide.with(holder.ivPath).load(data)
                    .apply(RequestOptions().dontTransform())
                    .into(holder.ivPath)
            }
        } ?: holder?.ivPath?.let { Glide.with(it).clear(it) }
        holder?.tvName?.text = data?.surveyName
        holder?.tvTaskAddress?.text = "任务点：${data?.taskAddress}"
        holder?.tvDangerAddress?.text = "出险点：${data?.incidentLocation}"
        // Only these five keys set tvType; any other value, including null, clears its
        // text.
        when (data?.caseTypeDictData) {
            "no_car_insurance" -> {
                holder?.tvType?.text = "非车案件"
            }

            "mediate_insurance_task" -> {
                holder?.tvType?.text = "调解调查案件"
            }

            "Injury_insurance" -> {
                holder?.tvType?.text = "伤情跟踪案件"
            }

            "injury_insurance_task" -> {
                holder?.tvType?.text = "人伤案件任务"
            }

            "cart_insurance" -> {
                holder?.tvType?.text = "车险案件"
            }

            else -> {
                holder?.tvType?.text = ""
            }
        }

        // tvInsuranceType is written only when excellentCaseId equals "1". For any other value
        // this bind leaves the view's current text unchanged.
        if (data?.excellentCaseId == "1"){
            holder?.tvInsuranceType?.text = "意外险"
        }

    }

    /**
     * Each view is found on first access and then reused on later binds of the same holder.
     */
    inner class BannerViewHolder(itemView: View) :RecyclerView.ViewHolder(itemView) {
        val tvInsuranceType by lazy { itemView.findViewById<ShapeTextView>(R.id.tvInsuranceType) }
        val tvName by lazy { itemView.findViewById<AppCompatTextView>(R.id.tvName) }
        val tvType by lazy { itemView.findViewById<AppCompatTextView>(R.id.tvType) }
        val tvTaskAddress by lazy { itemView.findViewById<AppCompatTextView>(R.id.tvTaskAddress) }
        val tvDangerAddress by lazy { itemView.findViewById<AppCompatTextView>(R.id.tvDangerAddress) }
        val ivPath by lazy { itemView.findViewById<AppCompatImageView>(R.id.ivPath) }
    }
}
