package com.solvetra.adapter;

public final class R {
    private R() {
    }
}
