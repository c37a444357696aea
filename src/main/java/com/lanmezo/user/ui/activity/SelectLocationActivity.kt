/*
 * Lets the user pick an address from a Baidu map and returns it to the caller as an activity
 * result. The map starts at the latitude and longitude passed in the intent, or at a single device
 * location fix. Each time the map centre settles, a reverse-geocode request is sent. On success,
 * its first POI's name becomes the keyword for a 1000 m nearby POI search. Those results, or
 * keyword suggestions from the search button, fill the shared addressList shown by the adapter.
 * Tapping a row or the getAreaCode branch writes the result and finishes the screen.
 */
package com.lanmezo.user.ui.activity

import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.PoiInfo
import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.GeoCoder
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener
import com.baidu.mapapi.search.poi.PoiDetailResult
import com.baidu.mapapi.search.poi.PoiDetailSearchResult
import com.baidu.mapapi.search.poi.PoiIndoorResult
import com.baidu.mapapi.search.poi.PoiNearbySearchOption
import com.baidu.mapapi.search.poi.PoiResult
import com.baidu.mapapi.search.poi.PoiSearch
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener
import com.baidu.mapapi.search.sug.SuggestionResult
import com.baidu.mapapi.search.sug.SuggestionSearch
import com.baidu.mapapi.search.sug.SuggestionSearchOption
import com.hjq.shape.view.ShapeTextView
import com.lanmezo.base.BaseAdapter
import com.lanmezo.user.R
import com.lanmezo.user.aop.Permissions
import com.lanmezo.user.aop.SingleClick
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.ui.adapter.SelectLocationAddressAdapter
import com.youth.banner.util.LogUtils

class SelectLocationActivity : AppActivity() {
    private val mv: MapView? by lazy { findViewById(R.id.mv) }
    private val rvLocation: RecyclerView? by lazy { findViewById(R.id.rvLocation) }
    private val edSearch: EditText? by lazy { findViewById(R.id.edSearch) }
    private val tvSearch: ShapeTextView? by lazy { findViewById(R.id.tvSearch) }
    private lateinit var mBaiduMap: BaiduMap
    /**
     * When true, the next successful reverse-geocode result is returned as the activity result
     * instead of starting a nearby search. It is cleared on every result, whether that result
     * succeeds or fails.
     */
    private var getAreaCode = false
    /**
     * Index into addressList of the chosen row. POI results reset it to 0, or to -1 when they
     * carry no POIs.
     */
    private var selectedPosition = 0
    fun getSelectedPosition() = selectedPosition
    lateinit var addressAdapter: SelectLocationAddressAdapter
    private lateinit var mCoder: GeoCoder
    private var theCityName: String = "北京" //默认定位地点
    private var addressKeyWordStr: String = "" //位置关键字搜索地址返回值

    private var keyWordStr: String = ""
    private lateinit var mPoiSearch: PoiSearch
    private var mSuggestionSearch: SuggestionSearch? = null
    private var locationClient: LocationClient? = null
    /**
     * Refilled together with addressList by POI results, but suggestion results change only
     * addressList.
     */
    private val allAddressList: ArrayList<PoiInfo> = ArrayList()
    /**
     * The same list instance is handed to the adapter in initRv, and callbacks change it in place
     * before calling notifyDataSetChanged.
     */
    val addressList: ArrayList<PoiInfo> = arrayListOf()
    /**
     * Set by the intent extras, the location fix or the settled map centre, and then read by
     * getGeoCoder and searchNearby; a read before the first assignment throws.
     */
    private lateinit var latLng: LatLng
    fun getLatLng() = latLng
    override fun getLayoutId(): Int {
        return R.layout.activity_select_location
    }

    @SingleClick
    override fun onClick(view: View) {
        // The search is not limited to one city (citylimit false), and the keyword is the trimmed
        // text of the search box.
        if (view.id == R.id.tvSearch) {
            val suggestionSearchOption = SuggestionSearchOption().city("中国")
            // Relies on initListener having created mSuggestionSearch during initView.
            mSuggestionSearch!!.requestSuggestion(
                suggestionSearchOption.keyword(edSearch?.text.toString().trim()).citylimit(false)
            )
        }
    }

