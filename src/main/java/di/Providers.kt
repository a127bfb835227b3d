package di

/** A value asked of its provider once, on first use, then kept. */
class ScopedValue(private val provider: Provider) {
    val value: Any? by lazy { provider.get() }
}

object Providers {
    @JvmStatic
    fun scoped(provider: Provider): ScopedValue = ScopedValue(provider)
}
