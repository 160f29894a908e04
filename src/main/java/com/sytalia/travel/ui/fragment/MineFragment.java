/*
 * Shows the account state read from APPConfig and acts on taps. refresh is the one place that
 * writes the four text views, and it runs from initData, on every onResume, on a LoginEvent and
 * after a successful logout, so the screen follows changes made on other screens. Logout goes
 * through the view model: only a successful answer clears APPConfig, while a failure keeps the
 * user signed in and shows the server message.
 */
package com.sytalia.travel.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sytalia.travel.APPConfig;
import com.sytalia.travel.R;
import com.sytalia.travel.base.BaseFragment;
import com.sytalia.travel.event.LoginEvent;
import com.sytalia.travel.ui.activity.setting.PayActivity;
import com.sytalia.travel.ui.viewmodel.MineViewModel;
import com.sytalia.travel.utils.JumpUtils;
import com.sytalia.travel.utils.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The Mine tab: account name, VIP state, agreements, customer service and logout.
 */
public class MineFragment extends BaseFragment<MineViewModel> {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private TextView tvUserName;
    private TextView tvVip;
    private TextView tvKf;
    private TextView tvLogout;

    public static MineFragment newInstance(String param1, String param2) {
        MineFragment fragment = new MineFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // The four views are kept in fields because refresh rewrites them after initView.
        tvUserName = rootView.findViewById(R.id.tv_user_name);
        tvVip = rootView.findViewById(R.id.tv_vip);
        tvKf = rootView.findViewById(R.id.tv_kf);
        tvLogout = rootView.findViewById(R.id.tv_logout);
        // A tap on the name opens login only when no user name is stored; when signed in it does
        // nothing.
        tvUserName.setOnClickListener(v -> {
            if (TextUtils.isEmpty(APPConfig.getUserName())) JumpUtils.goLogin();
        });
        tvVip.setOnClickListener(v -> startActivity(new Intent(getActivity(), PayActivity.class)));
        // 0 selects the agreement page and 1 the privacy page; false is passed as isShowComfirm.
        rootView.findViewById(R.id.tv_agreement).setOnClickListener(v -> JumpUtils.goWeb(0, false));
        rootView.findViewById(R.id.tv_privacy).setOnClickListener(v -> JumpUtils.goWeb(1, false));
        // The result arrives later through logoutUserLiveData, observed in initViewModel.
        tvLogout.setOnClickListener(v -> viewModel.logoutUser());
    }

    @Override
    protected void initViewModel() {
        viewModel.logoutUserLiveData.observe(getViewLifecycleOwner(), response -> {
            if (response.isSuccess()) {
                // Settings are cleared before refresh so it reads them emptied and shows "点击登录"
                // with the logout row hidden.
                APPConfig.clear();
                refresh();
            } else {
                ToastUtils.showToast(response.getMessage());
            }
        });
    }

    @Override
    protected void initData() {
        refresh();
    }

    /**
     * Re-reading on every resume picks up a login or VIP change made while another screen was on
     * top.
     */
    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    /**
     * Posted LoginEvents are handled on the main thread, where refresh may touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent event) {
        refresh();
    }

    private void refresh() {
        String name = APPConfig.getUserName();
        // TextUtils.isEmpty treats a null and an empty name alike, so both count as signed out.
        boolean loggedIn = !TextUtils.isEmpty(name);
        tvUserName.setText(loggedIn ? name : "点击登录");
        // The VIP label follows APPConfig.isVip alone, whether or not a user is signed in.
        tvVip.setText(APPConfig.isVip() ? "会员用户" : "普通用户 · 开通会员");
        tvKf.setText("客服:" + APPConfig.getQQ());
        tvLogout.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
    }
}
