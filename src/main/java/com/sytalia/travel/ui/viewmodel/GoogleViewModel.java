/*
 * Runs a paged street search by keyword and a logout request, each on the network executor. Each
 * service response is posted to its own LiveData for the observing screen.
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
import com.sytalia.travel.net.req.StreetByTypeReq;
import com.sytalia.travel.net.res.StreetResponse;
import com.sytalia.travel.utils.LogUtils;

public class GoogleViewModel extends BaseViewModel {

    public GoogleViewModel(Application application) {
        super(application);
    }

    public final MutableLiveData<DataResponse<StreetResponse>> googleByTypeStreetLiveData = new MutableLiveData<>();

    public final MutableLiveData<ApiResponse> logoutUserLiveData = new MutableLiveData<>();


    /**
     * page and rows go unchanged into StreetByTypeReq. Successive calls are not ordered, so an
     * older page can be posted after a newer one.
     */
    public void getStreetDataByType(String keyword,int page,int rows) {
        LogUtils.d("getStreetDataByType");
        AppExecutors.runNetworkIO(() -> {
            StreetByTypeReq req=new StreetByTypeReq(keyword,page,rows);
            DataResponse<StreetResponse> response = HttpUtils.getService(HttpApiService.class).getStreetDataByType(req);
            LogUtils.d(response.toString());
            googleByTypeStreetLiveData.postValue(response);
        });
    }

    /**
     * The response is posted whatever it says; deciding whether it succeeded is left to the
     * observer.
     */
    public void logoutUser() {
        AppExecutors.runNetworkIO(() -> {
            ApiResponse response = HttpUtils.getService(HttpApiService.class).logoutUser();
            logoutUserLiveData.postValue(response);
        });
    }
}
