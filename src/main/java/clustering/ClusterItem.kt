package clustering

import map.GeoPoint

/**
 * Something the map can group into clusters: where it is, and the texts of its marker.
 */
interface ClusterItem {
    fun getPosition(): GeoPoint

    fun getTitle(): String?

    fun getSnippet(): String?
}
