/*
 * Callback that receives the cookie strings collected from a response.
 */
package com.dorvorix.c_network.auth;

import java.util.HashSet;

public interface AuthListener {


    void onResponseCookies(HashSet<String> cookieStr);

}
