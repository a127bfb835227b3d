// Stands in for the Facebook SDK's on-device-processing manager under its short name (used as a crash-shield key).
package ae

object b_2
