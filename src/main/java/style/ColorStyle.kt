package style

/** A solid colour; its alpha is the colour's own. */
data class ColorStyle(override val color: Long) : ForegroundStyle() {
    override val alpha: Float get() = ((color shr 24) and 0xFF).toFloat() / 255f
}
