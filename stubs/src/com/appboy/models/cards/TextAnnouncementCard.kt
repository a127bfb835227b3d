// Stands in for Braze's text announcement content card (com.appboy is not served): its link and
// whether it was clicked.
package com.appboy.models.cards

class TextAnnouncementCard(val url: String?) {
    var isClicked = false
        private set

    fun logClick(): Boolean {
        isClicked = true
        return true
    }
}
