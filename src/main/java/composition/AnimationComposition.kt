package composition

/**
 * A loaded animation's frame range; its keyframes place themselves within it.
 */
class AnimationComposition(
    @JvmField val startFrame: Float,
    @JvmField val endFrame: Float
)
