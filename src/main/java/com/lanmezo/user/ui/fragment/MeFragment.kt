/*
 * Shows the signed-in user's "me" page and routes taps on it to other screens. Each time the
 * fragment resumes, initData sends three independent requests: one for a consultation phone
 * number, one for wallet figures and one for survey-team data. The callbacks fill text fields, and
 * the survey-team callback also sets inviteCode and picks which join/team layout is visible.
 * onClick then reads state left by those callbacks: inviteCode for copying and inviting, and the
 * phone TextView's text for calling.
 */
package com.lanmezo.user.ui.fragment

import android.Manifest
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.layout.ShapeLinearLayout
import com.lanmezo.base.BaseActivity
import com.lanmezo.base.BaseDialog
import com.lanmezo.user.R
import com.lanmezo.user.aop.Permissions
import com.lanmezo.user.app.AppFragment
import com.lanmezo.user.http.api.GetDictDataType
import com.lanmezo.user.http.api.SurveyTeamApi
import com.lanmezo.user.http.api.WalletApi
import com.lanmezo.user.http.model.HttpData
import com.lanmezo.user.model.SurveyTeamBean
import com.lanmezo.user.model.WalletBean
import com.lanmezo.user.other.GlideCircleTransform
import com.lanmezo.user.other.UserInfo
import com.lanmezo.user.ui.activity.HomeActivity
import com.lanmezo.user.ui.activity.me.AboutUsActivity
import com.lanmezo.user.ui.activity.me.AccountSettingActivity
import com.lanmezo.user.ui.activity.me.CreditScoreActivity
import com.lanmezo.user.ui.activity.me.ElectronicWorkPlateActivity
import com.lanmezo.user.ui.activity.me.InvitationActivity
import com.lanmezo.user.ui.activity.me.JoinCompanyActivity
import com.lanmezo.user.ui.activity.me.MyEarningsActivity
import com.lanmezo.user.ui.activity.me.MyInvitationActivity
import com.lanmezo.user.ui.activity.me.MyTeamActivity
import com.lanmezo.user.ui.dialog.MenuDialog
import com.makeramen.roundedimageview.RoundedImageView

import okhttp3.Call

/**
 * desc   : 我的界面
 */
class MeFragment : AppFragment<HomeActivity>(), BaseActivity.OnActivityCallback {
    /**
     * Each view is looked up on first access, not at construction, so it resolves against the
     * inflated layout; a missing id gives null, which every use absorbs through ?. calls.
     */
    private val ivIcon: RoundedImageView? by lazy { findViewById(R.id.ivIcon) }
    private val tvName: AppCompatTextView? by lazy { findViewById(R.id.tvName) }
    private val llJoin: LinearLayout? by lazy { findViewById(R.id.llJoin) }
    private val ivTeamLeader: AppCompatImageView? by lazy { findViewById(R.id.ivTeamLeader) }
    private val llTeam: LinearLayout? by lazy { findViewById(R.id.llTeam) }
    private val llInvitationCode: LinearLayout? by lazy { findViewById(R.id.llInvitationCode) }
    private val tvInvitationCode: AppCompatTextView? by lazy { findViewById(R.id.tvInvitationCode) }
    private val tvCompany: AppCompatTextView? by lazy { findViewById(R.id.tvCompany) }
    private val llTeamView: LinearLayout? by lazy { findViewById(R.id.llTeamView) }
    private val ivJoinCompany: AppCompatImageView? by lazy { findViewById(R.id.ivJoinCompany) }
    private val ivJoinTeam: AppCompatImageView? by lazy { findViewById(R.id.ivJoinTeam) }

