// Stands in for the Facebook SDK's AppEvent under its short name.
package qd

typealias c_2 = com.facebook.appevents.AppEvent
