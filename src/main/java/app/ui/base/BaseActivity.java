/*
 * Base for activities: onCreate sets the subclass's layout when its id is positive, then calls
 * onViewReady, the hook subclasses use to set up their views. It also turns the toolbar's home
 * item into a back press and offers keyboard and focus helpers that go through the input method
 * service.
 */
package app.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseActivity extends AppCompatActivity {

    public abstract int getLayoutId();

    public void onViewReady() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Only a positive layout id is set as content view
        Number layoutId = getLayoutId();
        // An id of 0 or below skips setContentView, yet onViewReady still runs, with no layout set
        // by this class.
        Integer validLayoutId = layoutId.intValue() > 0 ? (Integer) layoutId : null;
        if (validLayoutId != null) {
            setContentView(layoutId.intValue());
        }
        onViewReady();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem == null) {
            Intrinsics.checkNotNullParameter(null, "item");
            throw null;
        } else if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        } else {
            onBackPressed();
            return true;
        }
    }

    // The three names the screens' helpers look views up by; a subclass may cache the views.
    public View findCachedViewById(int viewId) {
        // All three lookups end in this method, so overriding this one changes the other two as
        // well.
        return findViewById(viewId);
    }

    public View findCachedView(int viewId) {
        return findCachedViewById(viewId);
    }

    public View _$_findCachedViewById(int viewId) {
        return findCachedView(viewId);
    }

    // Sets up the screen's views; a screen that has one runs it from onViewReady
    public void initViews() {
    }

    // Puts the caret after the text, so typing goes on from there
    public final void moveCursorToEnd(EditText editText) {
        editText.setSelection(editText.getText().length());
    }

    public final void hideKeyboard() {
        View currentFocus = getCurrentFocus();
        // With no focused view there is no window token to pass, so nothing is hidden.
        if (currentFocus != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    public final void clearFocusAndHideKeyboard(EditText editText) {
        // A null target throws with the parameter name; focus is cleared before the keyboard is
        // hidden.
        if (editText != null) {
            editText.clearFocus();
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
            return;
        }
        Intrinsics.checkNotNullParameter(null, "target");
        throw null;
    }

    public final void focusAndShowKeyboard(EditText editText) {
        if (editText != null) {
            editText.requestFocus();
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, 0);
            return;
        }
        Intrinsics.checkNotNullParameter(null, "target");
        throw null;
    }
}
