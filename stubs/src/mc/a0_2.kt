// Stands in for Braze's BrazeLogger under its short name mc.a0_2: k(level) sets the log level.
package mc

object a0_2 {
    var logLevel = 4

    fun k(level: Int) {
        logLevel = level
    }
}
