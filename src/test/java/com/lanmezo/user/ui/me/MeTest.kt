/*
 * Robolectric tests of the me tab and the screens it opens, run against the stub server with the
 * demo investigator logged in by LoggedIn. home(4) and page() reach the me tab's fragment view,
 * and each entry's started intent is checked or built with opened(). Permissions are granted on
 * the shadow application before the taps that need them. AppTesting.loginAs switches the user
 * partway through a test when another role's layout or data is wanted. After edits, the tests read
 * UserInfo, and sometimes rebuild a screen, to see that the stored user and the shown texts both
 * follow the server's reply.
 */
package com.lanmezo.user.ui.me

import android.Manifest
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.*
import android.widget.*
import androidx.viewpager.widget.ViewPager
import com.king.zxing.util.CodeUtils
import com.lanmezo.base.FragmentPagerAdapter
import com.lanmezo.user.AppTesting
import com.lanmezo.user.AppTesting.idleUntil
import com.lanmezo.user.AppTesting.texts
import com.lanmezo.user.R
import com.lanmezo.user.other.UserInfo
import com.lanmezo.user.ui.activity.BrowserActivity
import com.lanmezo.user.ui.activity.me.*
import com.lanmezo.user.widget.TitleEditTextLayoutView
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Me tab, profile, phone, bank card, invitation QR, badge, about. */
@RunWith(RobolectricTestRunner::class)
class MeTest : LoggedIn() {

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The getter reads the latest toast each time it is used, so a value checked after a step may
     * still be a toast from an earlier step if that step showed none.
     */
    private val toast get() = ShadowToast.getTextOfLatestToast()

    /**
     * Only VISIBLE counts as shown; both INVISIBLE and GONE read as hidden.
     */
    private fun shown(root: View, id: Int) = root.findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun meTabShowsWalletAndTeamCopiesTheCodeCallsTheHotlineAndOpensEveryEntry() {
        // CALL_PHONE is granted first, because ACTION_CALL dials directly and the hotline step
        // expects the call intent rather than a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE)
        val home = home(4)
        val me = page(home, 4)
        assertTrue(texts(me).containsAll(listOf("张伟", "华北调查一队", "邀请码：K7Q2MD", "5", "2210.50", "4000000000")))
        tap(me, "邀请码：K7Q2MD")
        assertEquals("K7Q2MD", app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        assertEquals("复制成功", toast)
        tap(me, "咨询热线")
        tap(dialog(), "呼叫4000000000")
        // The call intent is taken from the home activity, since the dialog's button starts it
        // through that activity.
        val call = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_CALL to "tel:4000000000", call.action to call.dataString)
        // nextStartedActivity removes the intent it returns, so each started() call in this loop
        // sees only the intent sent by the click just made, in the map's order.
        mapOf(
            R.id.tvAccountSetting to AccountSettingActivity::class.java, R.id.llTeamView to MyTeamActivity::class.java,
            R.id.tvWorkPlate to ElectronicWorkPlateActivity::class.java, R.id.tvCreditScore to CreditScoreActivity::class.java,
            R.id.tvMyInvitation to MyInvitationActivity::class.java, R.id.tvInvitationTeam to InvitationActivity::class.java,
            R.id.tvAboutUS to AboutUsActivity::class.java,
        ).forEach { (id, screen) -> me.click(id); assertEquals(screen.name, started(home)) }
    }

    /** Rule: the layout by team role (the leader's above; here a member's and a user's in no team). */
    @Test
    fun meLayoutFollowsTheTeamRole() {
        // The panels, in order: join tiles, earnings entry, team panel and the leader's badge.
        val panels = listOf(R.id.llJoin, R.id.llEarnings, R.id.llTeam, R.id.ivTeamLeader)
        AppTesting.loginAs(server, "13800000002")
        val member = page(home(4), 4)
        assertEquals("华北调查一队", text(member, R.id.tvCompany))
        assertEquals(listOf(false, false, false, false), panels.map { shown(member, it) })
        AppTesting.loginAs(server, "13900000021")
        val home = home(4)
        val plain = page(home, 4)
        // A user in no team sees the join tiles and the earnings entry but neither team panel nor
        // badge.
        assertEquals(listOf(true, true, false, false), panels.map { shown(plain, it) })
        // With no invitation code, only the label prefix is left.
        assertEquals("邀请码：", text(plain, R.id.tvInvitationCode))
        plain.click(R.id.llEarnings)
        assertEquals(MyEarningsActivity::class.java.name, started(home))
    }

