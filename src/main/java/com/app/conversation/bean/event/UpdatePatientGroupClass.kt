/*
 * Stateless marker class; constructing it needs no arguments and stores nothing.
 */
package com.app.conversation.bean.event

class UpdatePatientGroupClass {
    // 更新病人组类事件
}
