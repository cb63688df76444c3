/*
 * Gson-mapped bean that adds a bind interval in milliseconds, read from the bind_interval_ms JSON
 * field, to PushBaseBean; @Keep keeps the class through code shrinking.
 */
package com.android.kwai.foundation.push.token.apis.bean;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import com.android.kwai.foundation.push.framwork.base.bean.PushBaseBean;

@Keep
public class PushTokenRegisterBean extends PushBaseBean {
    @SerializedName("bind_interval_ms")
    public Long bindIntervalMs;

    public PushTokenRegisterBean() {
    }

    /**
     * An absent field yields 0 instead of unboxing null.
     */
    public long getBindInterval() {
        return this.bindIntervalMs == null ? 0L : this.bindIntervalMs;
    }

    public void setBindInterval(Long bindIntervalMs) {
        this.bindIntervalMs = bindIntervalMs;
    }
}