    /** The profile, tried twice in a row and with an empty nickname; then the rule of what goes back to UserInfo. */
    @Test
    fun accountSettingsSaveEachEditAndTheMeTabShowsIt() {
        val account = start(AccountSettingActivity::class.java)
        // the masked phone, the dictionary labels, authentication and card states
        assertEquals(listOf("138****0001", "男", "本科", "已认证", "已绑定"),
            listOf(R.id.tvMobile, R.id.tvSex, R.id.tvEducation, R.id.tvAuth, R.id.tvBankCard).map { text(account, it) })
        account.click(R.id.llNickName)
        val nick = opened(account, EditInfoActivity::class.java)
        assertEquals("老张", text(nick, R.id.edContent))
        // An empty nickname disables the commit button.
        nick.type(R.id.edContent, "")
        assertFalse(nick.findViewById<View>(R.id.btnCommit).isEnabled)
        // performClick runs the listener even on a disabled view, so this reaches the screen's own
        // empty check: it shows the toast asserted below and keeps the screen open.
        nick.click(R.id.btnCommit)
        assertEquals("请输入昵称" to false, toast to nick.isFinishing)
        nick.type(R.id.edContent, "老张新")
        nick.click(R.id.btnCommit)
        // returnResult first asserts that the editor finished, then delivers its result code and
        // intent to the account screen and waits for the save request.
        returnResult(account, nick)
        assertEquals("修改成功", toast)
        account.click(R.id.llUserName)
        val name = opened(account, EditInfoActivity::class.java)
        name.type(R.id.edContent, "张伟伟")
        name.click(R.id.btnCommit)
        returnResult(account, name)

        account.click(R.id.llSex)
        assertTrue(texts(dialog()).contains("性别"))
        // This is a depth-first search that returns the first NumberPicker found inside the
        // dialog's views, or null if there is none.
        fun picker(v: View): NumberPicker? = v as? NumberPicker
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { picker(g.getChildAt(it)) } }
        // Picker value 1 is later shown as the label "女" and stored as the dictionary value "1" in
        // the survey info.
        picker(dialog())!!.value = 1
        dialog().click(R.id.btnSubmit)

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        account.click(R.id.rlHead)
        assertEquals(listOf("拍照", "从相册中选择", "取消"), texts(dialog()))
        later(1000) // the picture picker ignores calls within 600 ms of the clock's start
        tap(dialog(), "从相册中选择")
        assertEquals("com.luck.picture.lib.basic.PictureSelectorSupporterActivity", started(account))
        // picked writes a 64-byte file into the cache directory and passes its file Uri as the
        // chosen media, so the account screen uploads it without any picker screen.
        account.onResult(picked("avatar.png"))
        settle()
        assertEquals(listOf("老张新", "张伟伟", "女"), listOf(R.id.tvUserName, R.id.tvRealName, R.id.tvSex).map { text(account, it) })
        val avatar = UserInfo.getUser().avatar!!
        // The avatar URL must point under the server's uploads path, which shows the file really
        // went up.
        assertTrue(avatar, avatar.startsWith(server.baseUrl() + "uploads/"))

