/*
 * Carries a request's status, data and message to observers. The factory methods fill in the
 * status, and loading always has null data and the message loading.
 */
package com.app.conversation.http

data class RequestState<T>(val status: Status, val data: T?, val msg: String?) {

    companion object {
        fun <T> success(data: T? = null, msg: String? = ""): RequestState<T> {
            return RequestState(Status.Success, data, msg)
        }

        fun <T> error(data: T? = null, msg: String? = ""): RequestState<T> {
            return RequestState(Status.Error, data, msg)
        }

        fun <T> loading(): RequestState<T> {
            return RequestState(Status.Loading, null, "loading")
        }
    }

    enum class Status {
        Success,
        Loading,
        Error
    }

}
