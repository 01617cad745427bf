/*
 * Holds process-wide network setup: a base URL, an RSA private key and one lazily built Retrofit.
 * init must run before the first getOrCreate, because the Retrofit instance reads mBaseUrl once
 * when it is built and keeps it afterwards. getOrCreate caches one service proxy per interface
 * name, so every caller of the same interface shares one instance.
 */
package com.app.conversation.http;

import cn.rongcloud.im.net.LiveDataCallAdapterFactory;

import com.app.conversation.http.encrypt.SecrecyRSAUtil;
import com.app.conversation.http.interceptor.HeaderInterceptor;
import com.zenverio.ws.utils.FyLog;

import java.io.InputStream;
import java.security.PrivateKey;
import java.util.HashMap;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetClient {

    private static String mBaseUrl;

    private static PrivateKey privateKey;

    private NetClient() {
    }

    public static void init(String baseUrl, InputStream privateKey) {

        mBaseUrl = baseUrl;

        // The key is loaded only if none is held yet, so calling init again changes the base URL
        // but not a key already loaded.
        initEncryptKey(privateKey);
    }

    private static Retrofit retrofitInstance;

    public static void initEncryptKey(InputStream privateKey) {

        // If loading fails, the exception is printed and privateKey stays null, so a later call
        // tries again.
        if (NetClient.privateKey == null) {
            try {
                NetClient.privateKey = SecrecyRSAUtil.loadPrivateKey(privateKey);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private static Retrofit getRetrofit() {
        // Built once; it is reached only through the synchronized getOrCreate, so two threads
        // cannot both build it.
        if (retrofitInstance == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();

            //set Log interceptor; bodies (passwords, tokens) are logged only in a debuggable build
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            // BODY logs full request and response bodies; NONE turns logging off.
            httpLoggingInterceptor.setLevel(FyLog.isDebugable() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
            builder.addInterceptor(httpLoggingInterceptor);

            // Interceptors run in the order they are added, so the logger handles the request
            // before HeaderInterceptor does.
            builder.addInterceptor(new HeaderInterceptor());

            OkHttpClient client = builder.build();

            // Retrofit uses the first converter factory that can handle a type, so
            // ResponseConverterFactory is asked before Gson.
            retrofitInstance = new Retrofit.Builder()
                    .baseUrl(mBaseUrl)
                    .addConverterFactory(new ResponseConverterFactory())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(new LiveDataCallAdapterFactory())
                    .client(client)
                    .build();

        }

        return retrofitInstance;
    }

    public static PrivateKey getPrivateKey() {
        return privateKey;
    }

    private static HashMap<String, Object> serviceHashMap = new HashMap<>();

    public static synchronized <T> T getOrCreate(Class<T> serviceClass) {
        // Cached by class name, so later calls for the same interface return the first proxy
        // instead of creating a new one.
        Object service = serviceHashMap.get(serviceClass.getName());
        if (service == null) {
            service = getRetrofit().create(serviceClass);
            serviceHashMap.put(serviceClass.getName(), service);
        }
        return (T) service;
    }

}
