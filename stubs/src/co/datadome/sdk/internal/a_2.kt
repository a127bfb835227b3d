// Stands in for the DataDome SDK (not served): an internal one-method supplier interface (a_3.c()).
package co.datadome.sdk.internal

class a_2 {
    interface a_3 {
        fun c(): Any?
    }
}
