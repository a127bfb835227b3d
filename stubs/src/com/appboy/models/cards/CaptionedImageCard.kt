// Stands in for Braze's content card with an image and caption (com.appboy is not served): its link
// and whether it was clicked.
package com.appboy.models.cards

class CaptionedImageCard(val url: String?) {
    var isClicked = false
        private set

    fun logClick(): Boolean {
        isClicked = true
        return true
    }
}
