// Stands in for Braze's internal action run once the server config is read (not served).
package app.messaging

interface ContentCardsAction {
    fun execute()
}
