package livedata

import android.os.Looper
import androidx.lifecycle.MutableLiveData

/** A view model's observable state; an error is delivered as the state's value. */
class MutableLiveDataState<T> : MutableLiveData<T>() {

    @Suppress("UNCHECKED_CAST")
    fun setError(error: Throwable) {
        if (Looper.myLooper() == Looper.getMainLooper()) value = error as T else postValue(error as T)
    }
}
