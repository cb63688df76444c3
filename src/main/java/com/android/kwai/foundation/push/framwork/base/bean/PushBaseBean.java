/*
 * Gson-mapped base response holding the result code and error message from the JSON keys result
 * and error_msg; @Keep stops shrinking from stripping it, and the setters return this for
 * chaining.
 */
package com.android.kwai.foundation.push.framwork.base.bean;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

@Keep
public class PushBaseBean {

    @SerializedName("result")
    public int result;


    @SerializedName("error_msg")
    public String error_msg;

    public String getErrorMessage() {
        return error_msg;
    }

    public PushBaseBean setError_msg(String error_msg) {
        this.error_msg = error_msg;
        return this;
    }

    public int getResult() {
        return this.result;
    }

    public PushBaseBean setResult(int result) {
        this.result = result;
        return this;
    }
}
