/*
 * Builds one shared OkHttp client and one Retrofit instance when the class first loads. These use
 * 10-second connect and read timeouts, the logging and auth HttpInterceptor, a base URL from the
 * travel.base_url system property or else BASE_URL, Gson JSON conversion, and
 * CommonCallAdapterFactory for the wrapper return types. getService creates every API proxy from
 * that one Retrofit instance.
 */
package com.sytalia.travel.net;

import com.sytalia.travel.net.data.CommonCallAdapterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpUtils {

    public static final String BASE_URL = "https://www.app-server.example:8082";


    public static final String API_PREFIX = "/webapi/";

    /**
     * Milliseconds: 10 * 1000 = 10000 ms, which is 10 seconds.
     */
    private static final int DEFAULT_TIMEOUT = 10 * 1000;

    static OkHttpClient httpClient;
    static Retrofit retrofit;

    static {
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS);

        httpClientBuilder.interceptors().clear();
        httpClientBuilder.addInterceptor(new HttpInterceptor());
        httpClient = httpClientBuilder.build();

        retrofit = new Retrofit.Builder()
                .client(httpClient)
                .baseUrl(System.getProperty("travel.base_url", BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(new CommonCallAdapterFactory())
                .build();
    }

    public static <T> T getService(Class<T> serviceClass) {
        return retrofit.create(serviceClass);
    }

}
