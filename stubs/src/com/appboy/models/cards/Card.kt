// Stands in for Braze's content card base (com.appboy is not served): its link and whether it was
// clicked.
package com.appboy.models.cards

abstract class Card(val url: String?) {
    var isClicked = false
        private set

    fun logClick(): Boolean {
        isClicked = true
        return true
    }
}
