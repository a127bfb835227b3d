package app.model

import kotlinx.serialization.Serializable

/** The day a pickup falls on, counted from today. */
@Serializable
enum class CollectionDay(val daysFromToday: Int) {
    TODAY(0),
    TOMORROW(1)
}
