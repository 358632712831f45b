package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.snackbar.Snackbar;
import com.nexus.trader.ui.login.LoginActivity;

import app.resources.ResourceIds;

import androidx.lifecycle.Observer;

/** Observer for the login screen; {@code mode} selects which update it handles. */
public final class LoginObserver<T> implements Observer<T> {
    /**
     * Fixed at construction; picks the branch in onChanged(): 0 progress state, 1 finish, 2 message
     * in a Snackbar. Any other value makes every call throw.
     */
    public final int mode;
    public final Object owner;


    @Override
    public final void onChanged(T t) {
        int i = this.mode;
        if (i == 0) {
            boolean booleanValue = ((Boolean) t).booleanValue();
            // True shows the progress bar (VISIBLE = 0), false removes it from layout (GONE = 8).
            View progressBar = ((LoginActivity) this.owner)._$_findCachedViewById(ResourceIds.pbLogin);
            progressBar.setVisibility(booleanValue ? 0 : 8);
            LoginActivity.updateContinueButton((LoginActivity) this.owner, null, null, booleanValue, 3);
        } else if (i == 1) {
            ((LoginActivity) this.owner).finish();
        } else if (i == 2) {
            String str = (String) t;
            View findViewById = ((LoginActivity) this.owner).findViewById(android.R.id.content);
            // A content view that is not a ViewGroup is treated as missing, so the message is
            // dropped instead of failing a cast.
            if (!(findViewById instanceof ViewGroup)) {
                findViewById = null;
            }
            ViewGroup viewGroup = (ViewGroup) findViewById;
            View childAt = viewGroup != null ? viewGroup.getChildAt(0) : null;
            if (childAt != null) {
                Snackbar.make(childAt, str, Snackbar.LENGTH_LONG).show();
            }
        } else {
            // Reached only when mode is outside 0..2; throwing null raises a NullPointerException.
            throw null;
        }
    }

    public LoginObserver(int i, Object obj) {
        this.mode = i;
        this.owner = obj;
    }
}
