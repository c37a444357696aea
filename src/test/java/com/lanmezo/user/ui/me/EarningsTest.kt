/*
 * Robolectric tests that drive the earnings, withdrawal, invitation and credit score screens
 * against the stub server, which LoggedIn starts and logs into before each test. Each step builds
 * an activity, follows the intent it started through opened() or start(), waits with settle()
 * until the network replies are handled, and then compares view texts or adapter items with the
 * seed. Some steps go past the screens: server.audit decides a withdrawal, and a raw OkHttp call
 * reads the wallet. Months are picked relative to LocalDate.now(), so the seeded log rows are
 * expected at fixed day offsets from today.
 */
package com.lanmezo.user.ui.me

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.lanmezo.user.AppTesting.texts
import com.lanmezo.user.R
import com.lanmezo.user.other.UserInfo
import com.lanmezo.user.ui.activity.me.*
import com.lanmezo.user.ui.adapter.*
import okhttp3.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate

/** Earnings and withdrawals, invitations, credit score of the demo investigator. */
@RunWith(RobolectricTestRunner::class)
class EarningsTest : LoggedIn() {

    /**
     * Every list checked here keeps its rows in R.id.rv_list, so this one lookup serves the
     * earnings, monthly withdrawal and invitation screens.
     */
    private fun list(activity: Activity) = activity.findViewById<RecyclerView>(R.id.rv_list)

    @Test
    fun aWithdrawalFreezesTheBalanceAndIsFollowedInTheMonthsList() {
        // The test keeps the controller, not just the activity, so the screen can be paused,
        // stopped and later restarted; the restart drives the reload the screen does when it comes
        // back.
        val screen = Robolectric.buildActivity(MyEarningsActivity::class.java).setup()
        val earnings = screen.get().also { settle() }
        assertEquals(listOf("3560.50", "可提现收益：￥1280.50"), listOf(R.id.tvHistoryEarnings, R.id.tvWithdrawableIncome).map { text(earnings, it) })
        earnings.click(R.id.tvApplyWithdrawable)
        val apply = opened(earnings, ApplyWithdrawalActivity::class.java)
        screen.pause().stop()
        // The apply screen gets the full balance, written with a half-width yen sign and a space,
        // while the earnings screen uses a full-width sign, so each text must match exactly.
        assertEquals("¥ 1280.50", text(apply, R.id.tvMoney))
        apply.type(R.id.edReason, "月底提现")
        apply.click(R.id.btnSubmit)
        assertEquals("申请成功,1-3个工作日内到账户内" to true, ShadowToast.getTextOfLatestToast() to apply.isFinishing)

        // back on the earnings screen: nothing left to withdraw, the withdrawal heads the log
        screen.restart().start().resume()
        settle()
        assertEquals("可提现收益：￥0.00", text(earnings, R.id.tvWithdrawableIncome))
        val top = (list(earnings).adapter as EarningsAdapter).getItem(0)
        assertEquals(listOf("1280.50", "true"), listOf(top.money, top.disburse.toString()))
        // Reads the wallet straight from the server with the stored token, so the frozen amount is
        // checked apart from any screen; use closes the response once the body is read.
        val wallet = OkHttpClient().newCall(Request.Builder().url(server.baseUrl() + "case/wallet")
            .header("Authorization", UserInfo.getToken()!!).build()).execute().use { it.body!!.string() }
        assertTrue(wallet, wallet.contains("\"freeze\":\"1480.50\""))

        earnings.click(R.id.tvWithdrawalList)
        val month = opened(earnings, WithdrawalDetailActivity::class.java).also { settle() }
        val rows = list(month).adapter as WithdrawalAdapter
        // single fails on no match and on several, so exactly one application of 1280.50 must
        // exist; the audit below needs its taskApplyId.
        val mine = (0 until rows.count).map { rows.getItem(it) }.single { it.applyValue == "1280.50" }
        tap(list(month), "¥1280.50")
        val progress = opened(month, ApplyProgressActivity::class.java).also { settle() }
        assertEquals(listOf("¥1280.50", "月底提现"), listOf(text(progress, R.id.tvMoney), text(progress, R.id.tvReason)))
        // The progress steps sit in R.id.rv, not rv_list, and are read from the adapter's data
        // rather than from laid-out rows.
        fun steps(screen: Activity) = (screen.findViewById<RecyclerView>(R.id.rv).adapter as AppProgressAdapter).data.map { it.title }
        assertEquals(listOf("张伟：发起申请", "审核员：审核中", "审核组长：审核中", "财务打款"), steps(progress))

        server.audit("taskApply", mine.taskApplyId, true, null)
        // A fresh instance built from the same intent fetches the steps again, so the audit result
        // is read from a new load.
        val passed = Robolectric.buildActivity(ApplyProgressActivity::class.java, progress.intent).setup().get().also { settle() }
        assertEquals(listOf("审核员：通过", "审核组长：通过"), steps(passed).filter { it.startsWith("审核") })
    }

