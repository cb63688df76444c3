package app.reflect.util;

/**
 * Marks the TypeReference constructor that takes a ready Type, so it cannot be mistaken for the
 * one that reads the type from a subclass. No instance is ever made; callers pass null.
 */
public final class TypeTokenMarker {
    private TypeTokenMarker() {
    }
}
