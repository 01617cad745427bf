/*
 * Gives view models one way to run a request off the main thread and publish its RequestState
 * through LiveData, with no threading or error code of their own.
 */
package com.app.conversation.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.app.conversation.http.ExceptionHandler
import com.app.conversation.http.RequestState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class BaseViewModel : ViewModel() {

    /**
     * Runs block on IO in viewModelScope and posts its state to liveData. A thrown exception goes
     * through ExceptionHandler and posts an error state.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> launchObserve(
        liveData: MutableLiveData<RequestState<T>>,
        block: suspend CoroutineScope.() -> RequestState<T?>
    ) {
        // Dispatchers.IO keeps the block off the main thread, and the launch is cancelled along
        // with viewModelScope when the view model is cleared.
        viewModelScope.launch(Dispatchers.IO + ExceptionHandler.exceptionHandler {
            liveData.postValue(RequestState.error())
        }) {
            // postValue is required because this runs on an IO thread. If several values are
            // posted before the main thread reads them, only the last one is delivered. The cast
            // changes only the static type.
            liveData.postValue(block() as RequestState<T>)
        }
    }
}
