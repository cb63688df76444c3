/*
 * Runtime-retained method annotation naming a request's media type so it can be read by
 * reflection; form-urlencoded unless another value is given.
 */
package com.android.kwai.foundation.network.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 指定请求的 media type
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ContentType {
    String value() default "application/x-www-form-urlencoded";
}
