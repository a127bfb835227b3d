package extensions

/** This many miles in kilometres. */
fun Double.milesToKm(): Double = ViewExtensions.convertDistance(this)
