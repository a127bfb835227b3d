// Stands in for okio.Path, which the app's disk cache names by its short name jp.z_2.
package jp

typealias z_2 = okio.Path
