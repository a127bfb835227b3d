package di

/** Hands out a value each time it is asked; app.binding.CardRowBinder's factory form is one. */
interface Provider {
    fun get(): Any?
}
