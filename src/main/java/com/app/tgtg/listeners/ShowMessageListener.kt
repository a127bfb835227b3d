package com.app.tgtg.listeners

/** A screen that can show its message bar when a list asks it to. */
interface ShowMessageListener {
    fun showMessage()
}
