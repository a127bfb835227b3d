// Stands in for okio.FileSystem, which the app's disk cache names by its short name jp.k_2.
package jp

typealias k_2 = okio.FileSystem
