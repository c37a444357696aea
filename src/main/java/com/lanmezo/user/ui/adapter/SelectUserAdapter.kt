/*
 * Shows MyTeamBean entries as selectable rows of item_withdrawal_user, each with a name, phone,
 * withdrawable balance and a checkbox image. The image follows the item's isSelect flag. This
 * adapter only reads that flag, so a row changes only when it is bound again.
 */
package com.lanmezo.user.ui.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.lanmezo.user.R
import com.lanmezo.user.app.AppAdapter
import com.lanmezo.user.model.MyTeamBean

class SelectUserAdapter(context: Context) :AppAdapter<MyTeamBean>(context){
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder()
    }

    inner class ViewHolder : AppAdapter<MyTeamBean>.AppViewHolder(R.layout.item_withdrawal_user) {
        private val tvName by lazy{findViewById<TextView>(R.id.tvName)}
        private val tvMobile by lazy{findViewById<TextView>(R.id.tvMobile)}
        private val tvMoney by lazy{findViewById<TextView>(R.id.tvMoney)}
        private val ivCheck by lazy{findViewById<AppCompatImageView>(R.id.ivCheck)}
        override fun onBindView(position: Int) {
            // getItem is called again for each field rather than kept in a local.
            tvName?.setText(getItem(position)?.surveyName)
            tvMobile?.setText(getItem(position)?.surveyPhone)
            // A null balance would print as null after the currency prefix.
            tvMoney?.setText("可提现：¥"+getItem(position)?.balance)

            // Both branches set a background, so a recycled row never keeps the previous item's
            // checkbox state.
            if (getItem(position).isSelect){
                ivCheck?.setBackgroundResource(R.mipmap.icon_checkbox_fill)
            }else{
                ivCheck?.setBackgroundResource(R.mipmap.icon_checkbox)
            }
        }

    }

}
