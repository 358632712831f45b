/*
 * Opens the login screen on each click by starting LoginActivity from the main activity, with an
 * empty array of extra key-value pairs.
 */
package app.main.viewmodel;

import android.view.View;

import com.nexus.trader.ui.login.LoginActivity;
import com.nexus.trader.ui.main.MainActivity;

import app.navigation.ActivityStarter;

public final class LoginClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public LoginClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ActivityStarter.startActivity(activity, LoginActivity.class, new kotlin.Pair[0]);
    }
}
