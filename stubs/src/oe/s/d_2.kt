// Stands in for facebook-login's LoginClient.Request under its minified name; editdata.DispatchRunnable
// only casts to it and hands it on.
package oe.s

open class d_2
