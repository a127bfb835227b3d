// Stand-in for Coil's ImageLoader in its minified form z5.h_2: the context and the components
// (decoders) it was built with.
package z5

import android.content.Context

class h_2(val context: Context, val components: a_2)
