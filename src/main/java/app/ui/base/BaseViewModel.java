/*
 * Base for view models: gives each model a coroutine scope tied to its own job, message and error
 * streams, and an auth level holder. Subclasses post text through postMessage and postError, which
 * screens observe through the read-only getters; clearing the model cancels the job.
 */
package app.ui.base;

import androidx.lifecycle.LiveData;

import app.auth.AuthLevel;
import app.ui.util.SingleLiveEvent;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import org.koin.core.component.KoinComponent;

public abstract class BaseViewModel extends ViewModel implements CoroutineScope, KoinComponent {
    /**
     * Parent job for every coroutine launched in this scope; it is created with no parent of its
     * own.
     */
    public final CompletableJob job = JobKt.Job(null);
    public final SingleLiveEvent<String> messages = new SingleLiveEvent<>();
    public final SingleLiveEvent<String> errorMessages = new SingleLiveEvent<>();
    /**
     * Exposed read-only through getAuthState and writable through getAuthStateSource.
     */
    public final MutableLiveData<AuthLevel> authState = new MutableLiveData<>();

    public final LiveData<AuthLevel> getAuthState() {
        return this.authState;
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        // Scope context is the main dispatcher plus this model's job, so cancelling the job
        // stops every coroutine started here.
        return Dispatchers.getMain().plus(this.job);
    }

    public final LiveData<String> getMessages() {
        return this.messages;
    }

    public final LiveData<String> getErrorMessages() {
        return this.errorMessages;
    }

    public final MutableLiveData<AuthLevel> getAuthStateSource() {
        return this.authState;
    }

    public final void postMessage(String str) {
        if (str != null) {
            // LiveData.setValue must run on the main thread, so callers off it must switch first;
            // a null message throws instead.
            this.messages.setValue(str);
        } else {
            Intrinsics.checkNotNullParameter(null, "message");
            throw null;
        }
    }

    public final void postError(String str) {
        if (str != null) {
            this.errorMessages.setValue(str);
        } else {
            Intrinsics.checkNotNullParameter(null, "message");
            throw null;
        }
    }

    @Override
    public org.koin.core.Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    // Cancels the coroutines started in this model's scope
    @Override
    public void onCleared() {
        this.job.cancel((java.util.concurrent.CancellationException) null);
    }

    public final boolean isAuthorized() {
        // A null auth value, before anything has been set, counts as not authorized.
        return this.authState.getValue() == AuthLevel.AUTHORIZED;
    }
}
