/*
 * Holds the intent extra key under which AuthActivity expects its authorization Uri.
 */
package com.zendetor.network.controller;

import androidx.annotation.Keep;

public final class AuthActivityKt {
    @Keep
    public static final String AUTH_URI = "auth_uri";
}
