// Stand-in for the vendor RPC network kit's @Post annotation: the HTTP method of an RPC call.
package com.android.kwai.foundation.network.core.annotation.method;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Post {
}
