/*
 * Wraps the AMap location SDK to take single position fixes, keeps the last successful fix in a
 * cache, and opens AMap's built-in route page for a destination. The object's fields hold shared
 * state: the location client, its options and the cached fix. getCurrentLocation builds the client
 * through init if it is missing, starts it and stops it after the first callback; getLocation
 * answers from the cache when it can. destroy releases the client, so the next request builds a
 * new one, while toNavigation runs apart from the location state.
 */
package com.q.common_code.helper

import android.content.Context
import android.view.View
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Poi
import com.amap.api.navi.AMapNavi
import com.amap.api.navi.AmapNaviPage
import com.amap.api.navi.AmapNaviParams
import com.amap.api.navi.AmapNaviTheme
import com.amap.api.navi.INaviInfoCallback
import com.amap.api.navi.NaviSetting
import com.amap.api.navi.model.AMapNaviLocation
import com.q.jack_util.base.BaseContext

/*
 * 高德地图定位工具类
 * */
object GDLocationUtil {
    //地图数据
    var mlocationClient: AMapLocationClient? = null

    //定位的一些高级配置
    var mLocationOption: AMapLocationClientOption? = null

    //上次定位的数据
    var sLocation: AMapLocation? = null

    /*
    * 初始化定位客户端和配置
    * @param context 上下文
    * */
    fun init(context: Context?) {
        // 初始化client (定位SDK要求先告知隐私政策已展示并已同意:用户在首次启动的协议弹窗中同意后才能用到这里)
        AMapLocationClient.updatePrivacyShow(context, true, true)
        AMapLocationClient.updatePrivacyAgree(context, true)
        // The client is built only after both privacy calls, and each init replaces any client
        // already held.
        mlocationClient = AMapLocationClient(context)
        // 设置定位参数
        mLocationOption = AMapLocationClientOption()
        mLocationOption?.run {
            //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            this.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
        }
        // 设置定位间隔,单位毫秒
        mLocationOption?.setInterval(5000)
        // 设置定位参数
        mlocationClient?.setLocationOption(mLocationOption)
    }

    /*
    * 获取定位数据
    * 可能经过数据延迟没有定位成功，如果需要重新定位拿重新调用 getCurrentLocation
    * @param listener 监听
    * */
    fun getLocation(listener: MyLocationListener?) {
        // The cache is filled only by a successful fix, so after a failed attempt every call here
        // asks again; a cached fix is returned however old it is.
        if (sLocation == null) {
            getCurrentLocation(listener)
        } else {
            listener?.run {
                result(sLocation)
            }
        }
    }

    /*
    * 获取定位数据,不会依赖上次获取的数据
    * @param listener 监听
    * */
    @JvmStatic
    fun getCurrentLocation(listener: MyLocationListener?) {
        if (mlocationClient == null) {
            // Falls back to the app-wide context when no caller has run init yet, including after
            // destroy.
            init(BaseContext.getContext())
        }
        //启动定位
        mlocationClient?.startLocation()
        //接收定位信息
        mlocationClient?.setLocationListener(object : AMapLocationListener {
            // Replaces the caller's listener with one that ends after a single fix, so the 5000 ms
            // interval set in init never produces repeat updates here.
            override fun onLocationChanged(location: AMapLocation?) {
                // Null callbacks are ignored, leaving the client running until a non-null location
                // arrives.
                if (location != null) {
                    //关闭定位
                    mlocationClient?.stopLocation()
                    // An errorCode of 0 marks a successful fix; any other code is still passed to
                    // the listener below but never cached, so callers should check errorCode
                    // themselves.
                    if (location.errorCode == 0) {
                        sLocation = location
                    }
                    listener?.run {
                        result(location)
                    }
                }
            }
        })
    }

    /*
    * 销毁定位资源
    * */
    fun destroy() {
        // Only the client is released; sLocation survives, so getLocation can still answer from
        // the cache after destroy.
        mlocationClient?.run {
            onDestroy()
        }
        mlocationClient = null
    }

    /*
    * 从高德地图导航
    * @param context 上下文
    * @param latitude 纬度
    * @param longitude 经度
    * @param name 目标名
    * */
    fun toNavigation(context: Context, latitude: Double, longitude: Double, name: String) {
        // The navigation component has its own privacy flags, set here before its instance is
        // requested.
        NaviSetting.updatePrivacyShow(context, true, true)
        NaviSetting.updatePrivacyAgree(context, true)
        AMapNavi.getInstance(context)?.setUseInnerVoice(true)
        val lng = LatLng(latitude, longitude)
        // The third argument is the POI id, left empty so the point is defined only by its name
        // and coordinates.
        val poi = Poi(name, lng, "")
        val params = AmapNaviParams(poi)
        params.setTheme(AmapNaviTheme.WHITE)
        AmapNaviPage.getInstance()
            .showRouteActivity(context, params, object : INaviInfoCallback {
                override fun onInitNaviFailure() {

                }

                override fun onGetNavigationText(p0: String?) {

                }

                override fun onLocationChange(p0: AMapNaviLocation?) {

                }

                override fun onArriveDestination(p0: Boolean) {

                }

                override fun onStartNavi(p0: Int) {

                }

                override fun onCalculateRouteSuccess(p0: IntArray?) {

                }

                override fun onCalculateRouteFailure(p0: Int) {

                }

                override fun onStopSpeaking() {

                }

                override fun onReCalculateRoute(p0: Int) {

                }

                override fun onExitPage(p0: Int) {

                }

                override fun onStrategyChanged(p0: Int) {

                }

                // Returning null for this and the two custom view hooks below adds no custom views
                // to the navigation page.
                override fun getCustomNaviView(): View? {
                    return null
                }

                override fun getCustomNaviBottomView(): View? {
                    return null
                }

                override fun getCustomMiddleView(): View? {
                    return null
                }

                override fun onArrivedWayPoint(p0: Int) {

                }

                override fun onMapTypeChanged(p0: Int) {

                }

                override fun onScaleAutoChanged(p0: Boolean) {

                }

                override fun onNaviDirectionChanged(p0: Int) {

                }

                override fun onDayAndNightModeChanged(p0: Int) {

                }

                override fun onBroadcastModeChanged(p0: Int) {

                }

            })
    }

    //自定义的返回定位数据监听
    interface MyLocationListener {
        /**
         * Both callers pass a location that is non-null.
         */
        fun result(location: AMapLocation?)
    }
}
