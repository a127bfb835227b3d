/*
 * Accepts scales up to and including 1.5, which ends the frame-scale sequence.
 */
package mapcluster

object ZoomThresholdPredicate : (Float) -> Boolean {
    override fun invoke(scale: Float): Boolean = scale <= 1.5f
}