    @Permissions(android.Manifest.permission.ACCESS_FINE_LOCATION,android.Manifest.permission.ACCESS_COARSE_LOCATION)
    override fun initView() {
        // Wires the search button, builds the map and searches, the list, and the suggestion
        // search, in that order.
        setOnClickListener(tvSearch)
        initMapView()
        initRv()
        initTitleRightButton()
        initListener()
    }

    private fun initMapView() {
        mBaiduMap = mv!!.map
        mPoiSearch = PoiSearch.newInstance()
        mCoder = GeoCoder.newInstance()
        // Listeners are registered before the first request below, so the first geocode and POI
        // results are delivered.
        initMapListener()
        val latitude = intent.getDoubleExtra("latitude", 0.00)
        val longitude = intent.getDoubleExtra("longitude", 0.00)
        // Both extras default to 0.0, so a value of exactly zero in either one counts as missing;
        // for example, latitude 39.9 with longitude 0.0 falls back to getLocation.
        if (latitude != 0.00 && longitude != 0.00) {
            latLng = LatLng(latitude, longitude)
            setLocationPoi(latLng)
            getGeoCoder()
        } else {
            getLocation()
        }
    }

    @Permissions(android.Manifest.permission.ACCESS_FINE_LOCATION,android.Manifest.permission.ACCESS_COARSE_LOCATION)
    private fun getLocation() {
        //定位
        val mLocationClient = LocationClient(applicationContext)
        // Kept in a field so onDestroy can unregister the listener and stop the client.
        locationClient = mLocationClient
        // 注册监听函数
        mLocationClient.registerLocationListener(listener)
        val option = LocationClientOption()
        option.locationMode = LocationClientOption.LocationMode.Hight_Accuracy //可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        // The fix is used as it comes, in this coordinate type, for the map centre and the
        // geocoder.
        option.setCoorType("bd09ll") //可选，默认gcj02，设置返回的定位结果坐标系
        option.setFirstLocType(LocationClientOption.FirstLocType.SPEED_IN_FIRST_LOC) //可选，设置首次定位模式，先定位再请求
        option.setScanSpan(0) //可选，设置发起定位请求的间隔，int类型，单位ms
        //如果设置为0，则代表单次定位，即仅定位一次，默认为0
        //如果设置非0，需设置1000ms以上才有效
        option.setOpenGnss(true) //可选，设置是否使用gps，默认false
        //使用高精度和仅用设备两种定位模式的，参数必须设置为true
        option.isLocationNotify = false //可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果，默认false
        option.setIgnoreKillProcess(true) //可选，定位SDK内部是一个service，并放到了独立进程。
        //设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)
        option.SetIgnoreCacheException(false) //可选，设置是否收集Crash信息，默认收集，即参数为false
        option.setWifiCacheTimeOut(5 * 60 * 1000) //可选
        //如果设置了该接口，首次启动定位时，会先判断当前WiFi是否超出有效期，若超出有效期，会先重新扫描WiFi，然后定位
        option.setEnableSimulateGnss(false) //可选，设置是否开启可以模拟GNSS定位结果，默认false
        option.setIsNeedAddress(true)
        option.setNeedNewVersionRgc(true)
        option.setNeedNewVersionRgc(true)
        mLocationClient.locOption = option
        // The fix is delivered asynchronously to listener.onReceiveLocation.
        mLocationClient.start()
    }

