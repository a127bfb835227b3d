package app.livedata

import androidx.lifecycle.MutableLiveData

/** A screen state the view model sets and the screen observes. */
class MutableLiveDataState<T> : MutableLiveData<T>()
