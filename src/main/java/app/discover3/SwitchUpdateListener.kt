package app.discover3

/** The height animator of AnimationListener, under the name androidx.activity.k_2 uses (kind 1: OrderRatingCard). */
typealias SwitchUpdateListener = AnimationListener
