package com.kwai.kanas.interfaces;

/** Where Kanas reports its own errors. */
public interface KanasLogger {
    void logErrors(Throwable throwable);
}