    private fun initRv() {
        rvLocation?.layoutManager = LinearLayoutManager(this)
        // The adapter receives this activity.
        addressAdapter = SelectLocationAddressAdapter(this)
        addressAdapter.setData(addressList)
        addressAdapter.setOnItemClickListener(object : BaseAdapter.OnItemClickListener {
            @SingleClick
            override fun onItemClick(recyclerView: RecyclerView, itemView: View, position: Int) {
                // The row is selected and the list redrawn just before the screen closes.
                selectedPosition = position
                addressAdapter.notifyDataSetChanged()
                // intent is the launching intent here, so the result also carries any extras it
                // came with, such as latitude and longitude.
                intent.putExtra("address", addressList[position].address)
                intent.putExtra("city", addressList[position].city)
                intent.putExtra("area", addressList[position].area)
                setResult(RESULT_OK, intent)
                finish()
                LogUtils.e(addressList[position].toString()+"---"+addressList[position].area)
            }
        })
        rvLocation?.adapter = addressAdapter
    }

    private fun initMapListener() {
        mBaiduMap.setOnMapStatusChangeListener(object : BaiduMap.OnMapStatusChangeListener {
            override fun onMapStatusChangeStart(mapStatus: MapStatus?) {}
            override fun onMapStatusChangeStart(mapStatus: MapStatus?, i: Int) {}
            override fun onMapStatusChange(mapStatus: MapStatus?) {}
            override fun onMapStatusChangeFinish(mapStatus: MapStatus?) {
                // Reads the settled map centre, so dragging the map re-runs the reverse geocode
                // for the new point.
                latLng = mBaiduMap.mapStatus.target
                getGeoCoder()
            }
        })
        mPoiSearch.setOnGetPoiSearchResultListener(onGetPoiSearchResultListener)
        //设置反地理编码位置坐标结果监听者
        mCoder.setOnGetGeoCodeResultListener(onGetGeoCoderResultListener)
    }

    /*
      百度地图定位监听
     */
    private val listener: BDAbstractLocationListener = object : BDAbstractLocationListener() {
        override fun onReceiveLocation(bdLocation: BDLocation) {
            // Centres the map on the fix, then reverse-geocodes it, the same steps taken for
            // coordinates passed in the intent.
            latLng = LatLng(bdLocation.latitude, bdLocation.longitude)
            setLocationPoi(latLng)
            getGeoCoder()
        }
    }

    /*
       反地理编码
     */
    private fun getGeoCoder() {
        // newVersion(1) with a 1000 m radius requests surrounding POIs, which
        // onGetReverseGeoCodeResult reads from poiList.
        mCoder.reverseGeoCode(
            ReverseGeoCodeOption().location(latLng).newVersion(1).radius(1000)
        )
    }

