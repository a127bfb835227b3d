// Stands in for the Facebook SDK's AccessTokenAppIdPair under its short name.
package qd

typealias a_2 = com.facebook.appevents.AccessTokenAppIdPair
