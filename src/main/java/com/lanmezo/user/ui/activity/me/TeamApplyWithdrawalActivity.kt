/*
 * Lets the user pick team members and give a reason, then posts one withdrawal application for all
 * of them. Tapping the user field opens SelectUserActivity. Its callback joins the chosen members'
 * userId and surveyName values into comma-separated strings, keeps them in userIds and userNames,
 * and shows the names in the field. Tapping submit sends userIds and the reason text through
 * ApplyWithdrawalApi; on success it shows a toast and closes the screen. initView ties the submit
 * button to both input views through InputTextManager and registers both views for clicks.
 */
package com.lanmezo.user.ui.activity.me

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.http.api.ApplyWithdrawalApi
import com.lanmezo.user.http.model.HttpData
import com.lanmezo.user.manager.InputTextManager
import com.lanmezo.user.model.MyTeamBean

class TeamApplyWithdrawalActivity : AppActivity() {

    private val edReason by lazy { findViewById<AppCompatEditText>(R.id.edReason) }
    private val btnSubmit by lazy { findViewById<AppCompatButton>(R.id.btnSubmit) }
    private val tvWithdrawalUser by lazy { findViewById<AppCompatTextView>(R.id.tvWithdrawalUser) }
    private val myTeamBeanList = ArrayList<MyTeamBean>()
    override fun getLayoutId(): Int {
        return R.layout.activity_team_apply_withdrawal
    }

    override fun initData() {

    }

    /**
     * These hold the latest selection as comma-joined strings. Each new selection replaces them
     * rather than adding to them, and they stay empty until a selection is made.
     */
    private var userNames = ""
    private var userIds = ""
    override fun initView() {
        btnSubmit?.let { btnV ->
            InputTextManager.with(this)
                .addView(tvWithdrawalUser)
                .addView(edReason)
                .setMain(btnV)
                .build()
        }
        setOnClickListener(btnSubmit, tvWithdrawalUser)

    }

    override fun onClick(view: View) {
        when (view) {
            tvWithdrawalUser -> SelectUserActivity.start(this, object : SelectUserActivity.OnSelectListener {
                override fun onSucceed(list: ArrayList<MyTeamBean>?) {
                    val userIdLists = ArrayList<String>()
                    val userNameLists = ArrayList<String>()
                    val userIdsTmp = StringBuffer()
                    val userNamesTmp = StringBuffer()
                    // Ids and names are gathered in the same order, so the nth id and the nth name
                    // belong to the same member.
                    for (bean in list!!) {
                        userIdLists.add(bean.userId)
                        userNameLists.add(bean.surveyName)
                    }
                    // A comma follows every item except the last, so ids 7 and 9 give "7,9". An
                    // empty list leaves the string empty.
                    for (i in userIdLists.indices) {
                        when (i) {
                            userIdLists.size - 1 -> {
                                userIdsTmp.append(userIdLists[i])
                            }
                            else -> {
                                userIdsTmp.append(userIdLists[i])
                                userIdsTmp.append(",")
                            }
                        }
                    }
                    userIds = userIdsTmp.toString()
                    for (i in userNameLists.indices) {
                        when (i) {
                            userNameLists.size - 1 -> {
                                userNamesTmp.append(userNameLists[i])
                            }
                            else -> {
                                userNamesTmp.append(userNameLists[i])
                                userNamesTmp.append(",")
                            }
                        }

                    }
                    userNames = userNamesTmp.toString()
                    // The field shows the same comma-joined form as the ids, for example "Ann,Bo"
                    // for two members.
                    tvWithdrawalUser?.text=userNames
                }

            })
            btnSubmit -> {
                // The joined id string goes into the single user id field, so one request covers
                // every selected member. The reason is read when submit is tapped.
                EasyHttp.post(this).api(ApplyWithdrawalApi().setUserId(userIds).setPayload(edReason?.text.toString()))
                    .request(object :
                        HttpCallback<HttpData<String>>(this@TeamApplyWithdrawalActivity) {
                        override fun onSucceed(data: HttpData<String>) {
                            toast("申请成功,1-3个工作日内到账户内")
                            finish()

                        }
                    })
            }
        }
    }
}