    private val tvAccountSetting: AppCompatTextView? by lazy { findViewById(R.id.tvAccountSetting) }
    private val llEarnings: ShapeLinearLayout? by lazy { findViewById(R.id.llEarnings) }
    private val tvWorkPlate: AppCompatTextView? by lazy { findViewById(R.id.tvWorkPlate) }
    private val tvCreditScore: AppCompatTextView? by lazy { findViewById(R.id.tvCreditScore) }
    private val tvMyInvitation: AppCompatTextView? by lazy { findViewById(R.id.tvMyInvitation) }
    private val tvAboutUS: AppCompatTextView? by lazy { findViewById(R.id.tvAboutUS) }
    private val tvInvitationTeam: AppCompatTextView? by lazy { findViewById(R.id.tvInvitationTeam) }
    private val tvEstimate: AppCompatTextView? by lazy { findViewById(R.id.tvEstimate) }
    private val tvConsultNew: AppCompatTextView? by lazy { findViewById(R.id.tvConsultNew) }
    private val tvDepositEarnings: AppCompatTextView? by lazy { findViewById(R.id.tvDepositEarnings) }
    private val tvTeamCount: AppCompatTextView? by lazy { findViewById(R.id.tvTeamCount) }
    private val tvTeamEarnings: AppCompatTextView? by lazy { findViewById(R.id.tvTeamEarnings) }
    /**
     * Stays empty until the survey-team callback runs, and again when no survey apply info exists;
     * the copy branch in onClick then does nothing, and the invite screen receives an empty code.
     */
    private var inviteCode: String = ""
    private val tvPhone: AppCompatTextView? by lazy { findViewById(R.id.tvPhone) }
    override fun getLayoutId(): Int {
        return R.layout.fragment_me
    }

    override fun initView() {
        // The listed views all route to the single onClick below, which tells them apart by view
        // id.
        setOnClickListener(
            llInvitationCode, ivJoinCompany, ivJoinTeam,
            tvAccountSetting, llEarnings, tvWorkPlate,
            tvCreditScore, tvConsultNew, tvMyInvitation, tvAboutUS,
            tvInvitationTeam, llTeamView
        )
    }

    override fun onResume() {
        super.onResume()
        // Calling initData here instead of only at creation refreshes the data whenever the user
        // comes back, for example after returning from a settings or join screen.
        initData()
    }

    override fun initData() {
        // Only the first dictionary entry's value is used as the number; an empty or null list
        // leaves the phone text as it was.
        EasyHttp.get(this).api(GetDictDataType().setDictDataType("consultation_call"))
            .request(object : HttpCallback<HttpData<MutableList<GetDictDataType.DictDataTypeItem>>>(this) {
                override fun onSucceed(data: HttpData<MutableList<GetDictDataType.DictDataTypeItem>>) {
                    val dict = data.data
                    if (!dict.isNullOrEmpty()) {
                        tvPhone?.text=dict[0].dictValue
                    }
                }
            })

        // Balance and estimated return go straight into the TextViews, so a null wallet payload
        // blanks both fields.
        EasyHttp.get(this).api(WalletApi())
            .request(object : HttpCallback<HttpData<WalletBean>>(this) {
                override fun onSucceed(data: HttpData<WalletBean>) {
                    tvDepositEarnings?.text = data.data?.balance
                    tvEstimate?.text = data.data?.estimatedReturn
                }
            })

        // The avatar, name and invite code come from locally held UserInfo, not from this
        // response, but they are refreshed only when this request succeeds.
        EasyHttp.get(this).api(SurveyTeamApi())
            .request(object : HttpCallback<HttpData<SurveyTeamBean>>(this) {
                override fun onSucceed(data: HttpData<SurveyTeamBean>) {
                    // A null avatar URL skips loading and keeps the current image; a URL that
                    // fails to load shows default_head through the error option.
                    var imageUrl = UserInfo.getUser().avatar
                    if (imageUrl != null) {
                        ivIcon?.let {
                            Glide.with(it).load(imageUrl).apply(
                                RequestOptions().dontTransform()
                                    .transform(GlideCircleTransform())
                                    .error(R.mipmap.default_head)
                                    .placeholder(R.mipmap.default_head)
                            ).into(it)
                        }
                    }
                    // Survey apply info wins when present, for example its surveyName and
                    // invitation code; without it the account nickname is shown and the code is
                    // cleared.
                    if (UserInfo.getSurveyApplyInfo() != null) {
                    tvName?.text = UserInfo.getSurveyApplyInfo()?.surveyName
                   inviteCode=UserInfo.getSurveyApplyInfo()?.surveyUserInvitation?.toString() ?: ""
                } else {
                    tvName?.text = UserInfo.getUser().nickName
                    inviteCode = ""
                }
                    // With an empty code the view shows only the label prefix.
                    tvInvitationCode?.text = "邀请码：$inviteCode"

                // A blank team name falls back to the company name, so teamName "" with
                // companyName "X" displays "X"; if both are missing the view is set to null text.
                if (!TextUtils.isEmpty(data.data?.teamName)) {
                    tvCompany?.text = data.data?.teamName
                } else {
                    tvCompany?.text = data.data?.companyName
                }
                // Missing values show "0" members and "0.0" earnings, not an empty field.
                if (data.data?.teamSize != null) {
                    tvTeamCount?.text = data.data?.teamSize
                } else tvTeamCount?.text = "0"
                if (data.data?.earnings != null) {
                    tvTeamEarnings?.text = data.data?.earnings
                } else tvTeamEarnings?.text = "0.0"

                // Team leader, team member and non-member each get their own layout
                val team = data.data?.teamRole
                // Any teamRole other than the two matched strings, including null, is handled as a
                // non-member: the join area and the earnings entry are shown and the team views
                // are hidden.
                if (team == "团长") {
                    llJoin?.visibility = View.GONE
                    llEarnings?.visibility = View.GONE
                    llTeam?.visibility = View.VISIBLE
                    ivTeamLeader?.visibility = View.VISIBLE
                } else if (team == "团员") {
                    llJoin?.visibility = View.GONE
                    llEarnings?.visibility = View.GONE
                    llTeam?.visibility = View.GONE
                    ivTeamLeader?.visibility = View.GONE
                } else {
                    llJoin?.visibility = View.VISIBLE
                    llEarnings?.visibility = View.VISIBLE
                    llTeam?.visibility = View.GONE
                    ivTeamLeader?.visibility = View.GONE
                }
            }})

    }

