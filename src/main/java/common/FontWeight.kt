package common

/** A font weight from 1 to 1000; 400 is normal and 700 bold. */
data class FontWeight(val weight: Int)
