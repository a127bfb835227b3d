package app.cache

/**
 * Base of the keys that cached values are stored under.
 */
abstract class CacheKeyBase
