package app.exchange.bittrex;

import v.a0_2;
import v.g0;
import v.k0;
import v.q0.h.f;

// sets the User-Agent and Accept headers on every request
public final class UserAgentInterceptor implements a0_2 {

    /**
     * The interceptor keeps no state, so this one shared instance serves every client.
     */
    public static final UserAgentInterceptor INSTANCE = new UserAgentInterceptor();

    @Override
    public final k0 a(a0_2.a chain) {
        g0.a builder =
                ((f) chain).e_4.c();

        builder.c.c("User-Agent", "");
        builder.c.c("Accept", "application/json");
        // The chain continues with this rebuilt request, not the one it received.
        g0 modifiedRequest = builder.a();
        // Continue with the modified request.
        return ((f) chain).a(
                modifiedRequest, ((f) chain).b, ((f) chain).c);
    }

}
