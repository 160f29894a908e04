/*
 * Checks on the network executor whether a given city is free and posts the service response to
 * cityFreeLiveData. This is the only request the class makes.
 */
package com.sytalia.travel.ui.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.sytalia.travel.AppExecutors;
import com.sytalia.travel.base.BaseViewModel;
import com.sytalia.travel.net.HttpApiService;
import com.sytalia.travel.net.HttpUtils;
import com.sytalia.travel.net.data.ApiResponse;
import com.sytalia.travel.net.data.DataResponse;
import com.sytalia.travel.net.req.CityFreeReq;
import com.sytalia.travel.net.res.IsCityFreeRes;
import com.sytalia.travel.net.res.QueryFriendRes;

public class MainViewModel extends BaseViewModel {

    public MainViewModel(Application application) {
        super(application);
    }

    public final MutableLiveData<ApiResponse> addFriendLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<QueryFriendRes>> queryFriendLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<IsCityFreeRes>> cityFreeLiveData = new MutableLiveData<>();


    /**
     * Each call posts its own response. Because postValue is used, several quick calls can leave
     * observers seeing only the last value posted before the main thread ran.
     */
    public void isCityFree(String city) {
        AppExecutors.runNetworkIO(() -> {
            CityFreeReq req = new CityFreeReq(city);
            DataResponse<IsCityFreeRes> response = HttpUtils.getService(HttpApiService.class).isCityFree(req);
            cityFreeLiveData.postValue(response);
        });
    }
}