    /**
     * Ids without a branch are ignored.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.llInvitationCode -> {
                // Copies only a non-empty code and confirms with a toast; with no code the tap is
                // silent.
                if (!TextUtils.isEmpty(inviteCode)) {
                    val cmb: ClipboardManager =
                        attachActivity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    cmb.text = inviteCode
                    toast("复制成功")
                }
            }
            R.id.ivJoinCompany -> {
                // Both join buttons open the same screen, told apart only by the 0 or 1 argument,
                // and pass this fragment as the result callback.
                attachActivity?.let { JoinCompanyActivity.start(it, 0, this) }
            }
            R.id.ivJoinTeam -> {
                attachActivity?.let { JoinCompanyActivity.start(it, 1, this) }
            }
            R.id.tvAccountSetting -> {
                startActivity(AccountSettingActivity::class.java)
            }
            R.id.llEarnings -> {
                startActivity(MyEarningsActivity::class.java)
            }
            R.id.tvWorkPlate -> {
                startActivity(ElectronicWorkPlateActivity::class.java)
            }
            R.id.tvCreditScore -> {
                startActivity(CreditScoreActivity::class.java)

            }
            R.id.tvConsultNew -> {
                // The number is whatever text tvPhone holds at tap time, so a tap before the
                // dictionary request succeeds uses the layout's own text.
                val number = tvPhone?.text.toString()
                val menu = arrayListOf<String>()
                menu.add("呼叫$number")
                attachActivity?.let {
                    MenuDialog.Builder(it)
                        .setList(menu)
                        .setListener(object : MenuDialog.OnListener<String> {
                            override fun onSelected(dialog: BaseDialog?, position: Int, data: String) {
                                // The menu has a single entry, so any selection places the call
                                // without checking position.
                                callPhone(number)
                            }
                        })
                        .show()
                }
            }
            R.id.tvMyInvitation -> {
                startActivity(MyInvitationActivity::class.java)
            }
            R.id.tvAboutUS -> {
                startActivity(AboutUsActivity::class.java)
            }
            R.id.tvInvitationTeam -> {
                // Passes the current inviteCode, which may still be empty if the survey-team
                // request has not succeeded.
                attachActivity?.let { InvitationActivity.start(it, inviteCode) }
            }
            R.id.llTeamView -> {
                startActivity(MyTeamActivity::class.java)

            }
        }
    }

    // The permission aspect runs this only once CALL_PHONE has been granted
    @Permissions(Manifest.permission.CALL_PHONE)
    fun callPhone(number: String) {
        // ACTION_CALL dials straight away without a confirmation screen; the number is put after
        // "tel:" without escaping.
        val intent = Intent(
            Intent.ACTION_CALL, Uri.parse(
                "tel:$number"
            )
        )
        startActivity(intent)
    }

    /**
     * Empty, so results from the join screens are not handled here; the refresh in onResume picks
     * up any change instead.
     */
    override fun onActivityResult(resultCode: Int, data: Intent?) {

    }

    /**
     * Empty, so the start of each request triggers nothing in this fragment.
     */
    override fun onStart(call: Call) {
    }
}
