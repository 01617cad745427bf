/*
 * Builds request parameter maps and a signed request header, and creates OkHttp clients limited to
 * HTTP/1.1. getHeader changes the caller's params map: it adds common device fields, adds time and
 * tokens, signs the whole set with MD5 under VERSION_1, and then removes the time and tokens
 * again. getHttpClient adds a disk cache to the shared builder settings.
 */
package com.app.conversation.http;

import com.app.conversation.base.AppConfig;
import com.app.conversation.base.BaseApplication;
import com.app.conversation.base.VZUdid;
import com.app.conversation.constant.ParamsKey;
import com.app.conversation.http.encrypt.SecrecyMD5Util;
import com.zenverio.ws.utils.FyLog;
import com.app.conversation.utils.UserUtil;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;

public class HttpParams {

    /**
     * 包含必传参数
     */
    public static Map<String, Object> getParams(Map map, Map paramsMap) {
        // A null map is replaced by a new HashMap, so the result is never null and paramsMap
        // entries are merged into it.
        if (map == null) {
            map = new HashMap<>();
        }
        // putAll overwrites keys already in map, so paramsMap wins on duplicates.
        if (paramsMap != null) {
            map.putAll(paramsMap);
        }
        return map;
    }

    /**
     * 请求header参数
     */
    public static Map<String, Object> getHeader(Map paramsMap) {
        // The plain form sends no refresh token.
        return getHeader(paramsMap, false);
    }
    /**
     * 请求header参数
     */
    public static Map<String, Object> getHeader(Map paramsMap, boolean isRefresh) {
        //添加通的参数
        addCommonParams(paramsMap);
        Map<String, Object> headerMap = new HashMap<>();
        //请求时间使用秒
        long requestTime = System.currentTimeMillis() / 1000;
        // The same seconds value goes into both maps, so the signed params match the header time;
        // for example, 12,345,678 ms becomes 12,345.
        headerMap.put(ParamsKey.INSTANCE.getDialog_time(), requestTime);
        paramsMap.put(ParamsKey.INSTANCE.getRequest_time(), requestTime);

        // Only refresh requests carry the refresh token, in both the header and the signed params.
        if (isRefresh) {
            String refreshToken = UserUtil.INSTANCE.getRefreshToken();
            headerMap.put(ParamsKey.INSTANCE.getDialog_refresh_token(), refreshToken);
            paramsMap.put(ParamsKey.INSTANCE.getRefresh_token(), refreshToken);
        }

        headerMap.put(ParamsKey.INSTANCE.getDialog_token(), BaseApplication.getImChatToken());
        paramsMap.put(ParamsKey.INSTANCE.getAccess_token(), BaseApplication.getImChatToken());

        // The signature covers every params entry present at this point, including the common
        // fields, time and tokens, so all of them must be added before this line.
        String secrecyMd5 = SecrecyMD5Util.getObjectSetMD5(paramsMap.entrySet(), VersionKey.VERSION_1);

        headerMap.put(ParamsKey.INSTANCE.getDialog_key(), secrecyMd5);

        // These three entries were needed only for signing; removing them leaves the caller's map
        // with its original entries plus the common fields.
        paramsMap.remove(ParamsKey.INSTANCE.getRequest_time());
        paramsMap.remove(ParamsKey.INSTANCE.getRefresh_token());
        paramsMap.remove(ParamsKey.INSTANCE.getAccess_token());
        //请求头输出（只输出键名，不输出令牌）
        FyLog.d("header", headerMap.keySet().toString());
        return headerMap;
    }

    /**
     * Adds device type, app version, device id and a fixed v of 1 to the caller's map, overwriting
     * any values already under those keys.
     */
    private static void addCommonParams(Map paramsMap) {
        paramsMap.put(ParamsKey.INSTANCE.getDevice(), AppConfig.DEVICE_TYPE);
        paramsMap.put(ParamsKey.INSTANCE.getVersion(), AppConfig.INSTANCE.getVERSION());
        paramsMap.put(ParamsKey.INSTANCE.getDevice_id(), VZUdid.getUdid(BaseApplication.getAppContext()));
        paramsMap.put(ParamsKey.INSTANCE.getV(), 1);
    }

    /**
     * Returns a fresh builder on each call, so callers can add settings without affecting one
     * another.
     */
    public static OkHttpClient.Builder getHttpClientBuild() {
        // Certificates and host names are checked by the platform defaults
        return new OkHttpClient.Builder()
                .protocols(Collections.singletonList(Protocol.HTTP_1_1)); // 我们只用到了HTTP1.1
    }

    public static OkHttpClient getHttpClient() {
        OkHttpClient.Builder builder = getHttpClientBuild();
        // 设置 缓存路径
        File httpCacheDirectory;
        File externalCacheDir = BaseApplication.getAppContext().getExternalCacheDir();
        // Falls back to internal cache storage when external storage is unavailable or its
        // directory does not exist.
        if (null == externalCacheDir || !externalCacheDir.exists()) {
            httpCacheDirectory = BaseApplication.getAppContext().getCacheDir();
        } else {
            httpCacheDirectory = externalCacheDir;
        }
        // 设置 50 MB
        Cache cache = new Cache(new File(httpCacheDirectory, "picasso"), 50 * 1024 * 1024);
        // The cache is limited to 50 × 1024 × 1024 = 52,428,800 bytes.
        return builder.cache(cache).build();
    }
}
