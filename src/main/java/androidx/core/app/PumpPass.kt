package androidx.core.app

import stream.PumpState

/**
 * Runs one pass of the pump on its executor.
 */
class PumpPass(val kind: Int, val target: Any) : Runnable {
    override fun run() {
        (target as PumpState).pump()
    }
}
