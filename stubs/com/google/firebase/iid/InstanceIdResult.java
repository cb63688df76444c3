// Stand-in for Firebase Instance ID's result (firebase-iid, on Google's Maven, not Maven
// Central): the instance id and its push token.
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getId();

    String getToken();
}
