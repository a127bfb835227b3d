// Stands in for Braze's text announcement content card (com.appboy is not served).
package com.appboy.models.cards

class TextAnnouncementCard(url: String?) : Card(url)
