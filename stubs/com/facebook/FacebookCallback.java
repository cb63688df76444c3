// Stand-in for the Facebook SDK's FacebookCallback (facebook-core, not served by Maven Central
// here): the outcome of a login or share.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
