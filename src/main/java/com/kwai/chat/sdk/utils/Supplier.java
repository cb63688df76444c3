package com.kwai.chat.sdk.utils;

/** Gives a value each time it is asked (a token, the upload tag, the device name…). */
public interface Supplier<T> {
    T get();
}