        // the home screen reloads the user from the server; the me tab shows the new name
        assertEquals("张伟伟", text(page(home(4), 4), R.id.tvName))
        // The nickname and avatar must also be in the stored user after the home screen reloads
        // it.
        assertEquals(listOf("老张新", avatar), listOf(UserInfo.getUser().nickName, UserInfo.getUser().avatar))
        val info = UserInfo.getSurveyApplyInfo()!!
        assertEquals(listOf("张伟伟", "1", "bachelor"), listOf(info.surveyName, info.sysUserSexDictData, info.surveyDegreeDictData))
    }

    @Test
    fun changingThePhoneVerifiesTheOldThenTheNewNumber() {
        val account = start(AccountSettingActivity::class.java)
        account.click(R.id.llMobile)
        assertTrue(texts(dialog()).contains("当前绑定的手机号为 13800000001，确定要更换吗？"))
        tap(dialog(), "更换")
        val update = opened(account, UpdateMobileActivity::class.java)
        val pager = update.findViewById<ViewPager>(R.id.vp_pager)
        // Page 0 arrives filled with the current number, which is checked; page 1 gets the new
        // number typed in. On each page a code is sent and then the code the stub server last
        // issued for that number is typed.
        fun step(page: Int, phone: String, button: Int) {
            val view = (pager.adapter as FragmentPagerAdapter<*>).getItem(page).requireView()
            if (page == 0) assertEquals(phone, text(view, R.id.edPhone)) else view.type(R.id.edPhone, phone)
            view.click(R.id.tvSendCode)
            view.type(R.id.edCode, server.lastCode(phone))
            view.click(button)
        }
        step(0, "13800000001", R.id.btnNext)
        // Verifying the old number moves the pager to the second page.
        assertEquals(1, pager.currentItem)
        step(1, "13900000009", R.id.btnConfirm)
        assertEquals("更换成功" to true, toast to update.isFinishing)
        assertEquals("13900000009", UserInfo.getSurveyApplyInfo()!!.surveyPhone)
        // A freshly started account screen shows the new number masked, so the change was stored
        // and not just shown.
        assertEquals("139****0009", text(start(AccountSettingActivity::class.java), R.id.tvMobile))
    }

    @Test
    fun bindingACardUploadsBothPicturesAndMarksTheCardBound() {
        // This user has no bank card yet.
        AppTesting.loginAs(server, "13800000002")
        val account = start(AccountSettingActivity::class.java)
        assertEquals("未绑定", text(account, R.id.tvBankCard))
        account.click(R.id.llBankCard)
        val bind = opened(account, BindBankCardActivity::class.java)
        // For each slot the option dialog opens and is cancelled, then a written file is handed in
        // as the picked picture, and settle waits for its upload.
        for ((slot, file) in listOf(R.id.llCard to "card.png", R.id.rlReceivingMoneyCode to "paycode.png")) {
            bind.click(slot)
            assertEquals(listOf("拍照", "从相册中选择", "取消"), texts(dialog()))
            tap(dialog(), "取消")
            bind.onResult(picked(file))
            settle()
        }
        assertTrue(bind.findViewById<View>(R.id.ivReceivingMoneyCode).visibility == View.VISIBLE)
        val fields = listOf("招商银行", "6225880000000002", "李娜", "招商银行朝阳支行")
        // zip pairs the four input rows with the values in order: bank name, card number, account
        // name, branch.
        listOf(R.id.llBankName, R.id.llBankCode, R.id.llOpeningBank, R.id.llOpeningBankAddress).zip(fields)
            .forEach { (id, value) -> bind.findViewById<TitleEditTextLayoutView>(id).content = value }
        bind.click(R.id.btnSubmit)
        assertEquals("绑定成功" to true, toast to bind.isFinishing)
        val info = UserInfo.getSurveyApplyInfo()!!
        assertEquals(fields, listOf(info.surveyBankName, info.surveyBankNumber, info.surveyBankAccount, info.surveyBankAddress))
        assertTrue(listOf(info.surveyBankImgUrl, info.surveyPaymentCode).all { it!!.startsWith(server.baseUrl() + "uploads/") })
        assertEquals("已绑定", text(start(AccountSettingActivity::class.java), R.id.tvBankCard))
    }

    @Test
    fun invitationShowsTheCodeAsAQrImage() {
        val home = home(4)
        page(home, 4).click(R.id.tvInvitationTeam)
        val invitation = opened(home, InvitationActivity::class.java)
        assertEquals("K7Q2MD", text(invitation, R.id.tvTeamCode))
        val code = invitation.findViewById<ImageView>(R.id.ivCode)
        // The QR image is set after the screen opens, so the test waits until the view has a
        // drawable.
        idleUntil { code.drawable != null }
        val bitmap = (code.drawable as BitmapDrawable).bitmap
        // The bitmap is 600 pixels wide and decodes back to the invitation code it was drawn from.
        assertEquals(600 to "K7Q2MD", bitmap.width to CodeUtils.parseQRCode(bitmap))
    }

    @Test
    fun workBadgeShowsTheApplicationsBadgeImage() {
        // The only check is that the badge image view gets a drawable.
        val image = start(ElectronicWorkPlateActivity::class.java).findViewById<ImageView>(R.id.ivPath)
        idleUntil { image.drawable != null }
    }

    @Test
    fun aboutUsLinksTheAgreementAndThePrivacyPolicy() {
        val about = start(AboutUsActivity::class.java)
        assertTrue(texts(about.window.decorView).contains("Lanmezo"))
        // Each link must open BrowserActivity with a url extra made of the server base plus that
        // page's static path.
        for ((link, page) in listOf("用户协议" to "static/agreement.html", "隐私政策" to "static/privacy.html")) {
            tap(about.window.decorView, link)
            assertEquals(server.baseUrl() + page, opened(about, BrowserActivity::class.java).intent.getStringExtra("url"))
        }
    }
}
