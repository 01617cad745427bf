/*
 * Backs cash-related data: a paged list of cash records, the wallet, the Alipay binding link and
 * withdrawal requests. Each request method launches a coroutine that builds a parameter map
 * starting with the current user code, derives headers and body from that map, and enqueues the
 * call. It then publishes the outcome through its own MutableLiveData with postValue. The record
 * list is separate: Pager creates a CashRecordDataSource on demand, and cachedIn keeps loaded
 * pages for the ViewModel's lifetime.
 */
package com.app.conversation.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.app.conversation.base.BaseApplication
import com.app.conversation.bean.AliAuthInfo
import com.app.conversation.bean.CashRecord
import com.app.conversation.bean.WalletBean
import com.app.conversation.constant.ConstantValue
import com.app.conversation.constant.ParamsKey
import com.app.conversation.datasource.CashRecordDataSource
import com.app.conversation.http.HttpCallback
import com.app.conversation.http.HttpParams
import com.app.conversation.http.NetClient
import com.app.conversation.http.RequestState
import com.app.conversation.http.api.ConfigApi
import com.app.conversation.http.api.PayApi
import com.app.conversation.http.api.UserApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class CashViewModel : ViewModel() {

    /**
     * Pages load 10 items at a time. The factory lambda returns a new source on each call, because
     * a PagingSource cannot be reused after it is invalidated.
     */
    val cashRecordFlow: Flow<PagingData<CashRecord>> = Pager(
        PagingConfig(10),
        pagingSourceFactory = { CashRecordDataSource() }
    ).flow.cachedIn(viewModelScope)

    val walletLiveData = MutableLiveData<WalletBean>()

    fun getMyWallet(){

        // This launch uses viewModelScope's default dispatcher, not Dispatchers.IO as the other
        // requests in this class do.
        viewModelScope.launch {

            val params = hashMapOf<String,Any>()

            params[ParamsKey.ucode] = BaseApplication.userCode

            val call = NetClient.getOrCreate(UserApi::class.java)
                .getMyWallet(HttpParams.getHeader(params),HttpParams.getParams(params, null))

            call.enqueue(object :HttpCallback<WalletBean>() {
                override fun onSuccess(data: WalletBean?) {
                    walletLiveData.postValue(data!!)
                }

                override fun onError(t: Throwable) {
                }
            })

        }

    }

    /**
     * Holds the url field of the AliAuthInfo returned by bindAlipay. A null reply posts nothing,
     * so observers keep the previous value.
     */
    val authSign = MutableLiveData<String>()

    fun bindAlipay(){

        viewModelScope.launch(Dispatchers.IO) {

            val params = mutableMapOf<String,String>(
                ParamsKey.ucode to BaseApplication.userCode
            )

            NetClient.getOrCreate(ConfigApi::class.java)
                .bindAlipay(HttpParams.getHeader(params),HttpParams.getParams(params, null))
                .enqueue(object : HttpCallback<AliAuthInfo>() {
                    override fun onSuccess(data: AliAuthInfo?) {
                        if (data!=null){
                            authSign.postValue(data.url)
                        }
                    }
                    override fun onError(t: Throwable) {

                    }
                })

        }

    }

    /**
     * For each withdraw call, this moves to loading and then to either success(true) or error().
     */
    val withdrawResult = MutableLiveData<RequestState<Boolean>>()

    fun withdraw(amount :String){

        // Loading is posted before the coroutine is launched, so observers see it before the
        // request is enqueued.
        withdrawResult.postValue(RequestState.loading())

        viewModelScope.launch(Dispatchers.IO) {

            // pay_type is fixed to ConstantValue.PAY_BY_ALIPAY, and amount is passed on as the
            // caller's string without parsing.
            val params = mutableMapOf<String,Any>(
                ParamsKey.ucode to BaseApplication.userCode,
                ParamsKey.amount to amount,
                ParamsKey.pay_type to ConstantValue.PAY_BY_ALIPAY
            )

            NetClient.getOrCreate(PayApi::class.java)
                .cashWithdraw(HttpParams.getHeader(params),HttpParams.getParams(params, null))
                .enqueue(object :HttpCallback<Any>() {
                    // Any reply body, including null, counts as success, and the body itself is
                    // ignored.
                    override fun onSuccess(data: Any?) {

                        withdrawResult.postValue(RequestState.success(true))

                    }

                    override fun onError(t: Throwable) {
                        withdrawResult.postValue(RequestState.error())
                    }

                })

        }


    }


}
