/*
 * Suspend operations for tracking an event with optional bio data, resolving a text, and recording
 * a server message link as seen.
 */
package app.settings

import app.model.BioData

interface AppSettingsRepository {
    suspend fun trackEvent(bioData: BioData?)
    suspend fun resolveText(text: String?): String?
    suspend fun markServerMessageSeen(urlLink: String?)
}
