// Stands in for okio.FileSystem where the app's disk cache names it by the short name jp.t_2.
package jp

typealias t_2 = okio.FileSystem
