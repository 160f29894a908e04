/*
 * Main screen that hosts three tab fragments in one container and switches between them with a
 * radio group; it can also show full-screen and banner ads. initData first sets up the ads, then
 * adds all three fragments once and hides two of them, so later tab changes only toggle visibility
 * and each fragment keeps its state. currentFragment records which fragment is visible, and that
 * fragment is the one hidden on the next switch. The AR shortcut first checks for a stored user
 * name and shows a login prompt instead when none exists.
 */
package com.sytalia.travel;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.sytalia.travel.adcontroller.AdController;
import com.sytalia.travel.adcontroller.BannerLoadListener;
import com.sytalia.travel.adcontroller.utils.BannerAdManager;
import com.sytalia.travel.adcontroller.utils.UIUtils;
import com.sytalia.travel.base.BaseActivity;
import com.sytalia.travel.ui.activity.map.NewArActivity;
import com.sytalia.travel.ui.customerview.NewUserDialog;
import com.sytalia.travel.ui.fragment.TravelHomeFragment;
import com.sytalia.travel.ui.fragment.MineFragment;
import com.sytalia.travel.ui.fragment.NewArFragment;
import com.sytalia.travel.ui.viewmodel.MainViewModel;
import com.sytalia.travel.utils.JumpUtils;
import com.sytalia.travel.utils.SPUtils;
import com.kongzue.dialog.v2.CustomDialog;

public class MainActivity extends BaseActivity<MainViewModel> {
    /**
     * These fields are injected by MainActivity_ViewBinding after the layout is set. They are null
     * before binding and after unbind.
     */
    @BindView(R.id.content)
    FrameLayout content;
    @BindView(R.id.rg_main_menu)
    RadioGroup mMenuRg;
    @BindView(R.id.rl_ad)
    RelativeLayout adLayout;
    /**
     * The fragments are created along with the activity, and the same instances are reused for
     * every tab switch. Home starts as the visible one.
     */
    final TravelHomeFragment homeFragment = TravelHomeFragment.newInstance("", "");
    final MineFragment mineFragment = MineFragment.newInstance("", "");
    final NewArFragment arFragment = NewArFragment.newInstance("", "");
    Fragment currentFragment = homeFragment;
    final FragmentManager fm = getSupportFragmentManager();
    private String addFriendName;
    private CustomDialog customDialog;
    private BannerAdManager bannerAdManager;
    private BannerLoadListener bannerLoadListener;

    @Override
    protected int layoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void initViewModel() {
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    /**
     * Number of banner reloads still allowed after load errors. All onLoadError calls of the
     * single listener share this counter.
     */
    private int retryAd = 3;
    @Override
    protected void initData() {
        String fAd = (String) SPUtils.getParam("adFullAd","");
        // The full-screen ad runs only when ads are enabled and a unit id is stored.
        if (APPConfig.isShowAd() && !TextUtils.isEmpty(fAd)){
            AdController.getInstance().showFullAd(MainActivity.this,fAd);
        }
        String bannerId = (String) SPUtils.getParam("adBannerAd","");
        if (APPConfig.isShowAd() && !TextUtils.isEmpty(bannerId)) {
            adLayout.setVisibility(View.VISIBLE);
            // The banner is requested at the full screen width in pixels, with 75 passed as the
            // height to every loadExpressAd call.
            int bannerWidthPx = UIUtils.getScreenWidthInPx(activity);
            bannerAdManager = new BannerAdManager(this, adLayout);
            bannerLoadListener = new BannerLoadListener() {
                @Override
                public void onLoadFinish() {
                    adLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadError() {
                    // 加载失败时重试，最多 retryAd 次
                    if (retryAd > 0) {
                        bannerAdManager.loadExpressAd(bannerId, bannerWidthPx, 75, bannerLoadListener);
                        retryAd--;
                    }
                    adLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAdClose() {
                    adLayout.setVisibility(View.GONE);
                }
            };
            bannerAdManager.loadExpressAd(bannerId, bannerWidthPx, 75, bannerLoadListener);
        } else {
            adLayout.setVisibility(View.GONE);
        }

        // Each fragment is added in its own commit: mine and AR hidden, home shown. All three stay
        // attached, and the container starts on home.
        fm.beginTransaction().add(R.id.content, mineFragment, "mine").hide(mineFragment).commit();
        fm.beginTransaction().add(R.id.content, arFragment, "travel").hide(arFragment).commit();
        fm.beginTransaction().add(R.id.content, homeFragment, "home").show(homeFragment).commit();
        mMenuRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads the checked id from the group rather than using checkedId. Each branch
                // hides the current fragment, shows the target fragment and updates
                // currentFragment; unknown ids change nothing.
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.rb_main_location:
                        fm.beginTransaction().hide(currentFragment).show(homeFragment).commit();
                        currentFragment = homeFragment;
                        break;
                    case R.id.rb_main_ar:
                        fm.beginTransaction().hide(currentFragment).show(arFragment).commit();
                        currentFragment = arFragment;
                        break;
                    case R.id.rb_main_wo:
                        fm.beginTransaction().hide(currentFragment).show(mineFragment).commit();
                        currentFragment = mineFragment;
                        break;
                    default:
                        break;
                }
            }
        });

        findViewById(R.id.rv_go_ar).setOnClickListener(v -> {
            // checkLogin returns true when it has shown the login prompt, so the AR screen opens
            // only when a user name is stored.
            if (checkLogin()) return;
            startActivity(new Intent(MainActivity.this, NewArActivity.class));
        });
    }

    /**
     * Treats an empty stored user name as logged out. Any dialog from an earlier call is dismissed
     * before the new one is shown, so repeated taps do not stack prompts. Cancel just dismisses
     * the dialog; confirm starts the login flow and then dismisses it.
     */
    private boolean checkLogin() {
        if (TextUtils.isEmpty(APPConfig.getUserName())) {
            if (customDialog != null) {
                customDialog.doDismiss();
            }
            customDialog = CustomDialog.show(this, R.layout.dialog_gologin, (d, v) -> {
                v.findViewById(R.id.tv_cancel).setOnClickListener(v1 -> {
                    customDialog.doDismiss();
                });
                v.findViewById(R.id.tv_comfirm).setOnClickListener(v1 -> {
                    JumpUtils.goLogin();
                    customDialog.doDismiss();
                });
            });
            return true;
        }
        return false;
    }

    NewUserDialog newUserDialog;

    public void showNewUserDialog() {
    }

    /**
     * The banner manager exists only if initData set up a banner, so it is released only in that
     * case.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (newUserDialog != null)
            newUserDialog.dismiss();

        if (bannerAdManager != null) {
            bannerAdManager.onDestroy();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    /**
     * Uses the decor view's window token, so the keyboard is hidden whichever view holds focus.
     * Nothing happens when the input method is not active.
     */
    public void hideKeyboard() {
        //隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
