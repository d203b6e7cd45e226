// Stand-in for Firebase Instance ID's result (Google's servers cannot be reached here).
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getId();
}
