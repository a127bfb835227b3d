package model

/**
 * The owner a cache key belongs to; keys of the same owner hold the same instance.
 */
class Owner
