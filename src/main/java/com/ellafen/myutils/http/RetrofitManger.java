package com.ellafen.myutils.http;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One shared Retrofit. The server address is the system property "server.url", read on every
 * call; the instance is rebuilt when it changes.
 */
public class RetrofitManger {
    private static Retrofit retrofit;
    private static String baseUrl;

    public static synchronized Retrofit initRetrofit() {
        String url = System.getProperty("server.url", "http://localhost:8080/");
        if (retrofit == null || !url.equals(baseUrl)) {
            retrofit = new Retrofit.Builder().baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create()).build();
            baseUrl = url;
        }
        return retrofit;
    }
}
