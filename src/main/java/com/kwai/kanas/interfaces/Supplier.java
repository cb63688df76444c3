package com.kwai.kanas.interfaces;

/** A value asked for when an event is built. */
public interface Supplier<T> {
    T get();
}
