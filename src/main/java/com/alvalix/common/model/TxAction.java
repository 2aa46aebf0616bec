package com.alvalix.common.model;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public enum TxAction {

    normal,

    speedup,

    cancel;

    @Override
    public String toString() {
        // The constant names are already lower case, so this returns the name unchanged; it keeps
        // the text stable if a constant with capitals is added.
        String lowerCase = super.toString().toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(Locale.ROOT)");
        return lowerCase;
    }
}
