/*
 * Drives the user app's home screen and the screens it leads to under Robolectric, against a stub
 * HTTP server that is started for each test and stopped after it, so each test begins from the
 * server's seeded data. Most tests log in through openHome and tap views found with tab. They then
 * pop the Intent the tap started with started, build the target Activity from that same Intent
 * with open, and pass results back with receiveResult as the framework would. Work that is posted
 * to the main looper is awaited with idleUntil or advanced with later. pick and
 * pictureSelectorReady use reflection so that wheel dialogs and the media picker can be driven
 * without real touches.
 */
package com.lanmezo.user.ui.home

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.TextureMapView
import com.king.zxing.util.CodeUtils
import com.lanmezo.stubserver.StubServer
import com.lanmezo.user.AppTesting
import com.lanmezo.user.AppTesting.idleUntil
import com.lanmezo.user.AppTesting.texts
import com.lanmezo.user.R
import com.lanmezo.user.http.video.ExoPlayerEngine
import com.lanmezo.user.other.LocaltionInfo
import com.lanmezo.user.other.UserInfo
import com.lanmezo.user.other.surveyApplyInfo
import com.lanmezo.user.ui.activity.HomeActivity
import com.lanmezo.user.ui.activity.SelectLocationActivity
import com.lanmezo.user.ui.activity.company.ConsultActivity
import com.lanmezo.user.ui.activity.company.ExcellentCaseActivity
import com.lanmezo.user.ui.activity.company.MessageDetailActivity
import com.lanmezo.user.ui.activity.company.MessageListActivity
import com.lanmezo.user.ui.activity.company.ServiceIntroductionActivity
import com.lanmezo.user.ui.activity.me.ApplicantInvestigatorActivity
import com.lanmezo.user.ui.activity.me.DataAuditionActivity
import com.lanmezo.user.ui.activity.me.SubmitApplyActivity
import com.lanmezo.user.ui.activity.me.SubmitSuccessActivity
import com.lanmezo.user.ui.activity.scan.ScanActivity
import com.lanmezo.user.ui.dialog.AddressDialog
import com.lanmezo.user.ui.dialog.ProvinceCityAreaDialog
import com.lanmezo.user.ui.fragment.HomeFragment
import com.lanmezo.user.ui.fragment.me.SubmitApplyOneFragment
import com.lanmezo.user.ui.fragment.me.SubmitApplyTwoFragment
import com.lanmezo.user.utils.GlideEngine
import com.lanmezo.user.utils.LocationSington
import com.lanmezo.user.widget.TitleEditTextLayoutView
import com.luck.picture.lib.basic.PictureSelectorTransparentActivity
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.DoubleUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.youth.banner.Banner
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/**
 * The home tab and where it leads: excellent case, consultation, messages, and the application to
 * become an investigator.
 */
@RunWith(RobolectricTestRunner::class)
class HomeTabTest {

    /**
     * Set again in setUp for every test; tearDown must stop this same instance.
     */
    private lateinit var server: StubServer
    /**
     * The phone of the user who applies to become an investigator. The application steps also type
     * it into the mobile field, so it matches the account that loginAs used.
     */
    private val newPhone = "13912345678"

