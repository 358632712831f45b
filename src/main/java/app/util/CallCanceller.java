package app.util;

import u.p_2;
import u.u.c.h;

import y.d;

// function that cancels the wrapped call when invoked
public final class CallCanceller extends h implements u.u.b.b {
    public final d call;

    /**
     * The Throwable argument is ignored, and every invocation cancels the wrapped call.
     */
    @Override
    public Object a(Object argument) {
        Throwable cause = (Throwable) argument;
        this.call.cancel();
        return p_2.a;
    }

    public CallCanceller(d call) {
        super(1);
        this.call = call;
    }
}
