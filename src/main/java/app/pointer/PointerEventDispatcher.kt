/*
 * Turns a raw pointer event into pointer changes, hit-tests the positions against the root tree
 * and gathers the hits per pointer id. It then lets the hit tree build, dispatch and clean up. The
 * inProgress flag blocks re-entrant calls.
 */
package app.pointer

import geometry.Point
import layout.Coordinates
import nodes.HitNode
import nodes.HitResults
import nodes.TreeNode
import pointerchanges.isNewPress
import pointerchanges.positionDelta

class PointerEventDispatcher(val root: TreeNode) {

    var inProgress = false
    val inputBuffer = InputBuffer(root.nodeChain.innerNode)
    val hitTester = ItemChangedCallback()
    val pendingHits = HitResults<HitNode>()

    fun dispatch(
        event: RawPointerEvent,
        positionCalculator: PositionCalculator,
        isInBounds: Boolean
    ): Int {
        val interestedRegions = pendingHits

        // A nested call made during dispatch is ignored and reports 0.
        if (inProgress) return 0

        val result = try {
            inProgress = true
            hitTester.produce(event, positionCalculator)
        } catch (e: Throwable) {
            // The finally below does not cover this step, so the flag is reset here before the
            // error is rethrown.
            inProgress = false
            throw e
        }

        try {
            val changes = result.changes
            // True when no pointer is or was down, as with hover, and then every change is
            // hit-tested.
            val inputsOnly = changes.values.none { it.down || it.wasDown }

            // While any pointer is down, only new presses are hit-tested.
            changes.values.forEach { change ->
                val needsPasses = !inputsOnly
                if (needsPasses && !change.isNewPress()) return@forEach

                val isTouch = change.kind == 1
                root.hitTest(change.position, pendingHits, isTouch, true)

                // interestedRegions is pendingHits itself, so each change's hits move into the
                // buffer under its pointer id and are cleared before the next change.
                if (!interestedRegions.isEmpty()) {
                    inputBuffer.addHits(interestedRegions, change.id)
                    interestedRegions.clear()
                }
            }

            val focused = (inputBuffer.tree as HitTree)
            focused.prepare()
            val region = inputBuffer.rootCoordinates as Coordinates
            // For example, a processed event with a consumed move returns 3.
            val processed = if (focused.buildCache(changes, region, result, isInBounds)) {
                val hasFocusChange = focused.dispatchChanges(changes, region, result, isInBounds)
                focused.cleanUp(result) || hasFocusChange
            } else {
                false
            }

            val movementConsumed =
                changes.values.any { it.positionDelta(true) != Point.Origin && it.isConsumed() }

            // Bit 0: changes were dispatched, bit 1: a movement was consumed.
            return processed.toInt() or (movementConsumed.toInt() shl 1)
        } finally {
            inProgress = false
        }
    }

    private fun Boolean.toInt(): Int {
        return if (this) 1 else 0
    }
}
