/*
 * Builds the home screen: a toolbar that changes color as the page scrolls, a banner of case
 * items, a two-column news grid, a company card with a map pin and an environment media strip, and
 * the user's current district. In initView the views, adapters and location client are set up;
 * initData then starts the location fix (if permission is already held) and three independent
 * requests whose callbacks fill the adapters and the map. The location listener writes its fix
 * into the shared LocaltionInfo and LocationSington objects and the location label. Map and
 * location client lifecycles follow the fragment's pause, resume and destroy calls.
 */
package com.lanmezo.user.ui.fragment

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.OverlayOptions
import com.baidu.mapapi.map.TextureMapView
import com.baidu.mapapi.model.LatLng
import com.gyf.immersionbar.ImmersionBar
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.hjq.shape.view.ShapeTextView
import com.lanmezo.base.BaseActivity
import com.lanmezo.base.BaseAdapter
import com.lanmezo.base.BaseDialog
import com.lanmezo.user.R
import com.lanmezo.user.aop.Permissions
import com.lanmezo.user.aop.SingleClick
import com.lanmezo.user.app.TitleBarFragment
import com.lanmezo.user.http.api.ExcellentListApi
import com.lanmezo.user.http.api.GetConsultNewsApi
import com.lanmezo.user.http.api.MyCompanyApi
import com.lanmezo.user.http.model.HttpData
import com.lanmezo.user.http.model.HttpListData
import com.lanmezo.user.http.model.items
import com.lanmezo.user.http.video.ExoPlayerEngine
import com.lanmezo.user.model.CompanyBean
import com.lanmezo.user.model.ConsultNewsBean
import com.lanmezo.user.model.EnviromentBean
import com.lanmezo.user.model.ExcellentBean
import com.lanmezo.user.other.LocaltionInfo
import com.lanmezo.user.other.UserInfo
import com.lanmezo.user.other.surveyApplyInfo
import com.lanmezo.user.ui.activity.HomeActivity
import com.lanmezo.user.ui.activity.SelectLocationActivity
import com.lanmezo.user.ui.activity.company.ExcellentCaseActivity
import com.lanmezo.user.ui.activity.company.MessageListActivity
import com.lanmezo.user.ui.activity.company.ServiceIntroductionActivity
import com.lanmezo.user.ui.activity.me.ApplicantInvestigatorActivity
import com.lanmezo.user.ui.activity.me.DataAuditionActivity
import com.lanmezo.user.ui.adapter.CompanyEnvAdapter
import com.lanmezo.user.ui.adapter.ConsultNewsAdapter
import com.lanmezo.user.ui.adapter.OutstandingCaseAdapter
import com.lanmezo.user.ui.dialog.MessageDialog
import com.lanmezo.user.utils.GlideEngine
import com.lanmezo.user.utils.LocationSington
import com.lanmezo.user.utils.UIUtile
import com.lanmezo.widget.layout.WrapRecyclerView
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator
import com.youth.banner.listener.OnBannerListener

import okhttp3.Call

/**
 * Acts as the banner click listener, the news grid item listener and the environment list
 * child-click listener, so all three routes end in methods of this class.
 */
