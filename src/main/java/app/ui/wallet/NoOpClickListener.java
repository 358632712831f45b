/*
 * A click listener that ignores clicks, shared through one static instance.
 */
package app.ui.wallet;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {

    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(View view) {
    }
}
