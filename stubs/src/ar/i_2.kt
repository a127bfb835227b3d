// Stands in for okhttp's RealCall under its minified name: its nested AsyncCall (a_2.a), whose
// this$0 is the call it runs. okhttp 4 keeps AsyncCall internal, so it can't be named from here.
package ar

import okhttp3.Call

class i_2 {
    class a_2 {
        class a(@JvmField val `this$0`: Call)
    }
}
