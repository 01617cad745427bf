/*
 * Converts server wrappers into either a RequestState for LiveData observers or the bare data,
 * showing messages to the user when data is missing.
 */
package com.app.conversation.http

import com.app.conversation.bean.event.LogoutEvent
import com.hjq.toast.Toaster
import org.greenrobot.eventbus.EventBus

class WrapperConvert<T> {

    fun convertReq(wrapper: Wrapper<T>): RequestState<T?> {
        return wrapper.data?.let {
            RequestState.success(it, wrapper.errMsg)
        } ?: run {
            if (wrapper.code == 401) {
                Toaster.show("登录已过期，请重新登录")
                EventBus.getDefault().post(LogoutEvent())
            }
            if (wrapper.errMsg == "success") {
                RequestState.success(null, wrapper.errMsg)
            } else {
                RequestState.error(null, wrapper.errMsg)
            }

        }
    }

    /**
     * Non-null data is returned unchanged. Null data gives null, and on failure errMsg is also
     * shown as a toast.
     */
    fun convert(wrapper: Wrapper<T>): T? {
        return if (wrapper.data == null) {
            if (wrapper.success) {
                null
            } else {
                //如果返回的data为null只弹出errorMsg
                Toaster.show(wrapper.errMsg)
                null
            }
        } else {
            wrapper.data
        }
    }
}
