package com.landelor.app.ngo.retrofit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The shared Retrofit client. The shop's address is the system property "ngo.baseUrl" when set,
 * else the charity's own site; the client is built again when the setting changes.
 */
public class NetworkClient {

    private static final String BASE_URL = "https://ngo-site.example/";
    private static Retrofit retrofit;

    public static Retrofit getClient() {
        String baseUrl = System.getProperty("ngo.baseUrl", BASE_URL);
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
