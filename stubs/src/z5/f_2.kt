// Stand-in for Coil's ImageLoader.Builder in its minified form z5.f_2.a_2: c holds the
// components, a() builds the loader.
package z5

import android.content.Context

class f_2 {
    class a_2(context: Context) {
        private val context: Context = context.applicationContext ?: context
        var c: z5.a_2 = z5.a_2.a_3().c()

        fun a(): h_2 = h_2(context, c)
    }
}
