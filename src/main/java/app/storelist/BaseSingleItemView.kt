package app.storelist

import android.content.Context

/** A store-list card bound to a single store's items. */
abstract class BaseSingleItemView(kind: Int, context: Context) : BaseItemView(context) {
    constructor(context: Context) : this(0, context)
}
