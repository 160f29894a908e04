/*
 * Reads the username and password fields on each tap and hands them to LoginViewModel, whose three
 * LiveData results drive the screen. A successful login closes it, a successful registration
 * immediately logs in with the same fields, and any failure is shown as a toast. The code field
 * and send button are shown only when verification is on at creation.
 */
package com.sytalia.travel.ui.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.sytalia.travel.APPConfig;
import com.sytalia.travel.R;
import com.sytalia.travel.base.BaseActivity;
import com.sytalia.travel.ui.viewmodel.LoginViewModel;
import com.sytalia.travel.utils.ToastUtils;

/**
 * Logs in or registers a user; with verification on, registering needs a code sent to the phone.
 */
public class LoginActivity extends BaseActivity<LoginViewModel> {

    private EditText etUsername;
    private EditText etPassword;
    private EditText etCode;

    @Override
    protected int layoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        etUsername = findViewById(R.id.et_username);
        etPassword = findViewById(R.id.et_password);
        etCode = findViewById(R.id.et_code);
        View tvSendCode = findViewById(R.id.tv_send_code);
        boolean verification = APPConfig.isShowVerification();
        etCode.setVisibility(verification ? View.VISIBLE : View.GONE);
        tvSendCode.setVisibility(verification ? View.VISIBLE : View.GONE);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_login).setOnClickListener(v -> viewModel.login(name(), password()));
        tvSendCode.setOnClickListener(v -> viewModel.getVerification(name()));
        // The verification setting is read again at tap time, and it picks the register call that
        // also sends the code field.
        findViewById(R.id.tv_register).setOnClickListener(v -> {
            if (APPConfig.isShowVerification()) {
                viewModel.registeredByVerification(name(), password(), etCode.getText().toString());
            } else {
                viewModel.registered(name(), password());
            }
        });
    }

    @Override
    protected void initViewModel() {
        viewModel.loginLiveData.observe(this, response -> {
            if (response.isSuccess()) {
                finish();
            } else {
                ToastUtils.showToast(response.getMessage());
            }
        });
        // A toast appears on both outcomes: a fixed notice on success, and the server or network
        // message on failure.
        viewModel.verificationLiveData.observe(this, response ->
                ToastUtils.showToast(response.isSuccess() ? "验证码已发送" : response.getMessage()));
        // Registering does not close the screen. On success the fields are read again and used to
        // log in, and that login's result then finishes the activity.
        viewModel.registeredLiveData.observe(this, response -> {
            if (response.isSuccess()) {
                viewModel.login(name(), password());
            } else {
                ToastUtils.showToast(response.getMessage());
            }
        });
    }

    @Override
    protected void initData() {
    }

    /**
     * The field is read fresh on each call, so an edit made while a request is running changes
     * what a later login uses.
     */
    private String name() {
        return etUsername.getText().toString();
    }

    private String password() {
        return etPassword.getText().toString();
    }
}
