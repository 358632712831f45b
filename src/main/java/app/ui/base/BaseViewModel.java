package app.ui.base;

import androidx.lifecycle.LiveData;

import app.auth.AuthLevel;
import app.ui.util.SingleLiveEvent;

import p.a.a0_2;
import p.a.o;
import p.a.o0;
import p.a.s1;

import r.q.q_2;
import r.q.v_2;
import r.w.z_2;

import u.s.e_2;
import u.u.c.g;

import x.b.b.c;

/**
 * Base view model holding a job for its coroutine scope, one-shot message and error events, and
 * the current auth level.
 */
public abstract class BaseViewModel extends v_2 implements a0_2, c {
    public final o job = new s1(null);
    public final SingleLiveEvent<String> messages = new SingleLiveEvent<>();
    public final SingleLiveEvent<String> errorMessages = new SingleLiveEvent<>();
    public final q_2<AuthLevel> authState = new q_2<>();

    public final LiveData<AuthLevel> getAuthState() {
        return this.authState;
    }

    @Override
    public e_2 f() {
        // Scope context is the o0.c_3 dispatcher plus this model's job, so cancelling the job
        // stops every coroutine started here.
        return z_2.a(o0.c_3).plus(this.job);
    }

    public final LiveData<String> getMessages() {
        return this.messages;
    }

    public final LiveData<String> getErrorMessages() {
        return this.errorMessages;
    }

    public final q_2<AuthLevel> getAuthStateSource() {
        return this.authState;
    }

    public final void postMessage(String str) {
        if (str != null) {
            // A SingleLiveEvent is delivered to observers once, so a message is not shown again
            // when the screen is recreated.
            this.messages.b(str);
        } else {
            g.a("message");
            throw null;
        }
    }

    public final void postError(String str) {
        if (str != null) {
            this.errorMessages.b(str);
        } else {
            g.a("message");
            throw null;
        }
    }

    @Override
    public x.b.b.a a() {
        return u.r.a.a();
    }

    // Cancels the coroutines started in this model's scope
    @Override
    public void d() {
        u.r.a.a(this.job, null, 1, null);
    }

    public final boolean isAuthorized() {
        // Checks for AUTHORIZED only; a null or any other level counts as not authorized.
        return this.authState.a() == AuthLevel.AUTHORIZED;
    }
}
