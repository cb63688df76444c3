/*
 * Runtime-retained parameter annotation holding a ThreadType, read through reflection; it has no
 * default, so every use must supply a value.
 */
package com.android.kwai.foundation.network.core.annotation;

import com.android.kwai.foundation.network.ThreadType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface TargetThread {
    ThreadType value();
}
