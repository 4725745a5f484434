// Stand-in for the Facebook SDK's LoginResult (sign-in service, not served): the result of a
// successful sign-in, which never happens here.
package com.facebook.login;

public class LoginResult {
}