class HomeFragment : TitleBarFragment<HomeActivity>(), OnBannerListener<ExcellentBean>,
    BaseAdapter.OnItemClickListener, BaseAdapter.OnChildClickListener {
    var imageUrls: List<String> = listOf(
        "https://img.zcool.cn/community/01b72057a7e0790000018c1bf4fce0.png",
        "https://img.zcool.cn/community/016a2256fb63006ac7257948f83349.jpg",
        "https://img.zcool.cn/community/01233056fb62fe32f875a9447400e1.jpg",
        "https://img.zcool.cn/community/01700557a7f42f0000018c1bd6eb23.jpg"
    )

    /**
     * Stays null until the case list request succeeds with items; OnBannerClick reads items from
     * it by position.
     */
    var bannerAdapter: OutstandingCaseAdapter? = null

    var consultNewsAdapter: ConsultNewsAdapter? = null

    var companyEnvAdapter: CompanyEnvAdapter? = null

    /**
     * Taken from mapAddress in initView; null if the map view is absent, in which case every map
     * call below is skipped.
     */
    private var baiduMap: BaiduMap? = null

    //是否滑动着色
    private var isShowBgByToolbar = false

    /**
     * Each view is looked up once on first access and cached, so these must not be read before the
     * fragment's layout exists.
     */
    private val toolbar: Toolbar? by lazy { findViewById(R.id.tb_home_title) }

    private val scv: NestedScrollView? by lazy { findViewById(R.id.scv) }

    private val tvLocation: ShapeTextView? by lazy { findViewById(R.id.tvLocation) }

    private val tvCompanyName: TextView? by lazy { findViewById(R.id.tvCompanyName) }

    private val tvCompanyAddress: TextView? by lazy { findViewById(R.id.tvCompanyAddress) }

    private val ivMessage: AppCompatImageView? by lazy { findViewById(R.id.ivMessage) }

    private val tvGetCompanyAddress: TextView? by lazy { findViewById(R.id.tvGetCompanyAddress) }

    private val banner: Banner<ExcellentBean, OutstandingCaseAdapter>? by lazy { findViewById(R.id.banner) }

    private val rcCompanyEnv: RecyclerView? by lazy { findViewById(R.id.rcCompanyEnv) }

    private val ivToClaimsman: AppCompatImageView? by lazy { findViewById(R.id.ivToClaimsman) }

    private val llUser: FrameLayout? by lazy { findViewById(R.id.llUser) }

    private val recyclerView: WrapRecyclerView? by lazy { findViewById(R.id.rv_list) }

    private val mapAddress: TextureMapView? by lazy { findViewById(R.id.mapAddress) }


    override fun getLayoutId(): Int {
        return R.layout.home_fragment
    }

    /**
     * Runs before initData, so the adapters and mLocationClient it creates are ready when the
     * requests and getLocation use them.
     */
    override fun initView() {

        ImmersionBar.setTitleBar(attachActivity, toolbar)
        // The flag makes each animation run only once per crossing: scrolling from 0 to 10 to 40
        // animates once, and only returning to exactly 0 animates back.
        scv?.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            if (scrollY > 0 && !isShowBgByToolbar) {
                // Set before the animation starts so that further scroll events above 0 do not
                // restart it.
                isShowBgByToolbar = true
                UIUtile.startAnimationColor(
                    requireActivity(),
                    toolbar!!,
                    R.color.color_000141c4,
                    R.color.main_color,
                    800
                )
            } else if (scrollY == 0 && isShowBgByToolbar) {
                // Cleared here so the next scroll away from the top can color the toolbar again.
                isShowBgByToolbar = false
                UIUtile.startAnimationColor(
                    requireActivity(),
                    toolbar!!,
                    R.color.main_color,
                    R.color.color_000141c4,
                    800
                )
            }
        }
        baiduMap = mapAddress?.map
        baiduMap?.isMyLocationEnabled = true
        // Created here but only configured and started in getLocation; until then it produces no
        // fixes.
        mLocationClient = LocationClient(requireActivity())
        // Clicks on these four views are handled by the ids matched in onClick.
        setOnClickListener(
            ivMessage,
            ivToClaimsman,
            tvLocation,
            tvGetCompanyAddress
        )
        // Ties the banner to this fragment's lifecycle.
        banner?.addBannerLifecycleObserver(this)
        banner?.setIndicator(RectangleIndicator(requireActivity()))
        banner?.setOnBannerListener(this)

        consultNewsAdapter = attachActivity?.let { ConsultNewsAdapter(it) }
        consultNewsAdapter?.setOnItemClickListener(this)
        recyclerView?.adapter = consultNewsAdapter
        // Lays out the news items two per row.
        recyclerView?.layoutManager = GridLayoutManager(attachActivity, 2)

        // Only taps on the rlVideo child of an item reach onChildClick; taps elsewhere in the item
        // are not handled.
        companyEnvAdapter = CompanyEnvAdapter(requireActivity()).apply {
            setOnChildClickListener(R.id.rlVideo, this@HomeFragment)
        }
        rcCompanyEnv?.adapter = companyEnvAdapter
        // Hides the applicant entry only when a stored application has status NORMAL; with no
        // stored application, or any other status, it stays visible.
        if (UserInfo.surveyApplyInfo != null) {
            if (UserInfo.surveyApplyInfo?.applyStatusDictData == "NORMAL") {
                llUser?.visibility = View.GONE
            }
        }

    }

    /**
     * The three requests run independently and their callbacks may arrive in any order; each
     * touches only its own views and adapter.
     */
    override fun initData() {
        // Starts locating only if coarse location is already granted; otherwise the user must tap
        // the location label.
        if (XXPermissions.isGranted(requireActivity(), Permission.ACCESS_COARSE_LOCATION)) {
            getLocation()
        }
        // Replaces the news grid contents with the returned list.
        EasyHttp.get(this).api(GetConsultNewsApi()).request(object : HttpCallback<HttpListData<ConsultNewsBean>>(this) {
            override fun onSucceed(data: HttpListData<ConsultNewsBean>) {
                consultNewsAdapter?.setData(data.data)
            }

        })

        // Requests only the first page of cases for the banner.
        EasyHttp.get(this).api(ExcellentListApi().setPageNum(1)).request(object : HttpCallback<HttpListData<ExcellentBean>>(this) {

            override fun onSucceed(data: HttpListData<ExcellentBean>) {
                // A fresh adapter is built from the items each time; if items is null,
                // bannerAdapter becomes null and the banner keeps whatever adapter it had.
                bannerAdapter = data.items?.let { OutstandingCaseAdapter(it.toMutableList()) }
                if (bannerAdapter != null) {
                    banner?.setAdapter(bannerAdapter!!)
                    bannerAdapter?.setOnBannerListener(this@HomeFragment)
                }
            }
        })

        // Fills the company card, then, when company data exists, moves the map to its coordinates
        // and rebuilds the environment list.
        EasyHttp.get(this).api(MyCompanyApi()).request(object : HttpCallback<HttpData<CompanyBean>>(this) {
            override fun onSucceed(data: HttpData<CompanyBean>) {
                tvCompanyName?.text = data.data?.companyName
                tvCompanyAddress?.text = data.data?.address

                if (data.data != null) {
                    var lng = LatLng(data.data!!.latitude.toDouble(), data.data!!.longitude.toDouble())
                    Log.e("TAG", "onSucceed: " + data.data!!.latitude + "---" + data.data!!.longitude)
                    setLocationPoi(lng)

                    var list = ArrayList<EnviromentBean>()
                    // Comma-separated fields become one entry each: a value "a.mp4,b.mp4" gives
                    // two type 0 video entries.
                    var mlist = data.data?.publicizeMvList?.split(",")?.toMutableList()
                    if (mlist != null) {
                        mlist?.forEach {
                            var enviromentBean = EnviromentBean().apply {
                                type = 0
                                videoURL = it
                            }
                            list.add(enviromentBean)
                        }
                    }

                    // The same split is reused for images, which become type 1 entries appended
                    // after all videos.
                    mlist = data.data?.imageList?.split(",")?.toMutableList()

                    if (mlist != null) {
                        mlist?.forEach {
                            var enviromentBean = EnviromentBean().apply {
                                type = 1
                                imageURL = it
                            }
                            list.add(enviromentBean)
                        }
                    }
                    // Order matters: onChildClick builds the preview list in this order, so an
                    // item's position in the adapter matches its index in the preview.
                    companyEnvAdapter?.setData(list.toMutableList())
                }

            }
        })
    }


    /**
     * 设置定位点
     *
     * @param location
     */
    fun setLocationPoi(location: LatLng) {
        // Centers the map on the given point at zoom level 17.
        val update =
            MapStatusUpdateFactory.newMapStatus(
                MapStatus.Builder().target(location).zoom(17f).build()
            )
        baiduMap?.setMapStatus(update)
        val mUiSettings = baiduMap?.uiSettings
        // Scrolling is switched off so the map stays fixed on the company pin.
        mUiSettings?.setScrollGesturesEnabled(false) // 不用手势滑动地图

        //构建Marker图标
        val bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_pin)
        //构建MarkerOption，用于在地图上添加Marker
        val option: OverlayOptions = MarkerOptions().position(location).icon(bitmap)
        //在地图上添加Marker，并显示
        baiduMap?.addOverlay(option)
        // Tapping the marker asks the system for an app that handles a geo URI; the listener then
        // returns false.
        baiduMap?.setOnMarkerClickListener { marker ->
            Log.e("TAG", "setLocationPoi: " + marker.position)

            val location = marker.position
            // For a marker at 30.5, 114.3 this builds the URI geo:30.5,114.3.
            val geoUri: Uri = Uri.parse("geo:" + location.latitude + "," + location.longitude)
            val mapIntent = Intent(Intent.ACTION_VIEW, geoUri)
            val packageName = mapIntent.resolveActivity(requireActivity().packageManager)
            // With no app able to handle the geo URI, a toast asks the user to install a
            // navigation app instead of starting an activity.
            if (packageName == null) {
                Toast.makeText(context, "请先安装第三方导航软件", Toast.LENGTH_SHORT).show()
            } else {
                Log.v("MainActivity", packageName.packageName)
                startActivity(mapIntent)
            }
            false
        }
    }

    /**
     * The three-way branch on applyStatusDictData and the location permission check decide which
     * screen each tap opens.
     */
    @SingleClick
    override fun onClick(view: View) {
        when (view.id) {
            R.id.ivMessage -> startActivity(MessageListActivity::class.java)
            R.id.ivToClaimsman -> {
                if (UserInfo.surveyApplyInfo != null) {
                    // ACCEPT opens the audit screen with 0 and REJECTION with 1; any other stored
                    // status leaves the tap with no effect, and no stored application opens the
                    // applicant screen.
                    if (UserInfo.surveyApplyInfo!!.applyStatusDictData == "ACCEPT") {
                        DataAuditionActivity.start(requireActivity(), 0)
                    } else if (UserInfo.surveyApplyInfo!!.applyStatusDictData == "REJECTION") {
                        DataAuditionActivity.start(requireActivity(), 1)
                    }

                } else {
                    startActivity(ApplicantInvestigatorActivity::class.java)
                }
            }
            R.id.tvLocation -> {
                Log.e("TAG", "onClick: ------tvLocation----")
                // Without coarse location, a dialog explains the permission, and confirming it
                // calls getLocation.
                if (!XXPermissions.isGranted(requireActivity(), Permission.ACCESS_COARSE_LOCATION)) {
                    MessageDialog.Builder(requireActivity())
                        .setTitle("定位权限说明")
                        .setMessage("为便于您使用该功能用于选择位置的目的,请允许定位权限，否则无法使用定位功能")
                        .setListener(object : MessageDialog.OnListener {
                            override fun onConfirm(dialog: BaseDialog?) {
                                getLocation()
                            }
                        })
                        .show()
                } else {
                    // With the permission held, the location picker is opened and only its
                    // returned area is shown in the label.
                    startActivityForResult(
                        SelectLocationActivity::class.java,
                        object : BaseActivity.OnActivityCallback {
                            override fun onActivityResult(resultCode: Int, data: Intent?) {

                                // A null result, such as when the picker returns no data, leaves
                                // the label unchanged.
                                if (data != null) {
                                    var address = data.getStringExtra("address")
                                    var city = data.getStringExtra("city")
                                    var area = data.getStringExtra("area")
                                    tvLocation?.text = area
                                }
                            }
                        }
                    )
                }

            }
        }
    }

    /**
     * The item is read from bannerAdapter by position instead of the data argument.
     */
    override fun OnBannerClick(data: ExcellentBean?, position: Int) {
        attachActivity?.let {
            ExcellentCaseActivity.start(it, bannerAdapter?.getData(position))
        }
    }


    /**
     * Overridden with an empty body, so nothing happens when a request starts.
     */
    override fun onStart(call: Call) {

    }

    /**
     * Publishes each fix to LocationSington and LocaltionInfo, then shows the district in the
     * label.
     */
    private val listener: BDAbstractLocationListener = object : BDAbstractLocationListener() {
        override fun onReceiveLocation(location: BDLocation) {

            LocationSington.longitude = location.longitude
            LocationSington.latitude = location.latitude
            Log.e("TAG", "onReceiveLocation: " + location)
            tvLocation?.text = location.district

            LocaltionInfo.latLng = LatLng(location.latitude, location.longitude)
            LocaltionInfo.province = location.province
            LocaltionInfo.city = location.city
            LocaltionInfo.district = location.district
            LocaltionInfo.addrStr = location.addrStr

            // The client is stopped after the first fix, so each getLocation call yields one
            // update.
            mLocationClient?.stop()

        }
    }

    /**
     * Assigned in initView; getLocation and onDestroy do nothing while it is null.
     */
    private var mLocationClient: LocationClient? = null


    /**
     * Registers the listener and starts the client with a one-shot, high-accuracy option set that
     * asks for an address.
     */
    @Permissions(Permission.ACCESS_FINE_LOCATION, Permission.ACCESS_COARSE_LOCATION)
    fun getLocation() {
        // Privacy consent is set before the client is configured and started.
        LocationClient.setAgreePrivacy(true)
        mLocationClient?.registerLocationListener(listener)
        val option = LocationClientOption().apply {
            setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy)
            // bd09ll is Baidu's own latitude and longitude system, which the Baidu map view uses.
            setCoorType("bd09ll")
            setFirstLocType(LocationClientOption.FirstLocType.SPEED_IN_FIRST_LOC)
            // A scan span of 0 requests a single location rather than periodic updates.
            setScanSpan(0)
            setLocationNotify(true)
            setIgnoreKillProcess(true)
            SetIgnoreCacheException(false)
            // The Wi-Fi cache timeout is given in milliseconds: 300000 is five minutes.
            setWifiCacheTimeOut(300000)
            setEnableSimulateGnss(false)
            setIsNeedAddress(true)
            setNeedNewVersionRgc(true)
        }
        mLocationClient?.setLocOption(option)
        mLocationClient?.start()
    }

    /**
     * Opens a full-screen preview of every environment entry, starting at the tapped position.
     */
    override fun onChildClick(recyclerView: RecyclerView, childView: View, position: Int) {

        var list: ArrayList<LocalMedia> = ArrayList<LocalMedia>()

        // Every entry in the adapter is turned into a media item, so the preview list has the same
        // order and length as the adapter.
        companyEnvAdapter?.data!!.forEach {
            val bean = it!!
            val media = LocalMedia()
            // Type 0 entries are videos and use the video URL with an mp4 MIME type; every other
            // type is treated as a JPEG image.
            media.path = if (bean.type == 0) {
                bean.videoURL
            } else {
                bean.imageURL
            }
            media.mimeType = if (bean.type == 0) {
                "video/mp4"
            } else {
                "image/jpeg"
            }
            list.add(media)
        }
        // Images are loaded through the Glide engine and videos through the ExoPlayer engine, and
        // the preview opens at the tapped index.
        PictureSelector.create(attachActivity).openPreview()
            .setImageEngine(attachActivity?.let { GlideEngine.createGlideEngine(it) })
            .setVideoPlayerEngine(ExoPlayerEngine())
            .isAutoVideoPlay(true)
            .startActivityPreview(position, false, list)

    }

    companion object {
        /**
         * Creates the fragment with no arguments.
         */
        fun newInstance(): HomeFragment {
            return HomeFragment()
        }
    }


    /**
     * 在关于百度地图的activity或者fragment中实现各个生命周期
     */
    override fun onPause() {
        // The map view gets no lifecycle calls of its own, so they are forwarded here.
        super.onPause()
        //执行mapView的相应生命周期
        mapAddress?.onPause()
    }

    override fun onResume() {
        super.onResume()
        //执行mapView的相应生命周期
        mapAddress?.onResume()
    }

    /**
     * Stopping the client here ends a fix that is still pending if the fragment is destroyed
     * first.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the listener before stopping the client so no later fix reaches this
        // destroyed fragment's views.
        mLocationClient?.unRegisterLocationListener(listener)
        mLocationClient?.stop()
        //在fragment执行onDestroy时执行mapView.onDestroy()，实现地图生命周期管理
        mapAddress?.onDestroy()
    }

    /**
     * Maps the news type to the screen code passed to ServiceIntroductionActivity:
     * claimant_consult gives 1, agent 2, maim 3, negotiate 4, care 5, help 6, tenancy 7 and
     * cooperate 8; any other or null type does nothing.
     */
    override fun onItemClick(recyclerView: RecyclerView, itemView: View, position: Int) {
        when (consultNewsAdapter?.getItem(position)?.consultNewsType) {
            "claimant_consult" -> {
                ServiceIntroductionActivity.start(
                    requireActivity(),
                    1,
                    consultNewsAdapter?.getItem(position)?.consultNewsId.toString()
                )
            }
            "agent" -> {
                ServiceIntroductionActivity.start(
                    requireActivity(),
                    2,
                    consultNewsAdapter?.getItem(position)?.consultNewsId.toString()
                )
            }
            "maim" -> {
                ServiceIntroductionActivity.start(
                    requireActivity(),
                    3,
                    consultNewsAdapter?.getItem(position)?.consultNewsId.toString()
                )
            }
            "negotiate" -> {
                ServiceIntroductionActivity.start(
                    requireActivity(),
                    4,
                    consultNewsAdapter?.getItem(position)?.consultNewsId.toString()
                )
            }
            "care" -> {
                ServiceIntroductionActivity.start(
                    requireActivity(),
                    5,
                    consultNewsAdapter?.getItem(position)?.consultNewsId.toString()
                )
            }
            "help" -> {
                ServiceIntroductionActivity.start(
                    requireActivity(),
                    6,
                    consultNewsAdapter?.getItem(position)?.consultNewsId.toString()
                )
            }
            "tenancy" -> {
                ServiceIntroductionActivity.start(
                    requireActivity(),
                    7,
                    consultNewsAdapter?.getItem(position)?.consultNewsId.toString()
                )
            }
            "cooperate" -> {
                ServiceIntroductionActivity.start(
                    requireActivity(),
                    8,
                    consultNewsAdapter?.getItem(position)?.consultNewsId.toString()
                )
            }
        }
    }

}
