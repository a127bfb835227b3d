// Stands in for Compose's scroll-event task under its short name: reports a tracked node's scroll change.
package androidx.compose.ui.platform

class t_2(val delegate: r_2, val scope: c2_2) : () -> Unit, Runnable {
    override fun invoke() = delegate.sendScrollEvent(scope)

    override fun run() = invoke()
}
