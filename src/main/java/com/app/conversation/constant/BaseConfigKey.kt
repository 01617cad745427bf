/*
 * Holds compile-time string constants: a config key name and a default group id.
 */
package com.app.conversation.constant

object BaseConfigKey {
    const val SRV_TIME_INTERVAL = "srv_time_interval"

    //默认控制端群组id
    const val SYSTEM_GROUP_ID = "9999"
}
