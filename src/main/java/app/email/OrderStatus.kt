package app.email

/** Which profile field EditDataActivity edits; passed to it as the "DATA" extra. */
enum class OrderStatus {
    NAME,
    EMAIL,
    PHONE,
    COUNTRY
}