    @Before
    fun setUp() {
        server = AppTesting.startServer()
        // Marks camera and location as granted in the shadow application, so scanning and location
        // lookups go ahead without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    @After
    fun tearDown() {
        AppTesting.stop(server)
    }

    /** Logs [phone] in and opens the home screen as the login screen does, once its first tab shows. */
    private fun openHome(phone: String = AppTesting.DEMO_PHONE): HomeActivity {
        // Logs in before the Activity is built, so whatever the screen loads as it starts belongs
        // to this user.
        AppTesting.loginAs(server, phone)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // setup() only brings the Activity to resume, and the HomeFragment's view arrives later on
        // the looper. Any tab() lookup before then would throw from single or requireView.
        idleUntil { home.supportFragmentManager.fragments.any { it is HomeFragment && it.view != null } }
        return home
    }

    /** A view of the home tab (other tabs reuse some ids). */
    private fun <V : View> HomeActivity.tab(id: Int): V =
        supportFragmentManager.fragments.single { it is HomeFragment }.requireView().findViewById(id)

    /**
     * Moves the main looper's clock forward by millis and runs the work that falls due in that
     * span. The default of 700 ms clears the 600 ms PictureSelector guard described below, and
     * tests also use it to let repeat-click guards, scroll effects and timed closes run.
     */
    private fun later(millis: Long = 700) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * Each call takes one Intent off the queue, so two taps need two calls, in order. If nothing
     * was started, the null Intent makes the call throw instead of asserting.
     */
    private fun started(from: Activity, type: Class<out Activity>): Intent =
        shadowOf(from).nextStartedActivity.also { assertEquals(type.name, it.component!!.className) }

    /**
     * Runs the Activity through create, start and resume. With a null intent, Robolectric makes a
     * default one for the class.
     */
    private fun <A : Activity> open(type: Class<A>, intent: Intent? = null): A = Robolectric.buildActivity(type, intent).setup().get()

    /** The view of row [position], once the list is laid out. */
    private fun row(list: RecyclerView, position: Int): View {
        // Scrolling makes the RecyclerView bind a row that is off screen. The holder only exists
        // after the next layout pass, hence the wait.
        list.scrollToPosition(position)
        idleUntil { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Flattens a view tree depth first, with each parent before its children. pick relies on this
     * order to pair the wheels with the values in the order they appear.
     */
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** Turns the wheels of the latest dialog to [values] as a finger does (the wheels after follow), then taps [confirm]. */
    private fun pick(confirm: String, vararg values: Int) {
        // A dialog must have been shown, otherwise window!! throws.
        val all = views(ShadowDialog.getLatestDialog().window!!.decorView)
        // setValueInternal(value, true) is the private path that a fling takes, so the
        // value-change listener fires and the wheels that depend on it refill. The public setValue
        // passes false and skips the listener.
        val turn = NumberPicker::class.java.getDeclaredMethod("setValueInternal", Int::class.java, Boolean::class.java).apply { isAccessible = true }
        // zip stops at the shorter list. With no values, no wheel is turned, as for the photo
        // source menu. Example: pick("确定", 3, 1, 1) sets the first wheel to 3 first, then the
        // refilled second wheel to 1, then the third to 1.
        all.filterIsInstance<NumberPicker>().zip(values.toList()).forEach { (p, v) -> turn.invoke(p, v, true) }
        // first throws if no TextView in the dialog shows exactly confirm.
        all.filterIsInstance<TextView>().first { it.text.toString() == confirm }.performClick()
    }

    /** PictureSelector drops a second opening within 600 ms of its clock, which restarts with each test. */
    private fun pictureSelectorReady() = DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)

    @Test
    fun homeShowsCompanyPinGalleryAndLocationPicksAnAreaAndColoursTheToolbar() {
        // Cleared, so the district assertion below can only pass if opening home sets it again.
        LocaltionInfo.district = null
        val home = openHome()
        val shown = { listOf(R.id.tvCompanyName, R.id.tvCompanyAddress, R.id.tvLocation).map { home.tab<TextView>(it).text.toString() } }
        // Name, address and district arrive from separate loads, so poll until all three are
        // shown.
        idleUntil { shown() == listOf("示例公估有限公司", "北京市东城区示例路1号", "东城区") }
        assertEquals("东城区", LocaltionInfo.district)
        // The latitude must match to within 1e-6 degrees.
        assertEquals(39.9093, LocationSington.latitude, 1e-6)
        assertEquals(View.GONE, home.tab<View>(R.id.llUser).visibility) // already an investigator
        // the pin stands on the company's point, and a tap on it navigates there with a map app
        val geo = Intent(Intent.ACTION_VIEW, Uri.parse("geo:39.9042,116.4074"))
        // Registers a handler for this exact geo URI, so the package manager reports a map app for
        // it.
        shadowOf(home.packageManager).addResolveInfoForIntent(geo,
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "maps"; name = "maps.Nav" } })
        // The marker is the map view child whose tag is a Marker; single fails on none or on more
        // than one.
        val map = home.tab<TextureMapView>(R.id.mapAddress)
        (0 until map.childCount).map { map.getChildAt(it) }.single { it.tag is Marker }.performClick()
        // A null result, meaning nothing was started, fails the comparison.
        assertEquals(geo.data, shadowOf(home).nextStartedActivity?.data)
        // the gallery's three pictures open the preview at the one tapped
        val gallery = home.tab<RecyclerView>(R.id.rcCompanyEnv)
        // Waits for the three company pictures served by the stub.
        idleUntil { gallery.adapter!!.itemCount == 3 }
        pictureSelectorReady()
        // lastClickTime is now 0, but the looper clock may still be under 600 ms into this test,
        // so the clock moves past the guard before the tap.
        later()
        // Row 1 is the second picture, so the preview must open at position 1; -1 below means the
        // extra is missing.
        row(gallery, 1).findViewById<View>(R.id.rlVideo).performClick()
        val preview = started(home, PictureSelectorTransparentActivity::class.java)
        assertEquals(1, preview.getIntExtra("com.luck.picture.lib.current_preview_position", -1))
        // The selector config is a process-wide singleton, so it describes the preview that was
        // just opened.
        val config = SelectorProviders.getInstance().selectorConfig
        assertTrue(config.imageEngine is GlideEngine && config.videoPlayerEngine is ExoPlayerEngine)
        assertTrue(config.selectedPreviewResult.map { it.path }.all { it.contains("static/img/company-") })
        // the location line opens the picker and shows the area picked there
        home.tab<View>(R.id.tvLocation).performClick()
        val pick = started(home, SelectLocationActivity::class.java)
        // The picker is built from the exact Intent that home sent, so it sees whatever extras
        // home passed.
        val picker = open(SelectLocationActivity::class.java, pick)
        // addressList fills asynchronously.
        idleUntil { picker.addressList.any { it.area == "西城区" } }
        row(picker.findViewById(R.id.rvLocation), picker.addressList.indexOfFirst { it.area == "西城区" }).performClick()
        // receiveResult matches the pick Intent to its request code and delivers the picker's
        // result code and data to home.
        shadowOf(home).receiveResult(pick, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        assertEquals("西城区", home.tab<TextView>(R.id.tvLocation).text.toString())
        // scrolling down colours the toolbar
        home.tab<NestedScrollView>(R.id.scv).scrollTo(0, 300)
        later(1000)
        // The cast fails unless the background is a plain ColorDrawable.
        assertEquals(home.getColor(R.color.main_color), (home.tab<View>(R.id.tb_home_title).background as ColorDrawable).color)
    }

    @Test
    fun aPlaceSearchedOnThePickerGivesTheLocationLineItsDistrict() {
        val home = openHome()
        home.tab<View>(R.id.tvLocation).performClick()
        val pick = started(home, SelectLocationActivity::class.java)
        val picker = open(SelectLocationActivity::class.java, pick)
        idleUntil { picker.addressList.isNotEmpty() }
        picker.findViewById<EditText>(R.id.edSearch).setText("中关村")
        // Typing alone does not search; the search button sends the query.
        picker.findViewById<View>(R.id.tvSearch).performClick()
        // Waits until the first result is the searched place and its area is filled in, because
        // area can still be null before that.
        idleUntil { picker.addressList.firstOrNull()?.let { it.name == "中关村" && it.area != null } == true }
        row(picker.findViewById(R.id.rvLocation), 0).performClick()
        shadowOf(home).receiveResult(pick, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        assertEquals("海淀区", home.tab<TextView>(R.id.tvLocation).text.toString())
    }

    @Test
    fun bannerOpensTheExcellentCaseItShows() {
        val home = openHome()
        val banner = home.tab<Banner<*, *>>(R.id.banner)
        // realCount counts only the real items and leaves out any copies the banner adds for
        // looping.
        idleUntil { (banner.adapter?.realCount ?: 0) == 3 }
        // Banner pages are rows of the ViewPager2's inner RecyclerView, and currentItem is the
        // adapter position within that list.
        row(banner.viewPager2.getChildAt(0) as RecyclerView, banner.viewPager2.currentItem).performClick()
        val case = open(ExcellentCaseActivity::class.java, started(home, ExcellentCaseActivity::class.java))
        assertTrue(texts(case.window.decorView).containsAll(
            listOf("张伟", "伤情跟踪案件", "北京市通州区", "北京市通州区新华大街", "RACC2024110600006", "快速完成面谈与医院走访，三日内结案。")))
        // Starting with a null case must still open the screen; the test passes as long as nothing
        // throws.
        ExcellentCaseActivity.start(case, null) // no case given: the screen opens empty
        open(ExcellentCaseActivity::class.java, started(case, ExcellentCaseActivity::class.java))
    }

    @Test
    fun consultNewsLeadToTheirFormWhichSubmitsAfterConfirmAndTheSuccessPageCloses() {
        val home = openHome()
        val grid = home.tab<RecyclerView>(R.id.rv_list)
        // Waits for the eight news types.
        idleUntil { grid.adapter!!.itemCount == 8 }
        for (i in 0 until 8) { // each news type opens the introduction of its form kind, 1..8
            // Spaces the taps out so a repeat-click guard does not drop the next one.
            later()
            row(grid, i).performClick()
            val intent = started(home, ServiceIntroductionActivity::class.java)
            // Example: row 0 gives type 1 and id "851", and row 7 gives type 8 and id "858".
            assertEquals(listOf(i + 1, "${851 + i}"), listOf(intent.getIntExtra("type", 0), intent.getStringExtra("consultNewsId")))
        }
        // Row 1 leads to the form of kind 2.
        row(grid, 1).performClick()
        val intro = open(ServiceIntroductionActivity::class.java, started(home, ServiceIntroductionActivity::class.java))
        idleUntil { texts(intro.window.decorView).contains("理赔代办：全流程代办理赔手续") }
        intro.findViewById<View>(R.id.btnConsult).performClick()
        val form = open(ConsultActivity::class.java, started(intro, ConsultActivity::class.java))
        val submit = form.findViewById<View>(R.id.btnSubmit)
        form.findViewById<EditText>(R.id.edPhone).setText("13911112222")
        form.findViewById<EditText>(R.id.edAdvisoryMatter).setText("车险")
        assertFalse(submit.isEnabled) // the name is still empty
        form.findViewById<EditText>(R.id.edName).setText("赵六")
        submit.performClick()
        // Submitting first asks for confirmation in a dialog, and only the confirm button sends
        // the form.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_message_confirm).performClick()
        // The form closes itself once the server accepts the submission.
        idleUntil { form.isFinishing }
        val success = open(SubmitSuccessActivity::class.java, started(form, SubmitSuccessActivity::class.java))
        // The success page closes on its own after a delay; 3000 ms covers that delay here.
        later(3000)
        assertTrue(success.isFinishing)
    }

    @Test
    fun consultFormOfEachKindAsksForItsOwnFields() {
        // A bare Activity serves only as the launcher for ConsultActivity.start.
        val from = open(Activity::class.java)
        val all = listOf(R.id.edName, R.id.edPhone, R.id.edAdvisoryMatter, R.id.edAdvisoryType, R.id.edAdvisoryAppeal)
        // kind 1 asks for all five; kinds 4..7 drop the matter row and ask for the appeal under their own title
        for ((kind, required) in mapOf(1 to all, 4 to listOf(R.id.edName, R.id.edPhone, R.id.edAdvisoryAppeal))) {
            // Pushes an Intent that carries the kind, and the next line pops it.
            ConsultActivity.start(from, kind)
            val form = open(ConsultActivity::class.java, shadowOf(from).nextStartedActivity)
            // 0 is not a view id, so in the last round every field is filled and the button must
            // be enabled. Each earlier round blanks exactly one required field. Example: for kind
            // 4 with edName blank, the button is disabled.
            for (missing in required + 0) {
                // Fields that a kind does not require get "x" too, so only the required ones
                // decide whether the button is enabled.
                all.forEach { form.findViewById<EditText>(it).setText(if (it == missing) "" else "x") }
                assertEquals(missing == 0, form.findViewById<View>(R.id.btnSubmit).isEnabled)
            }
            assertEquals(if (kind == 1) View.VISIBLE else View.GONE, form.findViewById<View>(R.id.rl3).visibility)
            // In kind 4, the appeal field carries its own title.
            if (kind == 4) assertEquals("诉讼诉求", form.findViewById<TextView>(R.id.tvTitle5).text.toString())
        }
    }

    @Test
    fun messageOpensItsDetailWhichMarksItReadAndTheListShowsItRead() {
        val home = openHome()
        home.tab<View>(R.id.ivMessage).performClick()
        // The controller is kept so the list's lifecycle can be driven by hand below.
        val list = Robolectric.buildActivity(MessageListActivity::class.java, started(home, MessageListActivity::class.java)).setup()
        val rows = list.get().findViewById<RecyclerView>(R.id.rv_list)
        idleUntil { rows.adapter!!.itemCount == 3 }
        val first = row(rows, 0)
        assertEquals("任务审核通过", first.findViewById<TextView>(R.id.tvTitle).text.toString())
        // The unread mark shows before the message is opened.
        assertEquals(View.VISIBLE, first.findViewById<View>(R.id.ivUnRead).visibility)
        first.performClick()
        // Paused and stopped as if covered by the detail, so that coming back below runs restart,
        // start and resume.
        list.pause().stop()
        val detail = open(MessageDetailActivity::class.java, started(list.get(), MessageDetailActivity::class.java))
        // The detail loads its content asynchronously.
        idleUntil { texts(detail.window.decorView).containsAll(listOf("任务审核通过", "任务3104已审核通过，酬金￥180.00已入账。")) }
        detail.finish()
        // Coming back to the foreground is what lets the list show the read state that the detail
        // caused.
        list.restart().start().resume()
        idleUntil { row(rows, 0).findViewById<View>(R.id.ivUnRead).visibility == View.GONE }
    }

    @Test
    fun messagesComeTenAPageMoreOnDemandUntilTheLastAndRefreshStartsOver() {
        AppTesting.loginAs(server, newPhone) // a new user gets a welcome message, and one per rejected application
        val body = """{"surveyName":"钱七","surveyPhone":"$newPhone"}""".toRequestBody("application/json".toMediaType())
        // Ten applications, each one rejected, add ten messages to the welcome one: 11 in all, one
        // more than a page of 10.
        repeat(10) {
            // The call carries the token that loginAs stored. It does not go through the app's own
            // client, so only the server state changes.
            OkHttpClient().newCall(Request.Builder().url(server.baseUrl() + "case/surveyApply").post(body)
                .header("Authorization", UserInfo.getToken()!!).build()).execute().close()
            server.audit("apply", newPhone, false, "第${it + 1}次未通过")
        }
        val list = open(MessageListActivity::class.java)
        val count = { list.findViewById<RecyclerView>(R.id.rv_list).adapter!!.itemCount }
        val refresh = list.findViewById<SmartRefreshLayout>(R.id.rl_status_refresh)
        idleUntil { count() == 10 }
        // autoLoadMore returns true only when it actually starts a load.
        assertTrue(refresh.autoLoadMore())
        // The second page holds the single remaining message.
        idleUntil { count() == 11 }
        // Lets the load-more finish settling before the next call.
        later(1000)
        assertFalse(refresh.autoLoadMore()) // that was the last page
        // A refresh reloads page one and clears the last-page state, so load-more works again
        // after it.
        assertTrue(refresh.autoRefresh())
        idleUntil { count() == 10 }
        later(1000)
        assertTrue(refresh.autoLoadMore())
        idleUntil { count() == 11 }
    }

    /** Taps the home tab's "become investigator" entry; returns what it opens. */
    private fun tapEntry(home: HomeActivity, type: Class<out Activity>): Intent {
        // Lets any earlier click guard run out before tapping.
        later()
        home.tab<View>(R.id.ivToClaimsman).performClick()
        return started(home, type)
    }

    /** Takes [picture] with the scanner's camera button. */
    private fun shoot(scan: ScanActivity, picture: Bitmap) {
        later()
        scan.findViewById<View>(R.id.btnScanCamera).performClick()
        val camera = shadowOf(scan).nextStartedActivity
        // The scanner must ask the camera for a still picture.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        // Returns the bitmap in the "data" extra, which is where ACTION_IMAGE_CAPTURE puts its
        // thumbnail when no output URI is given.
        shadowOf(scan).receiveResult(camera, Activity.RESULT_OK, Intent().putExtra("data", picture))
    }

    /** Fills the three steps of the application as a user does and confirms. */
    private fun fillAndSubmit(apply: SubmitApplyActivity) {
        // The first step's fragment, which holds the education options.
        val one = apply.supportFragmentManager.fragments.filterIsInstance<SubmitApplyOneFragment>().single()
        // The education wheel cannot be used until its six options are in.
        idleUntil { one.educationList.size == 6 }
        // After each click, lets the posted work (dialogs, guards) run.
        fun click(id: Int) = apply.findViewById<View>(id).performClick().also { later() }
        click(R.id.ivScan)
        val scanning = started(apply, ScanActivity::class.java)
        // The QR code encodes the invitation code that the submitted application is later expected
        // to carry.
        val scan = open(ScanActivity::class.java, scanning).also { shoot(it, CodeUtils.createQRCode("K7Q2MD", 300)) }
        shadowOf(apply).receiveResult(scanning, shadowOf(scan).resultCode, shadowOf(scan).resultIntent)
        apply.findViewById<TitleEditTextLayoutView>(R.id.telRealName).setContent("钱七")
        apply.findViewById<TitleEditTextLayoutView>(R.id.telMobile).setContent(newPhone)
        // The sent application is later expected to carry sex value "1".
        click(R.id.tvWoman)
        apply.findViewById<View>(R.id.ttlEducation).findViewById<View>(R.id.tvText).performClick()
        // Index 3 on the education wheel is expected to arrive as "bachelor".
        pick("确定", 3)
        click(R.id.tvAddress)
        pick("确定", 3, 1, 1) // 江苏省 苏州市 姑苏区
        click(R.id.tvLocation)
        val where = started(apply, SelectLocationActivity::class.java)
        val picker = open(SelectLocationActivity::class.java, where)
        idleUntil { picker.addressList.isNotEmpty() }
        // The first listed place becomes the application's address.
        row(picker.findViewById(R.id.rvLocation), 0).performClick()
        shadowOf(apply).receiveResult(where, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        // Step one's button advances the pager to page 1 only when every field is valid.
        click(R.id.btnSure)
        val pager = apply.findViewById<ViewPager>(R.id.vp_pager)
        assertEquals(1, pager.currentItem)
        // both sides of the ID card, picked from the gallery; the back is tapped before the front's upload ends
        val two = apply.supportFragmentManager.fragments.single { it is SubmitApplyTwoFragment }.requireView()
        for ((side, name) in listOf(R.id.rlHead to "front.jpg", R.id.rlNationalEmblem to "back.png")) {
            // The selector's repeat guard is reset before each side, since the two picks follow
            // each other closely.
            pictureSelectorReady()
            two.findViewById<View>(side).performClick()
            // Passing no values turns no wheel and only taps the menu entry for the gallery.
            pick("从相册中选择")
            val file = File(RuntimeEnvironment.getApplication().cacheDir, name).apply { writeBytes(ByteArray(64) { it.toByte() }) }
            // Skips the gallery screen and delivers the chosen media straight to the callback that
            // the app registered in the shared selector config.
            SelectorProviders.getInstance().selectorConfig.onResultCallListener
                .onResult(arrayListOf(LocalMedia().apply { path = Uri.fromFile(file).toString(); fileName = name }))
        }
        // Glide sets this tag on each image view once a load starts on it, so both tags mean both
        // pictures were taken up.
        idleUntil { listOf(R.id.ivHead, R.id.ivNationalEmblem).all { two.findViewById<View>(it).getTag(R.id.glide_custom_view_target_tag) != null } }
        two.findViewById<View>(R.id.btnSure).performClick()
        assertEquals(2, pager.currentItem)
        apply.findViewById<View>(R.id.btnAgree).performClick()
        // Agreeing first asks for confirmation in a dialog.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_message_confirm).performClick()
        idleUntil { apply.isFinishing }
        assertEquals("提交成功,请等待审核", ShadowToast.getTextOfLatestToast())
        val audit = open(DataAuditionActivity::class.java, started(apply, DataAuditionActivity::class.java))
        assertEquals(View.VISIBLE, audit.findViewById<View>(R.id.llAuditing).visibility)
    }

    @Test
    fun newUserAppliesToBecomeInvestigatorIsRejectedWithAReasonAndAppliesAgain() {
        val home = openHome(newPhone)
        val intro = open(ApplicantInvestigatorActivity::class.java, tapEntry(home, ApplicantInvestigatorActivity::class.java))
        // The introduction's rules text loads asynchronously.
        idleUntil { texts(intro.window.decorView).any { it.startsWith("一、调查员应如实") } }
        intro.findViewById<View>(R.id.btnApply).performClick()
        fillAndSubmit(open(SubmitApplyActivity::class.java, started(intro, SubmitApplyActivity::class.java)))
        assertEquals(0, tapEntry(home, DataAuditionActivity::class.java).getIntExtra("type", -1)) // now under audit
        // Logging in again refreshes UserInfo.surveyApplyInfo from the server.
        AppTesting.loginAs(server, newPhone)
        val sent = UserInfo.surveyApplyInfo!!
        // Each value comes from one of the entries made in fillAndSubmit: the invitation code from
        // the QR code, sex, education and region from the wheels, plus the name and phone typed
        // in.
        assertEquals(listOf("ACCEPT", "钱七", newPhone, "1", "bachelor", "320508", "K7Q2MD"), listOf(sent.applyStatusDictData,
            sent.surveyName, sent.surveyPhone, sent.sysUserSexDictData, sent.surveyDegreeDictData, sent.regionCode, sent.surveyInvitationCode))
        assertTrue(sent.surveyAddress.isNotEmpty() && sent.surveyFrontFile.endsWith(".jpg") && sent.surveyReverseFile.endsWith(".png"))
        // audit returns the server's reply; "200" in it means the rejection was recorded.
        assertTrue(server.audit("apply", newPhone, false, "身份证照片不清晰").contains("200"))
        // on the next start the entry shows the reason and sends the application again
        val rejected = open(DataAuditionActivity::class.java,
            tapEntry(openHome(newPhone), DataAuditionActivity::class.java).also { assertEquals(1, it.getIntExtra("type", 0)) })
        // The reason given to audit is shown as it was sent.
        assertEquals("身份证照片不清晰", rejected.findViewById<TextView>(R.id.tvReason).text.toString())
        rejected.findViewById<View>(R.id.btnCommit).performClick()
        fillAndSubmit(open(SubmitApplyActivity::class.java, started(rejected, SubmitApplyActivity::class.java)))
        // The second application is accepted this time.
        assertTrue(server.audit("apply", newPhone, true, "").contains("200"))
    }

    @Test
    fun eachApplicationStepStopsAtItsFirstMissingField() {
        val apply = open(SubmitApplyActivity::class.java)
        val pager = apply.findViewById<ViewPager>(R.id.vp_pager)
        // Each failed attempt must leave a toast naming the first missing field and keep the pager
        // on step one.
        fun tryNext(expected: String) {
            later()
            apply.findViewById<View>(R.id.btnSure).performClick()
            assertEquals(expected, ShadowToast.getTextOfLatestToast())
            assertEquals(0, pager.currentItem)
        }
        tryNext("请输入真实姓名")
        apply.findViewById<TitleEditTextLayoutView>(R.id.telRealName).setContent("钱七")
        tryNext("请输入手机号")
        apply.findViewById<TitleEditTextLayoutView>(R.id.telMobile).setContent(newPhone)
        tryNext("请选择性别")
        apply.findViewById<View>(R.id.tvMan).performClick()
        apply.findViewById<EditText>(R.id.edAddress).setText("东长安街1号")
        tryNext("请输入常住地址") // a typed address without a region is not enough
        pager.currentItem = 1 // the photo step needs both sides
        // Runs the looper so the page-1 fragment gets its view.
        shadowOf(Looper.getMainLooper()).idle()
        apply.supportFragmentManager.fragments.single { it is SubmitApplyTwoFragment }.requireView().findViewById<View>(R.id.btnSure).performClick()
        assertEquals("请上传身份证正反面图片", ShadowToast.getTextOfLatestToast())
        assertEquals(1, pager.currentItem)
    }

    @Test
    fun regionListsComeFromTheProvinceFileWithMunicipalitiesAsTheirOwnCity() {
        val context = open(Activity::class.java)
        val picked = mutableListOf<String>()
        val dialog = ProvinceCityAreaDialog(context, object : ProvinceCityAreaDialog.OnListener {
            override fun onSelected(province: String, city: String, area: String, areaCode: String) {
                picked += listOf(province, city, area, areaCode)
            }
        })
        // The lists are read when the dialog is built, before show(), so they can be checked
        // straight away.
        assertEquals(listOf("北京市", "天津市", "上海市", "江苏省", "浙江省", "广东省", "重庆市", "四川省"), dialog.provinceBeans.map { it.name })
        // Index 0 is 北京市, and its only city is itself.
        assertEquals(listOf("北京市"), dialog.cityBeans[0].map { it.name })
        assertEquals(listOf("110101", "110102", "110105", "110108"), dialog.areaBeans[0][0].map { it.code })
        // Index 3 is 江苏省.
        assertEquals(listOf("南京市", "苏州市"), dialog.cityBeans[3].map { it.name })
        assertEquals(listOf("吴中区", "姑苏区"), dialog.areaBeans[3][1].map { it.name })
        dialog.show()
        // Province 5, then city 1 of that province, then area 2 of that city.
        pick("确定", 5, 1, 2)
        assertEquals(listOf("广东省", "深圳市", "南山区", "440305"), picked)
        picked.clear() // the wheel dialog of the survey forms reads the same lists
        AddressDialog.Builder(context).setListener { _, province, city, area, code -> picked += listOf(province, city, area, code) }.show()
        // Index 6 is 重庆市; its city wheel holds 重庆市 itself at index 0.
        pick("确定", 6, 0, 2)
        assertEquals(listOf("重庆市", "重庆市", "江北区", "500105"), picked)
    }

    @Test
    fun scannerAsksAgainWhenThePictureHoldsNoCode() {
        val scan = open(ScanActivity::class.java)
        // A blank bitmap holds no code.
        shoot(scan, Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888))
        assertEquals("未识别到二维码，请重试", ShadowToast.getTextOfLatestToast())
        // The scanner stays open so the user can try again.
        assertFalse(scan.isFinishing)
    }
}
