package app.cache.marker

/**
 * Declares an empty class with no fields, methods or state of its own.
 */
class CacheMarker
