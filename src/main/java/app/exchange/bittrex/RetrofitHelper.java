package app.exchange.bittrex;

import app.data.json.SortingAdapterHolder;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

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
            Intrinsics.checkNotNullParameter(null, "moshiHelper");
            throw null;
        }
        this.moshiHelper = moshiHelper;

        // timeouts of 5, 15 and 10 seconds
        OkHttpClient okClient = new OkHttpClient.Builder()
                .connectTimeout(5L, TimeUnit.SECONDS)
                .readTimeout(15L, TimeUnit.SECONDS)
                .writeTimeout(10L, TimeUnit.SECONDS)
                // The header interceptor is registered first, ahead of the logging interceptor.
                .addInterceptor(UserAgentInterceptor.INSTANCE)
                // HTTP logging, switched off
                .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
                .build();

        // The system property bittrex.url points the app at another server, such as a local one.
        String url = System.getProperty("bittrex.url", "https://api.bittrex.com/");
        api = new Retrofit.Builder()
                .baseUrl(url)
                .client(okClient)
                .addConverterFactory(MoshiConverterFactory.create(moshiHelper.moshi))
                .build()
                .create(BittrexApi.class);
    }

}
