/*
 * Step function that adds 0.05 to a scale, used to build the frame scales.
 */
package mapcluster

object ScaleStepIncrement : (Float) -> Float {
    override fun invoke(scale: Float): Float = scale + 0.05f
}
