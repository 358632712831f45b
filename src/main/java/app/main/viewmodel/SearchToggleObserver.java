/*
 * Switches the toolbar between its normal and search layouts whenever the observed Boolean
 * changes. Each change starts an animated transition on the toolbar root, then swaps the search
 * icon and flips the visibility of the exchange spinner, the volume text and the search field.
 * Entering search shows the close icon and focuses the field with the keyboard open. Leaving
 * search restores the search icon, hides the keyboard, clears the query and hides the field.
 */
package app.main.viewmodel;

import android.graphics.drawable.Drawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import com.nexus.trader.ui.main.MainActivity;

import app.resources.ResourceIds;

import java.util.ArrayList;

public final class SearchToggleObserver<T> implements Observer<T> {
    public final MainActivity activity;
    public final TransitionSet transition;
    public final Drawable closeIcon;
    public final Drawable searchIcon;

    @Override
    public final void onChanged(T value) {
        // Unboxing means a null value throws NullPointerException, so the observed data must hold
        // true or false.
        boolean isEditing = (Boolean) value;

        ConstraintLayout rootView = (ConstraintLayout) activity.findCachedView(ResourceIds.layoutToolbar);
        // Stop transitions still pending or running on the toolbar before starting a new one
        TransitionManager.endTransitions(rootView);
        // The transition begins before any visibility change, so it captures the starting layout
        // and animates to the new one.
        TransitionManager.beginDelayedTransition(rootView, transition);

        if (isEditing) {
            ((ImageView) activity.findCachedView(ResourceIds.ivSearch)).setImageDrawable(closeIcon);
            Spinner spinnerExchange = (Spinner) activity.findCachedView(ResourceIds.spinnerExchange);
            // 8 is View.GONE and 0 is View.VISIBLE. GONE removes the spinner from the layout
            // rather than just hiding it.
            spinnerExchange.setVisibility(8);
            TextView tvExchangeVolume = (TextView) activity.findCachedView(ResourceIds.tvExchangeVolume);
            tvExchangeVolume.setVisibility(8);
            EditText etSearch = (EditText) activity.findCachedView(ResourceIds.etSearch);
            etSearch.setVisibility(0);
            EditText searchField = (EditText) activity.findCachedView(ResourceIds.etSearch);
            activity.focusAndShowKeyboard(searchField);
        } else {
            ((ImageView) activity.findCachedView(ResourceIds.ivSearch)).setImageDrawable(searchIcon);
            Spinner spinnerExchange = (Spinner) activity.findCachedView(ResourceIds.spinnerExchange);
            spinnerExchange.setVisibility(0);
            TextView tvExchangeVolume = (TextView) activity.findCachedView(ResourceIds.tvExchangeVolume);
            tvExchangeVolume.setVisibility(0);
            EditText searchField = (EditText) activity.findCachedView(ResourceIds.etSearch);
            activity.clearFocusAndHideKeyboard(searchField);
            EditText etSearch = (EditText) activity.findCachedView(ResourceIds.etSearch);
            // Clearing the text when search closes means reopening it starts from an empty field.
            etSearch.getText().clear();
            EditText hiddenSearch = (EditText) activity.findCachedView(ResourceIds.etSearch);
            hiddenSearch.setVisibility(8);
        }
    }

    public SearchToggleObserver(MainActivity activity, TransitionSet transition, Drawable closeIcon, Drawable searchIcon) {
        this.activity = activity;
        this.transition = transition;
        this.closeIcon = closeIcon;
        this.searchIcon = searchIcon;
    }
}
