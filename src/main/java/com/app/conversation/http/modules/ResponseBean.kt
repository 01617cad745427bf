/*
 * Holds a typed data payload, a message and a code, all three read-only outside the class.
 */
package com.app.conversation.http.modules

/**
 * service的返回中data是对象，可以直接引用此类。
 *
 * 如果data的类型不唯一，重写一个泛型对应的类。
 */
class ResponseBean<T> {
    var data: T? = null
        private set
    var msg: String? = null
        private set
    var code = 0
        private set
}
