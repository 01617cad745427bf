/*
 * Carries pay_type, pay_status, out_trade_no, money, money_use_wallet and an ali value that may be
 * null.
 */
package com.app.conversation.bean

data class PayInfo(val pay_type:Int,
                   val pay_status:Int,
                   val out_trade_no:String,
                   val money:Float,
                   val money_use_wallet:Float,
                   val ali:AliPayInfo?
        )
