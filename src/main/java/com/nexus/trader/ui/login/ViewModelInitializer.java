/*
 * A Function0 that LoginActivity passes to LazyKt.lazy. When the lazy is first read, it asks
 * Koin's ViewModelCompat for a LoginViewModel bound to the stored owner, with the stored qualifier
 * and parameter supplier.
 */
package com.nexus.trader.ui.login;

import app.login.LoginViewModel;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.android.compat.ViewModelCompat;
import org.koin.core.qualifier.Qualifier;

public final class ViewModelInitializer extends Lambda implements Function0 {
    public final LifecycleOwner owner;
    public final Qualifier qualifier;
    public final Function0 parameters;

    public ViewModelInitializer(LifecycleOwner owner, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.owner = owner;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public Object invoke() {
        // The owner is cast to ViewModelStoreOwner, so an owner that is not one makes this cast
        // throw when the lazy is first read.
        return ViewModelCompat.getViewModel(LazyKt.lazy(() -> (ViewModelStoreOwner) owner), LoginViewModel.class, qualifier, parameters);
    }
}
