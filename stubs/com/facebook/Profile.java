// Stand-in for the Facebook SDK's Profile (sign-in service, not served): the signed-in user's
// public profile.
package com.facebook;

public class Profile {
    private final String name;

    public Profile(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
