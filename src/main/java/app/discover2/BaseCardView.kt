package app.discover2

import android.content.Context

/** Base of the card rows that can also sit inside a carousel (careers, rating, carousel). */
abstract class BaseCardView(context: Context) : DiscoverRowView(context)
