package app.share

import android.graphics.drawable.Drawable

/** An installed app that can take a share: its icon, label and the activity's component name. */
data class ShareTarget(val icon: Drawable, val label: String, val componentName: String)
