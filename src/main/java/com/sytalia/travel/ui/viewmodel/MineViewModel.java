/*
 * Sends a logout request on the network executor and posts the service's response to
 * logoutUserLiveData. Checking the result is left to the observer.
 */
package com.sytalia.travel.ui.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.sytalia.travel.AppExecutors;
import com.sytalia.travel.base.BaseViewModel;
import com.sytalia.travel.net.HttpApiService;
import com.sytalia.travel.net.HttpUtils;
import com.sytalia.travel.net.data.ApiResponse;

public class MineViewModel extends BaseViewModel {

    public MineViewModel(Application application) {
        super(application);
    }

    public final MutableLiveData<ApiResponse> logoutUserLiveData = new MutableLiveData<>();

    public void logoutUser() {
        AppExecutors.runNetworkIO(() -> {
            ApiResponse response = HttpUtils.getService(HttpApiService.class).logoutUser();
            logoutUserLiveData.postValue(response);
        });
    }
}
