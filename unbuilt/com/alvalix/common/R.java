package com.alvalix.common;

public final class R {
    private R() {
    }
}
