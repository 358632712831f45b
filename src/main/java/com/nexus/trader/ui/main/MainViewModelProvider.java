/*
 * Lazy initializer that MainActivity uses for its view model; invoke asks Koin's ViewModelCompat
 * for a MainViewModel scoped to the given owner.
 */
package com.nexus.trader.ui.main;

import app.main.viewmodel.MainViewModel;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.android.compat.ViewModelCompat;
import org.koin.core.qualifier.Qualifier;

public final class MainViewModelProvider extends Lambda implements Function0 {
    public final LifecycleOwner owner;
    public final Qualifier qualifier;
    public final Function0 parameters;

    @Override
    public Object invoke() {
        // The owner is cast to ViewModelStoreOwner, so an owner that is not one throws
        // ClassCastException; a null qualifier or parameters value is passed through unchanged.
        return ViewModelCompat.getViewModel(LazyKt.lazy(() -> (ViewModelStoreOwner) owner), MainViewModel.class, qualifier, parameters);
    }

    public MainViewModelProvider(LifecycleOwner owner, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.owner = owner;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }
}
