/*
 * Declares a callback fired when input-method text composition finishes.
 */
package com.lanmevel.xdy.view.IMMListener;

public interface OnFinishComposingListener {
        void finishComposing();
}
