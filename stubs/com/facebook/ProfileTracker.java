// Stand-in for the Facebook SDK's ProfileTracker (sign-in service, not served): as nobody signs
// in here, the current profile never changes and onCurrentProfileChanged is never called.
package com.facebook;

public abstract class ProfileTracker {
    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

    /**
     * Nothing is tracked, so there is nothing to stop.
     */
    public void stopTracking() {
    }
}
