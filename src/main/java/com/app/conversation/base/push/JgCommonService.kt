/*
 * Subclasses the JPush common service with no added behavior.
 */
package com.app.conversation.base.push

import cn.jpush.android.service.JCommonService

class JgCommonService : JCommonService()
