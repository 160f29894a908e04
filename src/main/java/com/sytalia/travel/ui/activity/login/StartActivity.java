/*
 * Runs the launch screen: on a first start it shows a non-cancellable agreement dialog, otherwise
 * it goes straight to the config request. The flag "first_enter" in SPUtils defaults to true, and
 * only the dialog's confirm button sets it to false. The config result arrives through
 * LoginViewModel.configLiveData; the observer copies values into SPUtils and starts the SDKs, then
 * either shows a splash ad in mRootLayout or calls goMain directly. goMain opens the main screen,
 * or first logs in with stored credentials; the login observer opens the main screen whether login
 * succeeds or fails. A failed config request is retried every 3 seconds.
 */
package com.sytalia.travel.ui.activity.login;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.sytalia.travel.APPConfig;
import com.sytalia.travel.App;
import com.sytalia.travel.R;
import com.sytalia.travel.adcontroller.AdController;
import com.sytalia.travel.adcontroller.SplashLoadListener;
import com.sytalia.travel.base.BaseActivity;
import com.sytalia.travel.ui.viewmodel.LoginViewModel;
import com.sytalia.travel.utils.AppInfoUtils;
import com.sytalia.travel.utils.JumpUtils;
import com.sytalia.travel.utils.SPUtils;
import com.sytalia.travel.utils.ToastUtils;
import com.kongzue.dialog.v2.CustomDialog;
import com.kongzue.dialog.v2.DialogSettings;
import com.kongzue.dialog.v2.SelectDialog;

import java.util.Map;

public class StartActivity extends BaseActivity<LoginViewModel> {

