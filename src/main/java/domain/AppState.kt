package domain

import di.ScopedValue

/** What app.binding.CardRowBinder's factory form puts together from its providers. */
class AppState(
    val storeData: StoreData,
    val scoped: ScopedValue,
    val otherScoped: ScopedValue,
    val userSession: UserSession,
    val telemetrySettings: TelemetrySettings,
)

class StoreData

class UserSession

class TelemetrySettings