    /** Withdrawals: a withdrawal the reviewer rejects carries the reason on the reviewer's row only; the team leader's stays pending without it. */
    @Test
    fun aRejectedWithdrawalShowsTheReasonOnTheReviewersRowOnly() {
        val earnings = start(MyEarningsActivity::class.java)
        earnings.click(R.id.tvApplyWithdrawable)
        val apply = opened(earnings, ApplyWithdrawalActivity::class.java)
        apply.type(R.id.edReason, "月底提现")
        apply.click(R.id.btnSubmit)
        earnings.click(R.id.tvWithdrawalList)
        val month = opened(earnings, WithdrawalDetailActivity::class.java).also { settle() }
        val rows = list(month).adapter as WithdrawalAdapter
        val mine = (0 until rows.count).map { rows.getItem(it) }.single { it.applyValue == "1280.50" }
        // The rejection and its reason are set before the progress screen opens, so the screen's
        // first load already sees them.
        server.audit("taskApply", mine.taskApplyId, false, "材料不全")
        tap(list(month), "¥1280.50")
        val progress = opened(month, ApplyProgressActivity::class.java).also { settle() }
        val steps = (progress.findViewById<RecyclerView>(R.id.rv).adapter as AppProgressAdapter).data.map { it.title to it.content }
        // subList(1, 3) skips the applicant's row at index 0 and the payment row at index 3; only
        // the reviewer's row carries the reason, and the leader's content is an empty string.
        assertEquals(listOf("审核员：拒绝" to "材料不全", "审核组长：审核中" to ""), steps.subList(1, 3))
    }

    /** Rules: a month lists the log from its first day on; "0" keeps income and "1" withdrawals. */
    @Test
    fun theMonthAndTheFilterChooseTheLogRows() {
        val earnings = start(MyEarningsActivity::class.java)
        // The adapter is fetched once, and the reads after each month pick and filter tap go
        // through it again, so they rely on the screen refilling this same adapter.
        val adapter = list(earnings).adapter as EarningsAdapter
        fun sources() = (0 until adapter.count).map { adapter.getItem(it).sourceId }
        fun outs() = (0 until adapter.count).map { adapter.getItem(it).disburse }.toSet()
        // this month: none of the settlements 33 to 43 days ago
        assertTrue(sources().none { it in listOf("3093", "3094", "3095", "3096") })

        pickMonth(earnings, LocalDate.now().minusDays(43))
        assertEquals(10, adapter.count)
        tap(earnings.window.decorView, "收入")
        assertEquals(8 to setOf(false), adapter.count to outs())
        // The withdrawal filter keeps the two disbursements in that order; 8 income rows plus
        // these 2 give the 10 that the all filter shows again.
        tap(earnings.window.decorView, "提现")
        assertEquals(listOf("4102", "4101"), sources())
        assertEquals(setOf(true), outs())
        tap(earnings.window.decorView, "全部")
        assertEquals(10, adapter.count)
    }

    @Test
    fun myInvitationsListTheInviteesWithTheTotals() {
        val invitations = start(MyInvitationActivity::class.java)
        assertEquals(listOf("1", "4", "总获邀请收益：￥ 40.00"),
            listOf(R.id.tvToday, R.id.tvCumulative, R.id.tvAll).map { text(invitations, it) })
        val shown = texts(list(invitations)) // this month: today's invitee, none of 34 or 50 days ago
        // The nickname line shows the full number, while the row's number column stars out its
        // middle four digits.
        assertTrue(shown.toString(), shown.containsAll(listOf("用户昵称：13800000005", "138****0005", "+10.00")))
        assertFalse(shown.contains("13800000005") || shown.contains("138****0003") || shown.contains("138****0002"))
        pickMonth(invitations, LocalDate.now().minusDays(50))
        assertTrue(texts(list(invitations)).contains("138****0002") && !texts(list(invitations)).contains("138****0005"))
    }

    @Test
    fun creditScoreSumsTheLogAndListsItByMonthAndDirection() {
        val credit = start(CreditScoreActivity::class.java)
        assertEquals("98", text(credit, R.id.tvScore))
        val day = LocalDate.now().minusDays(37)
        pickMonth(credit, day)
        val adapter = list(credit).adapter as CreditScoreAdapter
        fun rows() = (0 until adapter.count).map { adapter.getItem(it) }
        // LocalDate prints as yyyy-MM-dd, so its first seven characters give the yyyy-MM prefix
        // that every createTime must start with.
        val month = day.toString().substring(0, 7)
        assertTrue(rows().all { it.createTime.startsWith(month) } && rows().any { it.surveyIntegralLogId == "1406" })
        tap(credit.window.decorView, "扣除")
        // The deducted filter keeps only rows with integralType false and still holds 1406, so
        // that entry counts as a deduction.
        assertTrue(rows().all { !it.integralType } && rows().any { it.surveyIntegralLogId == "1406" })
        tap(credit.window.decorView, "获得")
        assertTrue(rows().all { it.integralType && it.createTime.startsWith(month) })
        assertEquals("98", text(credit, R.id.tvScore))

        credit.click(R.id.tvIntegrationRule)
        assertEquals(IntegrationRuleActivity::class.java.name, started(credit))
    }
}
