/*
 * Bit flags for auth methods: each constant but ALL holds one bit, so masks combine with OR;
 * GOOGLE 4 and EMAIL 1024 give 1028, and ALL is 4095, with bits 0 through 11 set.
 */
package com.zendetor.network.service;

import androidx.annotation.Keep;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

@Keep
public enum SupportAuthType {
    NONE(1 << 0),
    APPLE(1 << 1),
    GOOGLE(1 << 2),
    FACEBOOK(1 << 3),
    DISCORD(1 << 5),
    GITHUB(1 << 6),
    TWITCH(1 << 7),
    MICROSOFT(1 << 8),
    LINKEDIN(1 << 9),
    EMAIL(1 << 10),
    PHONE(1 << 11),
    ALL((1 << 12) - 1)
    ;

    private final int value;

    private SupportAuthType(int value){
        this.value = value;
    }
    
    public final int getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        // Lowercases with Locale.ROOT so the text, such as microsoft, does not depend on the
        // device locale.
        String name = super.toString().toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(name, "this as java.lang.String).toLowerCase(Locale.ROOT)");
        return name;
    }
}
