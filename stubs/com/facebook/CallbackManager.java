// Stand-in for the Facebook SDK's CallbackManager (sign-in service, not served): no sign-in
// screen is ever started, so no activity result belongs to it.
package com.facebook;

import android.content.Intent;

public class CallbackManager {
    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    /**
     * Returns whether the result was a sign-in result that this manager handled.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
