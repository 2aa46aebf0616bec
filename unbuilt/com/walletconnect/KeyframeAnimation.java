/*
 * Keyframe animation over ShapeValue entries whose content is a ShapeContent built from the base
 * class's keyframe list.
 */
package com.walletconnect;

import java.util.List;

public class KeyframeAnimation extends KeyframeBase<ShapeValue, ShapeValue> {
    public KeyframeAnimation(List<KeyframeEntry<ShapeValue>> list) {
        super(list);
    }

    @Override
    public ShapeContent createContent() {
        return new ShapeContent(this.keyframes);
    }
}
