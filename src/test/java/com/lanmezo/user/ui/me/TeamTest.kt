/*
 * Robolectric tests of the leader's team screen, a member's earnings and joining a company or a
 * team, run against the stub server after LoggedIn has logged in. Rows are found among the
 * RecyclerView's laid-out children, and the tall screen qualifier keeps every member laid out, so
 * a name lower in the list is still found. Member balances are read by opening each member's
 * earnings screen from its row. The join tests switch to a user with no company or team and check
 * the me tab again after joining.
 */
package com.lanmezo.user.ui.me

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lanmezo.user.AppTesting
import com.lanmezo.user.AppTesting.texts
import com.lanmezo.user.R
import com.lanmezo.user.ui.activity.me.*
import com.lanmezo.user.ui.activity.scan.ScanActivity
import com.lanmezo.user.ui.adapter.EarningsAdapter
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate

/** The leader's team and joining a company or a team; a tall screen shows every member. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class TeamTest : LoggedIn() {

    private val toast get() = ShadowToast.getTextOfLatestToast()

    /**
     * Only children the RecyclerView has laid out are searched, and first throws if no row shows
     * the name.
     */
    private fun row(list: RecyclerView, name: String): View =
        (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).contains(name) }

    /** The withdrawable balance a member's earnings screen shows, opened from the team list. */
    private fun memberBalance(team: MyTeamActivity, name: String): String {
        row(team.findViewById(R.id.rv_list), name).click(R.id.tvEarnings)
        return text(opened(team, MemberEarningsActivity::class.java).also { settle() }, R.id.tvWithdrawableIncome)
    }

    @Test
    fun leaderRenamesTheTeamRemovesAMemberAndWithdrawsForTwo() {
        val team = start(MyTeamActivity::class.java)
        val list = team.findViewById<RecyclerView>(R.id.rv_list)
        assertEquals(listOf("华北调查一队", "成员列表：5", "2210.50"), listOf(R.id.tvTeamName, R.id.tvCount, R.id.tvWithdrawEarnings).map { text(team, it) })
        val leader = row(list, "张伟") // the leader's row has the badge and no remove button
        // The leader's row has the badge visible and the remove button gone.
        assertEquals(View.VISIBLE to View.GONE, leader.findViewById<View>(R.id.ivTz).visibility to leader.findViewById<View>(R.id.tvRemove).visibility)

        team.click(R.id.ivUpdate)
        val rename = opened(team, EditInfoActivity::class.java)
        rename.type(R.id.edContent, "华北调查二队")
        rename.click(R.id.btnCommit)
        returnResult(team, rename)
        assertEquals("华北调查二队", text(team, R.id.tvTeamName))

        row(list, "李娜").click(R.id.tvRemove)
        tap(dialog(), "确定")
        assertEquals("移除成功", toast)
        assertFalse(texts(list).contains("李娜"))
        // Removing one member brings the count from 5 to 4.
        assertEquals("成员列表：4", text(team, R.id.tvCount))

        assertEquals("可提现收益：￥320.00", memberBalance(team, "王强"))
        team.click(R.id.rlApplyWithDrawable)
        val withdraw = opened(team, TeamApplyWithdrawalActivity::class.java)
        // Submit stays disabled until members are chosen.
        assertFalse(withdraw.findViewById<View>(R.id.btnSubmit).isEnabled)
        withdraw.click(R.id.tvWithdrawalUser)
        val select = opened(withdraw, SelectUserActivity::class.java).also { settle() }
        val members = select.findViewById<RecyclerView>(R.id.rv_list)
        // The selection lists the 4 members left after the removal.
        assertEquals(4, members.adapter!!.itemCount)
        tap(members, "王强")
        tap(members, "赵敏")
        select.click(R.id.btnSubmit)
        returnResult(withdraw, select)
        // The chosen names are joined with a comma in the order they were tapped.
        assertEquals("王强,赵敏", text(withdraw, R.id.tvWithdrawalUser))
        withdraw.type(R.id.edReason, "团队月结")
        withdraw.click(R.id.btnSubmit)
        assertEquals("申请成功,1-3个工作日内到账户内", toast)
        assertEquals(listOf("可提现收益：￥0.00", "可提现收益：￥0.00", "可提现收益：￥0.00"),
            listOf("王强", "赵敏", "陈刚").map { memberBalance(team, it) }) // 陈刚 had nothing to withdraw
        // The team withdrawal leaves the leader's own balance of 1280.50 untouched.
        assertEquals("可提现收益：￥1280.50", memberBalance(team, "张伟"))
    }

    @Test
    fun aMembersEarningsListTheMembersOwnLog() {
        val team = start(MyTeamActivity::class.java)
        row(team.findViewById(R.id.rv_list), "李娜").click(R.id.tvEarnings)
        val earnings = opened(team, MemberEarningsActivity::class.java).also { settle() }
        pickMonth(earnings, LocalDate.now().minusDays(5))
        val adapter = earnings.findViewById<RecyclerView>(R.id.rv_list).adapter as EarningsAdapter
        // The month of 5 days ago lists only this member's row 3097.
        assertEquals(listOf("3097"), (0 until adapter.count).map { adapter.getItem(it).sourceId })
    }

    @Test
    fun aNewUserAppliesToACompanyAndJoinsATeamByScannedCode() {
        AppTesting.loginAs(server, "13900000031")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val home = home(4)
        // single requires each tile's parent to hold exactly one text.
        assertEquals(listOf("加入公司", "加入团队"), listOf(R.id.ivJoinCompany, R.id.ivJoinTeam) // each tile shows its word
            .map { texts(page(home, 4).findViewById<View>(it).parent as View).single() })
        page(home, 4).click(R.id.ivJoinCompany)
        val company = opened(home, JoinCompanyActivity::class.java)
        assertFalse(company.findViewById<View>(R.id.btnCommit).isEnabled) // an empty code is refused
        company.type(R.id.edCode, "CMP002")
        company.click(R.id.btnCommit)
        assertEquals("申请加入企业成功，等待审核" to true, toast to company.isFinishing)

        page(home, 4).click(R.id.ivJoinTeam)
        // The join-team entry opens the same activity class; its button text shows the team mode.
        val team = opened(home, JoinCompanyActivity::class.java)
        assertEquals("立即加入", text(team, R.id.btnCommit))
        team.type(R.id.edCode, "NOSUCH")
        team.click(R.id.btnCommit)
        // An unknown code gives the "does not exist" toast and keeps the screen open.
        assertEquals("团队邀请码不存在" to false, toast to team.isFinishing)
        team.click(R.id.ivScan)
        val scan = shadowOf(team).nextStartedActivity
        assertEquals(ScanActivity::class.java.name, scan.component!!.className)
        // The scan result is handed back under the scanResult extra, which the screen puts into
        // the code field.
        shadowOf(team).receiveResult(scan, Activity.RESULT_OK, Intent().putExtra("scanResult", "K7Q2MD"))
        assertEquals("K7Q2MD", text(team, R.id.edCode))
        team.click(R.id.btnCommit)
        assertEquals("加入成功" to true, toast to team.isFinishing)

        // A rebuilt home screen shows the joined company and hides the join tiles.
        val me = page(home(4), 4)
        assertEquals("华北调查一队", text(me, R.id.tvCompany))
        assertFalse(me.findViewById<View>(R.id.llJoin).visibility == View.VISIBLE)
    }
}
