/*
 * Three constants with no fields; @Keep stops code shrinking from removing or renaming them.
 */
package com.zendetor.base;

import androidx.annotation.Keep;

@Keep
public enum SupportedSwapType {

    Native,
    DApp,
    None
}
