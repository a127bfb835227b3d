package app.model

/** Result codes the order screens hand back to the screen that opened them. */
object ResultCodes {
    /** The order was handled through contact us (as OrderActivity reports it): close the list too. */
    const val SUCCESS = 1002

    /** Close this screen. */
    const val FINISH = 1001
}