    /**
     * Filled by StartActivity_ViewBinding. It hosts the splash ad and schedules config retries on
     * the main thread.
     */
    @BindView(R.id.ll_layout)
    LinearLayout mRootLayout;
    /**
     * Set to true only when the settings screen is opened from showGoSettingDialog, so that
     * onResume restarts the flow once on return.
     */
    private boolean isGoSetting;
    /**
     * Built in initView and passed to initPermissions on every path that starts the flow.
     */
    private String[] permissions;
    /**
     * Kept in a field so the dialog's own buttons can dismiss it.
     */
    private CustomDialog customDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_start;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        permissions = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION
        };
        // The cast requires SPUtils to return a Boolean for this key. The default of true makes a
        // fresh install show the dialog.
        Boolean isFirst = (Boolean) SPUtils.getParam("first_enter", true);
        if (isFirst) {
            showUserXieyiDialog();
        } else {
            initPermissions(permissions);
        }
        // Cleared so that the first onResume does not restart the flow.
        isGoSetting = false;
    }

    /**
     * Fills the dialog text from R.string.app_user_xieyi and turns two bracketed markers into
     * coloured, clickable spans that open web page 0 and web page 1.
     */
    private void showUserXieyiDialog() {
        customDialog = CustomDialog.show(this, R.layout.dialog_user_xieyi, (dialog, v) -> {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            TextView tv = v.findViewById(R.id.tv_prompt);
            String content = getResources().getString(R.string.app_user_xieyi);
            tv.setText(content);
            spannableStringBuilder.append(content);
            ClickableSpan yonghuxieyi = new ClickableSpan() {
                @Override
                public void onClick(View v) {
                    JumpUtils.goWeb(0, false);
                }
            };
            // The string resource must contain this marker. Otherwise indexOf returns -1 and
            // setSpan rejects the negative range.
            int agreementStart = content.indexOf("《用户协议》");
            // 6 is the marker's length including both brackets. For example, a marker found at
            // index 10 gives a span of 10 to 16.
            int agreementEnd = agreementStart + 6;
            spannableStringBuilder.setSpan(yonghuxieyi, agreementStart, agreementEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(spannableStringBuilder);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color653636)), agreementStart, agreementEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Without LinkMovementMethod the TextView never passes taps to a ClickableSpan.
            tv.setMovementMethod(LinkMovementMethod.getInstance());
            tv.setText(spannableStringBuilder);
            ClickableSpan yinsixieyi = new ClickableSpan() {
                @Override
                public void onClick(View v) {
                    JumpUtils.goWeb(1, false);
                }
            };
            // The same length rule applies to the second marker, which must also be present in the
            // text.
            int privacyStart = content.indexOf("《隐私政策》");
            int privacyEnd = privacyStart + 6;
            spannableStringBuilder.setSpan(yinsixieyi, privacyStart, privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(spannableStringBuilder);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color653636)), privacyStart, privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setMovementMethod(LinkMovementMethod.getInstance());
            // The last setText shows the builder with both link spans and both colour spans in
            // place.
            tv.setText(spannableStringBuilder);

            // Cancel finishes the activity without storing the flag, so the dialog appears again
            // on the next launch.
            v.findViewById(R.id.tv_cancel).setOnClickListener(view -> {
                customDialog.doDismiss();
                finish();
            });
            // Confirm stores first_enter = false before continuing, so later launches skip the
            // dialog.
            v.findViewById(R.id.tv_comfirm).setOnClickListener(view -> {
                customDialog.doDismiss();
                SPUtils.setParam("first_enter", false);
                initPermissions(permissions);
            });
        });
        // Back presses and outside taps cannot close the dialog, so the user must pick one of the
        // two buttons.
        customDialog.setCanCancel(false);

    }

    @Override
    protected void initViewModel() {
        viewModel.configLiveData.observe(this, result -> {
            if (result.isSuccess()) {
                // The SDKs are started only after a successful config fetch.
                App.getIntance().initThreeSDK();
                Map<String, String> config = result.getData().getResultMap();
                // Reset to false on every successful fetch, so a missing value or any value other
                // than "1" clears a true stored earlier.
                SPUtils.setParam("isShowVerification", false);
                if (config.containsKey("isVerification")) {
                    String isVerification = config.get("isVerification");
                    if (!TextUtils.isEmpty(isVerification)) {
                        if ("1".equals(isVerification)) {
                            SPUtils.setParam("isShowVerification", true);
                        }
                    }
                }
                if (config.containsKey("googleUrl")) {
                    String googleUrl = config.get("googleUrl");
                    if (!TextUtils.isEmpty(googleUrl) && googleUrl != null) {
                        SPUtils.setParam("googleUrl", googleUrl);
                    }
                }
                // "0" stores is_city_free = true and any other non-empty value stores false. A
                // missing or empty value keeps what an earlier run stored.
                String isCity = config.get("isCharge");
                if (!TextUtils.isEmpty(isCity)) {
                    SPUtils.setParam("is_city_free", "0".equals(isCity));
                }
                // Each ad key is copied only when present, so a key that is absent keeps the value
                // from an earlier run.
                if (config.containsKey("isAd")) {
                    SPUtils.setParam("isAd", config.get("isAd"));
                }
                if (config.containsKey("adAppid")) {
                    SPUtils.setParam("adAppid", config.get("adAppid"));
                }
                if (config.containsKey("adFullAd")) {
                    SPUtils.setParam("adFullAd", config.get("adFullAd"));
                }
                if (config.containsKey("adBannerAd")) {
                    SPUtils.setParam("adBannerAd", config.get("adBannerAd"));
                }
                if (config.containsKey("adSplashAd")) {
                    SPUtils.setParam("adSplashAd", config.get("adSplashAd"));
                }
                // Reads the value back from storage, so a splash ID saved on an earlier launch is
                // still used when this config omits it.
                String adSplashAd = (String) SPUtils.getParam("adSplashAd", "");
                if (APPConfig.isShowAd() && !TextUtils.isEmpty(adSplashAd)) {
                    // Both listener callbacks lead to goMain, so a failed ad load does not block
                    // startup.
                    AdController.getInstance().showSplashAd(this, adSplashAd, mRootLayout, new SplashLoadListener() {
                        @Override
                        public void onLoadFinish() {
                            goMain();
                        }

                        @Override
                        public void onLoadError() {
                            goMain();
                        }
                    });
                } else {
                    goMain();
                }
            } else {
                ToastUtils.showToast("网络错误");
                // Retries every 3000 ms for as long as the fetch fails, with a toast on each
                // failure. Posting on mRootLayout keeps the retry on the main thread.
                mRootLayout.postDelayed(this::getConfig, 3000);
            }
        });
        // Both outcomes open the main screen and finish; a failure shows the server message first.
        viewModel.loginLiveData.observe(this, result -> {
            if (result.isSuccess()) {
                JumpUtils.goMain();
                finish();
            } else {
                ToastUtils.showToast(result.getMessage());
                JumpUtils.goMain();
                finish();
            }
        });
    }

    private void onPermissionResult(Boolean result) throws Exception {
        if (result) {
            getConfig();
        } else {
            getConfig();
        }
    }

    /**
     * The result does not come back here. It is delivered to the configLiveData observer
     * registered in initViewModel.
     */
    private void getConfig() {
        viewModel.findConfig();
    }

    /**
     * When either stored credential is empty, it opens the main screen at once. Otherwise the
     * loginLiveData observer finishes the activity after the login call.
     */
    final void goMain() {
        String userName = APPConfig.getUserName();
        String passWord = APPConfig.getUserPassword();
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(passWord)) {
            JumpUtils.goMain();
            finish();
        } else {
            viewModel.login(userName, passWord);
        }
    }

    /**
     * Reads the "UMENG_CHANNEL" manifest metadata through AppInfoUtils and then starts the config
     * request.
     */
    private void initPermissions(String... permissions) {
        AppInfoUtils.metadata("UMENG_CHANNEL");
        getConfig();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only when the user comes back from the app-details screen opened by
        // showGoSettingDialog.
        if (isGoSetting) {
            initPermissions(permissions);
            isGoSetting = false;
        }
    }

    /**
     * DialogSettings.style is a static setting, so changing it also affects later dialogs. The
     * "去开启" button opens app settings and arms isGoSetting. The "取消" button continues the startup
     * flow anyway.
     */
    private void showGoSettingDialog() {
        DialogSettings.style = 2;
        SelectDialog.show(this, "温馨提示", "使用本软件前需要开启上述权限，请去设置界面开启", "去开启", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent mIntent = getAppDetailSettingIntent(StartActivity.this);
                startActivity(mIntent);
                isGoSetting = true;
            }
        }, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                initPermissions(permissions);
            }
        }).setCanCancel(true);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the intent start from any Context. On API 9 and later it opens
     * the app-details settings action with a package: URI. On API 8 and earlier it targets the
     * settings app's InstalledAppDetails class and passes the package name as an extra.
     */
    public static Intent getAppDetailSettingIntent(Context context) {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 9) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        return localIntent;
    }
}
