/*
 * Lists login methods whose toString gives the lowercase name, so GITHUB prints github, while name
 * and valueOf still use the uppercase form.
 */
package com.zendetor.network.service;

import androidx.annotation.Keep;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

@Keep
public enum LoginType {
    EMAIL, PHONE, GOOGLE, FACEBOOK, APPLE, DISCORD, GITHUB, TWITCH, MICROSOFT, LINKEDIN, JWT
    ;

    @Override
    public String toString() {
        String name = super.toString().toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(name, "this as java.lang.String).toLowerCase(Locale.ROOT)");
        return name;
    }
}
