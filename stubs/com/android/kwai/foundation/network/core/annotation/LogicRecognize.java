// Stand-in for the vendor RPC network kit's @LogicRecognize annotation (read by KwaiRpcServiceFactory).
package com.android.kwai.foundation.network.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD, ElementType.PARAMETER})
public @interface LogicRecognize {
    Class<? extends com.android.kwai.foundation.network.core.logicrecognize.ILogicRecognize> value();
}
