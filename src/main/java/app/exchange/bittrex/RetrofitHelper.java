package app.exchange.bittrex;

import app.data.json.SortingAdapterHolder;
import app.logging.LoggingInterceptor;

import e.f.a.v_2;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import u.u.c.g;

import v.j;
import v.q0.e_2;
import v.z_2;

import y.d0;
import y.h0;
import y.i0;
import y.l;

/*
* Sets up the connection to the bittrex server using okhttp library and enables retrofit to make 
* http request using an okhttp instance and the BittrexApi interface
* */

public final class RetrofitHelper {

    public final SortingAdapterHolder moshiHelper;
    public final BittrexApi api;

    public RetrofitHelper(SortingAdapterHolder moshiHelper) {
        // A null helper always ends in a throw before any field is set.
        if (moshiHelper == null) {
            g.a("moshiHelper");
            throw null;
        }
        this.moshiHelper = moshiHelper;

        // initialise retrofit object
        d0 platform = d0.b;
        List converterFactories = new ArrayList<>();
        ArrayList callAdapterFactories = new ArrayList<>();
        // end of retrofit initialisation

        v.d0.b builder = new v.d0.b();

        // timeouts of 5, 15 and 10 seconds
        builder.y = e_2.a("timeout", 5L, TimeUnit.SECONDS);
        builder.z = e_2.a("timeout", 15L, TimeUnit.SECONDS);
        builder.A = e_2.a("timeout", 10L, TimeUnit.SECONDS);

        // The header interceptor is registered first, ahead of the logging interceptor.
        builder.a(UserAgentInterceptor.INSTANCE);

        // HTTP logging, switched off
        LoggingInterceptor loggingInterceptor = new LoggingInterceptor();
        // Level.NONE keeps logging off, so the null check below cannot fire with this constant.
        LoggingInterceptor.Level level = LoggingInterceptor.Level.NONE;
        if (level == null) throw new NullPointerException("level == null. Use Level.NONE instead.");
        loggingInterceptor.level = level;
        builder.a(loggingInterceptor);

        v.d0 okClient = new v.d0(builder);
        j.a clientFactory = Objects.requireNonNull(
                (j.a) Objects.requireNonNull(okClient, "client == null"), "factory == null");

        String url = "https://api.bittrex.com/";
        Objects.requireNonNull(url, "baseUrl == null");
        z_2 baseUrl = z_2.d(url);
        Objects.requireNonNull(baseUrl, "baseUrl == null");
        List<String> pathSegments = baseUrl.f;
        // A trailing slash leaves an empty last path segment, so relative paths such as
        // "v3/balances" resolve beneath the base rather than replacing its last segment.
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException((new StringBuilder())
                    .append("baseUrl must end in /: ").append(baseUrl).toString());
        } else {

            v_2 moshi = moshiHelper.moshi;
            if (moshi == null) {
                throw new NullPointerException("moshi == null");
            }

            converterFactories.add((l.a) Objects.requireNonNull(
                    new y.n0.a.a(moshi, false, false, false), "factory == null"));

            if (clientFactory == null) {
                clientFactory = new v.d0(new v.d0.b());
            }

            Executor executor = platform.a();
            List callAdapterFactoryArrayList = new ArrayList(callAdapterFactories);
            callAdapterFactoryArrayList.addAll(platform.a(executor));
            // The capacity is sized exactly: the first converter, plus one Moshi factory, plus one
            // optional platform converter gives 2 or 3.
            List converters = new ArrayList(1 + converterFactories.size()
                    + (platform.a ? 1 : 0));
            // Converter factories are tried in list order, so this entry takes precedence over the
            // Moshi factory added next.
            converters.add(new y.c());
            converters.addAll(converterFactories);
            converters.addAll(platform.a
                    ? Collections.singletonList(y.z_2.a) : Collections.emptyList());
            i0 retrofit = new i0(clientFactory, baseUrl,
                    Collections.unmodifiableList(converters),
                    Collections.unmodifiableList(callAdapterFactoryArrayList), executor, false);
            Class service = BittrexApi.class;
            // java.lang.reflect.Proxy can only implement interfaces, so a class here is rejected.
            if (!service.isInterface()) {
                throw new IllegalArgumentException("API declarations must be interfaces.");
            } else {
                // This is a breadth-first walk over the service and all its superinterfaces, and
                // any generic one is rejected. BittrexApi declares no type parameters and extends
                // nothing, so the loop runs once.
                ArrayDeque arrayDeque = new ArrayDeque(1);
                arrayDeque.add(service);
                while (!arrayDeque.isEmpty()) {
                    Class candidate = (Class) arrayDeque.removeFirst();
                    if (candidate.getTypeParameters().length != 0) {
                        StringBuilder message = (new StringBuilder())
                                .append("Type parameters are unsupported on ");
                        message = message.append(candidate.getName());
                        if (candidate != service) {
                            message.append(" which is an interface of ")
                                    .append(service.getName());
                        }

                        throw new IllegalArgumentException(message.toString());
                    }

                    Collections.addAll(arrayDeque, candidate.getInterfaces());
                }

                // This pass runs only when the flag on the instance is set, and static methods are
                // skipped.
                if (retrofit.f) {
                    platform = d0.b;
                    Method[] methods = service.getDeclaredMethods();
                    int methodCount = methods.length;

                    for (int index = 0; index < methodCount; ++index) {
                        Method method = methods[index];
                        if (!platform.a(method)
                                && !Modifier.isStatic(method.getModifiers())) {
                            retrofit.a(method);
                        }
                    }
                }
                // One proxy routes every BittrexApi method through a single handler, and the
                // helper exposes it as api.
                Object proxy = Proxy.newProxyInstance(service.getClassLoader(),
                        new Class[]{service}, new h0(retrofit, service));
                g.a(proxy, "createRetrofit(UrlConsta\u2026e(BittrexApi::class.java)");
                api = ((BittrexApi) proxy);
            }
        }
    }

}
