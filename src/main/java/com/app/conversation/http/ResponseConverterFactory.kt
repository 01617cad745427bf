package com.app.conversation.http

import com.app.conversation.http.modules.NetException
import com.app.conversation.http.modules.ResponseBean
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * Reads the legacy API's envelope ResponseBean{code,msg,data}: a code other than
 * ErrorCode.NO_ERROR is thrown as NetException, so it reaches HttpCallback.onFailure and the
 * coroutine ExceptionHandler; otherwise data is converted to the declared type. jkzjapi calls
 * declare their Wrapper envelope themselves and go to the next converter.
 */
class ResponseConverterFactory(private val gson: Gson = Gson()) : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type, annotations: Array<out Annotation>, retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        if (getRawType(type) == Wrapper::class.java) return null
        return Converter<ResponseBody, Any?> { body ->
            val bean: ResponseBean<JsonElement> = body.use {
                gson.fromJson(it.charStream(), object : TypeToken<ResponseBean<JsonElement>>() {}.type)
            }
            if (bean.code != ErrorCode.NO_ERROR) throw NetException(bean.code, bean.msg)
            gson.fromJson<Any?>(bean.data, type)
        }
    }
}
