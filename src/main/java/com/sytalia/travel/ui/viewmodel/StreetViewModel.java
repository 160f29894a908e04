/*
 * Fetches the street city list, street pages by city or by type, and logout, each on the network
 * executor and each feeding its own LiveData. By-city results pass through a request counter on
 * the main thread, which drops stale responses. The other requests post whatever arrives.
 */
package com.sytalia.travel.ui.viewmodel;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.sytalia.travel.AppExecutors;
import com.sytalia.travel.base.BaseViewModel;
import com.sytalia.travel.net.HttpApiService;
import com.sytalia.travel.net.HttpUtils;
import com.sytalia.travel.net.data.ApiResponse;
import com.sytalia.travel.net.data.DataResponse;
import com.sytalia.travel.net.req.StreetByCityReq;
import com.sytalia.travel.net.req.StreetByTypeReq;
import com.sytalia.travel.net.res.CityResponse;
import com.sytalia.travel.net.res.StreetResponse;
import com.sytalia.travel.utils.LogUtils;

public class StreetViewModel extends BaseViewModel {

    public StreetViewModel(Application application) {
        super(application);
    }

    public final MutableLiveData<ApiResponse> dealFriendLiveData = new MutableLiveData<>();
    public final MutableLiveData<ApiResponse> deleteFriendLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<CityResponse>> getCityLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<StreetResponse>> byCityStreetLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<StreetResponse>> byTypeStreetLiveData = new MutableLiveData<>();

    public final MutableLiveData<ApiResponse> logoutUserLiveData = new MutableLiveData<>();

    public void getCityList() {
        LogUtils.d("getCityList");
        AppExecutors.runNetworkIO(() -> {
            DataResponse<CityResponse> response = HttpUtils.getService(HttpApiService.class).getStreetCity();
            getCityLiveData.postValue(response);
        });
    }


    /**
     * Counts by-city requests on the main thread; only the latest one's response is delivered.
     */
    private int byCityRequest;

    public void getStreetDataByCity(String keyword,int page,int rows) {
        LogUtils.d("getStreetDataByCity");
        // Incremented on the caller's thread. That must be the main thread, because the check
        // below reads the counter there without locking.
        int request = ++byCityRequest;
        AppExecutors.runNetworkIO(() -> {
            StreetByCityReq req=new StreetByCityReq(keyword,page,rows);
            DataResponse<StreetResponse> response = HttpUtils.getService(HttpApiService.class).getStreetDataByCity(req);
            // Moving back to the main thread lets the check and setValue run without racing.
            // Example: calls A and B get numbers 1 and 2. If A's response lands after B's, 1 != 2
            // and A's response is dropped.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (request == byCityRequest) byCityStreetLiveData.setValue(response);
            });
        });
    }



    /**
     * Unlike the by-city search, these responses are not filtered, so a reply that arrives late
     * can overwrite a newer one.
     */
    public void getStreetDataByType(String keyword,int page,int rows) {
        LogUtils.d("getStreetDataByType");
        AppExecutors.runNetworkIO(() -> {
            StreetByTypeReq req=new StreetByTypeReq(keyword,page,rows);
            DataResponse<StreetResponse> response = HttpUtils.getService(HttpApiService.class).getStreetDataByType(req);
            byTypeStreetLiveData.postValue(response);
        });
    }


    public void logoutUser() {
        AppExecutors.runNetworkIO(() -> {
            ApiResponse response = HttpUtils.getService(HttpApiService.class).logoutUser();
            logoutUserLiveData.postValue(response);
        });
    }
}
