package com.badlogic.gdx.backends.android;

import platform.ViewElement;

/**
 * Stand-in for the platform's sign-in service (not rebuilt here): nobody is signed in, so every
 * login fails.
 */
class NoAccounts implements ViewElement {
    @Override
    public void login(LoginListener listener, String url, String id, Object extra) {
        listener.onFailure();
    }
}
