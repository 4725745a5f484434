// Stand-in for the Facebook SDK's FacebookCallback (sign-in service, not served): the outcome of
// a sign-in request.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
