/*
 * Transaction actions normal, speedup and cancel, printed by toString in lowercase.
 */
package com.alvalix.common.model;

import java.util.Locale;

public enum TxAction {

    normal,

    speedup,

    cancel;

    @Override
    public String toString() {
        return super.toString().toLowerCase(Locale.ROOT);
    }
}
