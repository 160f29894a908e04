/*
 * Loads the product list and creates orders, each as one service call on the network executor that
 * posts its response to LiveData. createOrder copies the name, id and price from the chosen
 * product entry into the order request. It adds the sender's details and the pay type to that
 * request.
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
import com.sytalia.travel.net.req.CreatrOrderReq;
import com.sytalia.travel.net.res.CreateOrderRes;
import com.sytalia.travel.net.res.ProductRes;

import java.util.Map;

public class PayViewModel extends BaseViewModel {

    public PayViewModel(Application application) {
        super(application);
    }

    public final MutableLiveData<DataResponse<ProductRes>> queryProductLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<CreateOrderRes>> createOrderLiveData = new MutableLiveData<>();
    public final MutableLiveData<ApiResponse> orderStateLiveData = new MutableLiveData<>();

    public final MutableLiveData<Boolean> dialogLiveData = new MutableLiveData<>();

    public final MutableLiveData<Map<String,String>> payResultLiveData = new MutableLiveData<>();

    public void queryProduct() {
        AppExecutors.runNetworkIO(() -> {
            DataResponse<ProductRes> response = HttpUtils.getService(HttpApiService.class).queryProduct();
            queryProductLiveData.postValue(response);
        });
    }

    /**
     * data must be non-null. Its fields are read later on the network thread, so changes made to
     * it after this call may or may not be seen.
     */
    public void createOrder(ProductRes.ListBean data,String senderName, String senderPhone,int payType) {
        AppExecutors.runNetworkIO(() -> {
            String productName = data.getProductName();
            String skuId = data.getId();
            double price = data.getPrice();
            // The constructor takes its arguments in this order: pay type, sku id, name, price,
            // then sender name and phone.
            CreatrOrderReq creatrOrderReq=new CreatrOrderReq(payType,skuId,productName,price,senderName,senderPhone);
            DataResponse<CreateOrderRes> response = HttpUtils.getService(HttpApiService.class).createOrder(creatrOrderReq);
            createOrderLiveData.postValue(response);
        });
    }
}
