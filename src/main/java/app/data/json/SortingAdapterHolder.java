package app.data.json;

import com.nexus.trader.data.model.local.sorting.SortingModelJsonAdapter;

import com.squareup.moshi.Moshi;

/**
 * Builds one Moshi instance and one sorting adapter on construction and keeps both for the
 * holder's lifetime.
 */
public final class SortingAdapterHolder {

    /* PROPERTY DECLARATION */
    public final SortingModelJsonAdapter sortingAdapter;
    public final Moshi moshi;


    /* INITIALIZER SECTION */
    public SortingAdapterHolder() {
        // Moshi instance built from an empty builder
        moshi = new Moshi.Builder().build();
        // The adapter is built from the Moshi instance set on the previous line, so the two lines
        // must stay in this order.
        sortingAdapter = new SortingModelJsonAdapter(moshi);
    }


    /* PROPERTY REFERENCE SECTION */
    public final SortingModelJsonAdapter getSortingAdapter() {
        return sortingAdapter;
    }
}
