package enums

/**
 * The values 1..count of an enum kept as plain ints, in declaration order.
 */
object EnumValues {
    @JvmStatic
    fun of(count: Int): IntArray = AnimationValueType.values(count)
}
