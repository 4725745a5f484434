// Stand-in for the Facebook SDK's AccessToken (sign-in service, not served): nobody signs in here,
// so there is never a current token.
package com.facebook;

import java.util.Date;

public class AccessToken {
    private final Date expires;

    public AccessToken(Date expires) {
        this.expires = expires;
    }

    /**
     * The token of the signed-in user; null, as nobody is signed in.
     */
    public static AccessToken getCurrentAccessToken() {
        return null;
    }

    public boolean isExpired() {
        return expires.before(new Date());
    }
}
