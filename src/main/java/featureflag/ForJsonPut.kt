package featureflag

/**
 * A value that puts itself into JSON as T.
 */
interface ForJsonPut<T> {
    fun forJsonPut(): T
}
