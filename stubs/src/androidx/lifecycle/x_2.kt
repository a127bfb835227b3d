// Stands in for lifecycle-livedata's MutableLiveData under its minified name androidx.lifecycle.x_2,
// which the app's binding and view-model code names: d() is getValue; i(value) and l(value) set
// the value (callers read it back at once).
package androidx.lifecycle

open class x_2<T> : MutableLiveData<T> {
    constructor() : super()
    constructor(value: T) : super(value)

    fun d(): T? = value

    fun i(value: T) {
        this.value = value
    }

    fun l(value: T) {
        this.value = value
    }
}