    /*
       根据地图 LatLng 设置地图中心点
     */
    private fun setLocationPoi(latLng: LatLng) {
        // Centres the map at zoom 18 and keeps the current rotation and overlook.
        val builder = MapStatus.Builder()
        builder
            .target(latLng)
            .zoom(18.0f)
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()))
    }

    private fun initListener() {
        mSuggestionSearch = SuggestionSearch.newInstance()
        // A null check guards setOnGetSuggestionResultListener against newInstance returning null.
        if (mSuggestionSearch != null) {
            mSuggestionSearch!!.setOnGetSuggestionResultListener(onGetSuggestionResult)
        }
    }

    private val onGetSuggestionResult = OnGetSuggestionResultListener { suggestionResult ->

        //处理sug检索结果
        suggestionResult.allSuggestions?.let {
            addressList.clear()
            for (item in it) {
                if (item == null) {
                    continue
                }
                val poi = PoiInfo()
                // A suggestion's key is used both as address and as name; area and province stay
                // unset, so a row picked from these results returns no area.
                poi.address = item!!.key
                poi.location = item.pt
                poi.city = item.city
                poi.name = item.key
                addressList.add(poi)
            }
            // 无结果或首条无坐标时不移动地图
            addressList.firstOrNull()?.location?.let { setLocationPoi(it) }
            addressAdapter.notifyDataSetChanged()
        }
    }

    /**
     * 响应POI搜索结果
     * POI搜索结果监听器
     */
    private val onGetPoiSearchResultListener: OnGetPoiSearchResultListener =
        object : OnGetPoiSearchResultListener {
            override fun onGetPoiResult(poiResult: PoiResult) {
                hideDialog()
                // Both lists are cleared before filling, so the results replace earlier ones
                // instead of adding to them.
                allAddressList.clear()
                addressList.clear()
                // Stays -1 when allPoi is null, so the adapter sees no selection for an empty
                // list.
                selectedPosition = -1
                if (poiResult.allPoi != null) {
                    selectedPosition = 0
                    allAddressList.addAll(poiResult.allPoi)
                    addressList.addAll(poiResult.allPoi)
                }
                addressAdapter.notifyDataSetChanged()
            }

            override fun onGetPoiDetailResult(poiDetailResult: PoiDetailResult) {}

            override fun onGetPoiDetailResult(poiDetailResult: PoiDetailSearchResult) {

            }

            override fun onGetPoiIndoorResult(poiIndoorResult: PoiIndoorResult) {
            }
        }
    private val onGetGeoCoderResultListener: OnGetGeoCoderResultListener =
        object : OnGetGeoCoderResultListener {
            //地理编码
            override fun onGetGeoCodeResult(geoCodeResult: GeoCodeResult) {}

            //反地理编码
            override fun onGetReverseGeoCodeResult(reverseGeoCodeResult: ReverseGeoCodeResult?) {
                // Both a null result and any error code reset getAreaCode and show a toast, and
                // the list keeps its old contents.
                if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                    getAreaCode = false
                    toast("位置获取失败")
                    return
                } else {
                    val adCode = reverseGeoCodeResult.adcode
                    Log.e(
                        "onGetReverseGeoCodeResult",
                        reverseGeoCodeResult.addressDetail.province + "-" + reverseGeoCodeResult.addressDetail.city + "-" + reverseGeoCodeResult.addressDetail.district + "-" + adCode
                    )
                    // The selected PoiInfo gets province, city and district filled in from this
                    // result, and is returned under selectAddress with adcode under areaCode.
                    if (getAreaCode) {
                        getAreaCode = false
                        val intent = Intent()
                        addressList[selectedPosition].province = reverseGeoCodeResult.addressDetail.province
                        addressList[selectedPosition].city = reverseGeoCodeResult.addressDetail.city
                        addressList[selectedPosition].area = reverseGeoCodeResult.addressDetail.district
                        intent.putExtra("selectAddress", addressList[selectedPosition])
                        intent.putExtra("areaCode", adCode)
                        setResult(RESULT_OK, intent)
                        finish()
                    } else {
                        // Only the first POI is used; its city becomes theCityName and its name
                        // the nearby-search keyword. An empty poiList leaves the list unchanged.
                        if (!reverseGeoCodeResult.poiList.isNullOrEmpty()) {
                            theCityName = reverseGeoCodeResult.poiList[0].city
                            addressKeyWordStr = reverseGeoCodeResult.poiList[0].name
                            searchNearby()
                        }
                    }
                }
            }
        }

    private fun searchNearby() {
        var keyWord = ""
        // The keyword is just addressKeyWordStr, or empty when it is empty. The search covers 1000
        // m around latLng and asks for the first page only.
        if (!TextUtils.isEmpty(addressKeyWordStr)) {
            keyWord += addressKeyWordStr
        }
        mPoiSearch
            .searchNearby(PoiNearbySearchOption().location(latLng).radius(1000).keyword(keyWord).pageNum(0))
    }

    override fun onPause() {
        super.onPause()
        // The map view follows the activity's pause and resume, as MapView requires.
        mv?.onPause()
    }

    override fun onResume() {
        super.onResume()
        mv?.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        mv?.onDestroy()
        // Releases the search instances and the location client when the screen is destroyed.
        mPoiSearch.destroy()
        mCoder.destroy()
        mSuggestionSearch?.destroy()
        locationClient?.unRegisterLocationListener(listener)
        locationClient?.stop()
    }

    private fun initTitleRightButton() {}
    override fun initData() {}

}
