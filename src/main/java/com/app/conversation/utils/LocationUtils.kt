/*
 * Requests location and storage permissions, then takes a single AMap location fix and uploads it.
 * Once permission is granted it records privacy consent, configures a one-shot sign-in location
 * client and starts it. The listener saves the coordinates locally, posts them to the server on an
 * IO coroutine, logs the outcome and destroys the client.
 */
package com.app.conversation.utils

import android.Manifest
import android.app.Activity
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.app.conversation.base.BaseApplication
import com.app.conversation.constant.ParamsKey
import com.app.conversation.http.HttpCallback
import com.app.conversation.http.HttpParams
import com.app.conversation.http.N
import com.zenverio.ws.utils.FyLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object LocationUtils {

    /**
     * 开启定位获取定位
     */
    fun startLocation(context: Activity) {
        var permissions = mutableListOf<String>()
        permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION) //粗略定位
        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION) //精确定位
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE) //手机的读写权限
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE) //手机的读写权限
        permissions.add(Manifest.permission.READ_PHONE_STATE) //通过运营商定位需要的权限

        // All of the work happens inside the success callback; no handler for refusal is passed
        // here.
        PermissionUtils.requestPermissions(
            context,
            PermissionUtils.PermissionSuccessCallback {
                // The privacy show and agree flags are set before the client is constructed,
                // because the AMap SDK requires this before an AMapLocationClient is created.
                AMapLocationClient.updatePrivacyShow(BaseApplication.appContext, true, true)
                AMapLocationClient.updatePrivacyAgree(BaseApplication.appContext, true)
                val mLocationClient = AMapLocationClient(BaseApplication.appContext)
                val mLocationOption = AMapLocationClientOption()
                //单次定位
                mLocationOption.isOnceLocation = true
                //单次定位最新
                mLocationOption.isOnceLocationLatest = true
                //定位场景：签到
                mLocationOption.locationPurpose = AMapLocationClientOption.AMapLocationPurpose.SignIn
                mLocationClient.setLocationOption(mLocationOption)
                //定位请求监听
                mLocationClient.setLocationListener {
                    it?.let {
                        if (it.errorCode == 0) {
                            UserUtil.saveLocation(it.longitude, it.latitude)
                            // GlobalScope keeps the upload apart from the Activity's lifecycle.
                            // Both callbacks are empty, so the upload result is ignored.
                            GlobalScope.launch(Dispatchers.IO) {
                                val params = mutableMapOf(
                                    ParamsKey.ucode to BaseApplication.userCode,
                                    ParamsKey.lat to it.latitude,
                                    ParamsKey.lon to it.longitude,
                                )
                                N.configApi.uploadLocation(
                                    headers = HttpParams.getHeader(params),
                                    HttpParams.getParams(params, null)
                                ).enqueue(object : HttpCallback<Any>() {
                                    override fun onError(t: Throwable) {
                                    }

                                    override fun onSuccess(data: Any?) {
                                    }
                                })
                            }
                            FyLog.d("LocationUtils", "address=" + it.address + ",lon=" + it.longitude + ",lat=" + it.latitude)
                        } else {
                            FyLog.d("LocationUtils", "location Error, ErrCode:" + it.errorCode + ", errInfo:" + it.errorInfo)
                        }
                    }
                    // The client is destroyed after the first callback whatever the result,
                    // including a null location, since no further fixes are expected.
                    mLocationClient?.onDestroy()
                }
                mLocationClient.startLocation() //开始定位
            }, *permissions.toTypedArray()
        )
    }
}
