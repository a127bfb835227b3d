// Stand-in for play-services-oss-licenses' OssLicensesActivity (the library is not served): the
// screen showing one library's licence text, with the state its load-complete listener
// (app.tasks2.CompositeHandler) reads and fills: the resource-package and text tasks (r, q), the
// loaded resources and package (t), the licence (l), its text (m), the scroll view and text view
// (n, o) and the text offset to scroll back to (p). Opened from OssLicensesMenuActivity with the
// licence's name, offset and length; the text is the app's own raw third_party_licenses.
package com.google.android.gms.oss.licenses

import android.app.Activity
import android.content.res.Resources
import android.os.Bundle
import android.widget.ScrollView
import android.widget.TextView
import app.tasks2.CompositeHandler
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

open class OssLicensesActivity : Activity() {
    /** One library's licence: where its text sits in the licences file (path empty: the app's raw resource). */
    class License(val name: String, val offset: Long, val length: Int, val path: String)

    lateinit var r: Task<*>
    lateinit var q: Task<*>
    lateinit var t: Pair<Resources, String?>
    lateinit var l: License
    var m: String? = null
    lateinit var n: ScrollView
    lateinit var o: TextView
    var p = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        l = License(intent.getStringExtra("name").orEmpty(), intent.getLongExtra("offset", 0), intent.getIntExtra("length", 0), "")
        title = l.name
        // The licences are this app's resources, and no text is loaded ahead: the listener reads it at the licence's place.
        r = Tasks.forResult(packageName)
        q = Tasks.forResult(null)
        @Suppress("UNCHECKED_CAST")
        (Tasks.whenAll(r, q) as Task<Any?>).addOnCompleteListener(this, CompositeHandler(this))
    }
}
