package app.auth3

/**
 * Base of a companion that keeps one instance per process, made from the first argument it is
 * asked with: `LocationManager2[context]`.
 */
open class SingletonHolder<out T, in A>(creator: (A) -> T) {
    private var creator: ((A) -> T)? = creator

    @Volatile
    private var instance: T? = null

    fun create(arg: A): T {
        instance?.let { return it }
        return synchronized(this) {
            instance ?: creator!!(arg).also {
                instance = it
                creator = null
            }
        }
    }

    operator fun get(arg: A): T = create(arg)
}
