/*
 * Handles sign-in, two registration paths, verification-code requests and config lookup. Each is
 * one service call on the network executor whose response is posted to a LiveData. Only a
 * successful login has side effects. It saves the credentials, the serialized login data and the
 * token through SPUtils, then broadcasts a LoginEvent on the default EventBus, and only after that
 * posts the response.
 */
package com.sytalia.travel.ui.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.sytalia.travel.AppExecutors;
import com.sytalia.travel.base.BaseViewModel;
import com.sytalia.travel.event.LoginEvent;
import com.sytalia.travel.net.BaseReq;
import com.sytalia.travel.net.HttpApiService;
import com.sytalia.travel.net.HttpUtils;
import com.sytalia.travel.net.data.DataResponse;
import com.sytalia.travel.net.req.LoginReq;
import com.sytalia.travel.net.req.RegisterReq;
import com.sytalia.travel.net.req.VerificationReq;
import com.sytalia.travel.net.res.ConfigRes;
import com.sytalia.travel.net.res.LoginRes;
import com.sytalia.travel.net.res.RegisterRes;
import com.sytalia.travel.net.res.VerificationRes;
import com.sytalia.travel.utils.SPUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

public class LoginViewModel extends BaseViewModel {

    public LoginViewModel(Application application) {
        super(application);
    }

    public final MutableLiveData<DataResponse<LoginRes>> loginLiveData = new MutableLiveData<>();
    /**
     * Both registered and registeredByVerification post here, so an observer cannot tell which
     * path produced a value.
     */
    public final MutableLiveData<DataResponse<RegisterRes>> registeredLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<VerificationRes>> verificationLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<ConfigRes>> configLiveData = new MutableLiveData<>();

    public void login(String username, String password) {
        AppExecutors.runNetworkIO(() -> {
            DataResponse<LoginRes> response = HttpUtils.getService(HttpApiService.class).login(new LoginReq(username, password));
            // On failure nothing is saved and no event is sent, but the response is still posted
            // below.
            if (response.isSuccess()) {
                LoginRes loginRes = response.getData();
                // The whole login payload is stored as JSON text under the logininfo key.
                String logininfo = new Gson().toJson(loginRes);
                SPUtils.setParam("username", username);
                SPUtils.setParam("userpassword", password);
                SPUtils.setParam("logininfo", logininfo);
                // Expects getData and its user object to be non-null whenever isSuccess is true.
                SPUtils.setParam("token",loginRes.getUserVo().getToken());
                // The event is sent after the preferences are written, so subscribers that read
                // SPUtils already see the new token.
                EventBus.getDefault().post(new LoginEvent());
            }
            loginLiveData.postValue(response);
        });
    }

    public void registered(String username, String password) {
        AppExecutors.runNetworkIO(() -> {
            RegisterReq req = new RegisterReq();
            req.setUsername(username);
            req.setPassword(password);
            DataResponse<RegisterRes> response = HttpUtils.getService(HttpApiService.class).register(req);
            registeredLiveData.postValue(response);
        });
    }

    public void findConfig() {
        AppExecutors.runNetworkIO(() -> {
            DataResponse<ConfigRes> response = HttpUtils.getService(HttpApiService.class).findConfig(new BaseReq());
            configLiveData.postValue(response);
        });
    }

    public void getVerification(String phone) {
        AppExecutors.runNetworkIO(() -> {
            VerificationReq req = new VerificationReq(phone);
            DataResponse<VerificationRes> response = HttpUtils.getService(HttpApiService.class).getVerification(req);
            verificationLiveData.postValue(response);
        });
    }

    /**
     * Uses the same register endpoint as registered, but with the phone number as username,
     * isVerification set to "1" and the code attached.
     */
    public void registeredByVerification(String phone, String password, String verifyCode) {
        AppExecutors.runNetworkIO(() -> {
            RegisterReq req = new RegisterReq();
            req.setUsername(phone);
            req.setPassword(password);
            req.setIsVerification("1");
            req.setVerifyCode(verifyCode);
            DataResponse<RegisterRes> response = HttpUtils.getService(HttpApiService.class).register(req);
            registeredLiveData.postValue(response);
        });
    }
}
