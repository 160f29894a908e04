/*
 * Gives a screen four asynchronous lookups that publish through LiveData. Two are service calls
 * through HttpUtils, one for app config and one for whether a city is free. The other two are raw
 * GET requests, made with OkHttp, to URLs the caller supplies. Every method moves its work to the
 * network executor, and results reach observers through postValue after the method has returned.
 * The raw requests build a fresh client with 40-second timeouts on each call.
 */
package com.sytalia.travel.ui.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.sytalia.travel.AppExecutors;
import com.sytalia.travel.base.BaseViewModel;
import com.sytalia.travel.bean.BaiduStreetSearchBean;
import com.sytalia.travel.net.BaseReq;
import com.sytalia.travel.net.HttpApiService;
import com.sytalia.travel.net.HttpUtils;
import com.sytalia.travel.net.data.DataResponse;
import com.sytalia.travel.net.req.CityFreeReq;
import com.sytalia.travel.net.res.ConfigRes;
import com.sytalia.travel.net.res.IsCityFreeRes;
import com.sytalia.travel.utils.LogUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import android.text.TextUtils;

import com.google.gson.Gson;

public class BaiduStreetModel extends BaseViewModel {

    public BaiduStreetModel(Application application) {
        super(application);
    }

    /**
     * Receives the raw body text of a successful by-type request. Non-success statuses and
     * failures post nothing here.
     */
    public final MutableLiveData<String> baiduStreetLiveData = new MutableLiveData<>();
    /**
     * Receives the parsed search result, or null when a successful response had an empty body.
     */
    public final MutableLiveData<BaiduStreetSearchBean> baiduStreetModelLiveData = new MutableLiveData<>();

    public final MutableLiveData<DataResponse<IsCityFreeRes>> cityFreeLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<ConfigRes>> configLiveData = new MutableLiveData<>();

    /**
     * Measured in seconds; the value is applied separately to connect, read and write timeouts.
     */
    private static final long TIME_OUT = 40;

    public void findConfig() {
        AppExecutors.runNetworkIO(() -> {
            DataResponse<ConfigRes> response = HttpUtils.getService(HttpApiService.class).findConfig(new BaseReq());
            configLiveData.postValue(response);
        });
    }

    public void isCityFree(String city) {
        AppExecutors.runNetworkIO(() -> {
            CityFreeReq req = new CityFreeReq(city);
            DataResponse<IsCityFreeRes> response = HttpUtils.getService(HttpApiService.class).isCityFree(req);
            cityFreeLiveData.postValue(response);
        });
    }

    public void getStreetDataByType(String url) {
        LogUtils.d("getStreetDataByType");
        AppExecutors.runNetworkIO(() -> {
            // enqueue returns at once, and the callback later runs on OkHttp's dispatcher thread.
            // That is why the result is delivered with postValue rather than setValue.
            getOkHttpClient().newCall(new Request.Builder().url(url).headers(getHeaders()).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    onError();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        // A status outside 2xx enters neither branch, so nothing is posted.
                        if (response.isSuccessful()){
                            String data=response.body().string();
                            LogUtils.d(data);
                            baiduStreetLiveData.postValue(data);
                        }
                    }catch (Exception e){
                        onError();
                    } finally {
                        // Closing in finally releases the connection even when reading the body
                        // throws.
                        response.close();
                    }
                }

                private void onError() {
                }
            });
        });
    }

    public void getSearchAddress(String url) {
        LogUtils.d("getSearchAddress");
        AppExecutors.runNetworkIO(() -> {
            getOkHttpClient().newCall(new Request.Builder().url(url).headers(getHeaders()).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    onError();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (response.isSuccessful()){
                            String data=response.body().string();
                            LogUtils.d(data);
                            // An empty body is posted as null rather than parsed. Malformed JSON
                            // throws into the catch below, and then nothing is posted.
                            if (!TextUtils.isEmpty(data)) {

                                BaiduStreetSearchBean baiduStreetSearchBean = new Gson().fromJson(data, BaiduStreetSearchBean.class);
                                baiduStreetModelLiveData.postValue(baiduStreetSearchBean);
                            }else {
                                baiduStreetModelLiveData.postValue(null);
                            }
                        }
                    }catch (Exception e){
                        onError();
                    } finally {
                        response.close();
                    }
                }

                private void onError() {
                }
            });
        });
    }



    /**
     * Returns an empty header set, so requests carry only OkHttp's default headers.
     */
    private Headers getHeaders() {
        Headers.Builder builder = new Headers.Builder();
        return builder.build();
    }

    /**
     * A new client is built for every call, so requests share no connection pool or dispatcher.
     */
    private OkHttpClient getOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(TIME_OUT, TimeUnit.SECONDS);
        builder.readTimeout(TIME_OUT, TimeUnit.SECONDS);
        builder.writeTimeout(TIME_OUT, TimeUnit.SECONDS);
        return builder.build();
    }

}
