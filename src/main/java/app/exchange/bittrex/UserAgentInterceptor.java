package app.exchange.bittrex;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

// sets the User-Agent and Accept headers on every request
public final class UserAgentInterceptor implements Interceptor {

    /**
     * The interceptor keeps no state, so this one shared instance serves every client.
     */
    public static final UserAgentInterceptor INSTANCE = new UserAgentInterceptor();

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder builder =
                chain.request().newBuilder();

        builder.header("User-Agent", "");
        builder.header("Accept", "application/json");
        // The chain continues with this rebuilt request, not the one it received.
        // Continue with the modified request.
        return chain.proceed(builder.build());
    }

}
