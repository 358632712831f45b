package app.main.viewmodel;

import android.graphics.drawable.Drawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.nexus.trader.ui.main.MainActivity;

import app.resources.ResourceIds;

import java.util.ArrayList;

/**
 * Switches the toolbar between search mode and the exchange picker, animating the change.
 */
public final class SearchToggleObserver<T> implements r.q.r_2<T> {
    public final MainActivity activity;
    public final r.w.r_2 transition;
    public final Drawable closeIcon;
    public final Drawable searchIcon;

    @Override
    public final void a(T value) {
        boolean isEditing = (Boolean) value;

        ConstraintLayout rootView = (ConstraintLayout) activity.findCachedView(ResourceIds.layoutToolbar);
        r.w.r_2 toolbarTransition = transition;
        // Stop transitions still pending or running on the toolbar before starting a new one
        r.w.p_2.c.remove(rootView);
        // A copy is iterated, in reverse, so that ending each running transition can't change the
        // list being walked.
        ArrayList runningTransitions = (ArrayList) r.w.p_2.a().getOrDefault(rootView, null);
        if (runningTransitions != null && !runningTransitions.isEmpty()) {
            ArrayList copy = new ArrayList<>(runningTransitions);
            int index = copy.size();
            while (--index >= 0) {
                ((r.w.l) copy.get(index)).a(rootView);
            }
        }
        // The new transition must be set up before the visibility changes below, so that they get
        // animated.
        r.w.p_2.a(rootView, toolbarTransition);

        // Editing shows the search field with a close icon and hides the spinner and volume (8 is
        // GONE).
        if (isEditing) {
            ((ImageView) activity.findCachedView(ResourceIds.ivSearch)).setImageDrawable(closeIcon);
            Spinner spinnerExchange = (Spinner) activity.findCachedView(ResourceIds.spinnerExchange);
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
            // Leaving search hides the keyboard, clears the query and hides the field, so
            // reopening starts empty.
            activity.clearFocusAndHideKeyboard(searchField);
            EditText etSearch = (EditText) activity.findCachedView(ResourceIds.etSearch);
            etSearch.getText().clear();
            EditText hiddenSearch = (EditText) activity.findCachedView(ResourceIds.etSearch);
            hiddenSearch.setVisibility(8);
        }
    }

    public SearchToggleObserver(MainActivity activity, r.w.r_2 transition, Drawable closeIcon, Drawable searchIcon) {
        this.activity = activity;
        this.transition = transition;
        this.closeIcon = closeIcon;
        this.searchIcon = searchIcon;
    }
}
