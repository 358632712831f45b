package app.data.json;

import com.nexus.trader.data.model.local.sorting.SortingModelJsonAdapter;

import e.f.a.v_2;

/**
 * Builds one Moshi instance and one sorting adapter on construction and keeps both for the
 * holder's lifetime.
 */
public final class SortingAdapterHolder {

    /* PROPERTY DECLARATION */
    public final SortingModelJsonAdapter sortingAdapter;
    public final v_2 moshi;


    /* INITIALIZER SECTION */
    public SortingAdapterHolder() {
        // Moshi instance built from an empty builder
        v_2.a builder = new v_2.a();
        moshi = new v_2(builder);
        // The adapter is built from the Moshi instance set on the previous line, so the two lines
        // must stay in this order.
        sortingAdapter = new SortingModelJsonAdapter(moshi);
    }


    /* PROPERTY REFERENCE SECTION */
    public final SortingModelJsonAdapter getSortingAdapter() {
        return sortingAdapter;
    }
}
