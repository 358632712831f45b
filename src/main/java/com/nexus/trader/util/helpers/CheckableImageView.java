/*
 * An image view that keeps a checked flag and exposes it to drawables as android's state_checked,
 * so a state-list drawable can show checked and unchecked looks. setChecked and toggle change the
 * flag and trigger a drawable-state refresh.
 */
package com.nexus.trader.util.helpers;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageView;

public class CheckableImageView extends AppCompatImageView implements Checkable {
    public static final int[] CHECKED_STATE = new int[]{android.R.attr.state_checked};
    public boolean checked;

    public CheckableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isChecked() {
        return this.checked;
    }

    public void toggle() {
        // XOR with true flips the flag; for example, false becomes true.
        this.setChecked(this.checked ^ true);
    }

    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved so mergeDrawableStates has room to add state_checked.
        int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (this.isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE);
        }

        return drawableState;
    }

    public void setChecked(boolean checked) {
        // The view redraws only on a real change; setting the same value again does nothing.
        if (this.checked != checked) {
            this.checked = checked;
            this.refreshDrawableState();
        }
    }
}
