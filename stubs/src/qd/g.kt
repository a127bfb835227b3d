// Stands in for the Facebook SDK's AppEventQueue under its short name (used as a crash-shield key).
package qd

object g
