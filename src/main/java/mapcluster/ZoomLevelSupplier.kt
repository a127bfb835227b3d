package mapcluster

/** Gives a renderer the map's current zoom level. */
interface ZoomLevelSupplier : () -> Float
