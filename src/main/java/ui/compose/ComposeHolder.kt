/*
 * Holds a c1_2 created with each instance; lazyInstance builds one shared ComposeHolder on first
 * access, synchronized by Kotlin's default lazy.
 */
package ui.compose

import androidx.compose.ui.platform.c1_2

class ComposeHolder {
    @JvmField
    val composeView = c1_2()

    companion object {
        @JvmField
        val lazyInstance: Lazy<ComposeHolder> = lazy {
            ComposeHolder()
        }
    }
}
