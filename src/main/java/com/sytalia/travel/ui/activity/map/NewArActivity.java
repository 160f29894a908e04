/*
 * Shows a NewArFragment in the content frame of the shared main layout and hides the R.id.cv_main
 * view. The lifecycle overrides only call super. onDestroy dismisses newUserDialog when it is set.
 * hideKeyboard closes the soft keyboard for the window.
 */
package com.sytalia.travel.ui.activity.map;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.sytalia.travel.R;
import com.sytalia.travel.base.BaseActivity;
import com.sytalia.travel.ui.customerview.NewUserDialog;
import com.sytalia.travel.ui.fragment.NewArFragment;
import com.sytalia.travel.ui.viewmodel.MainViewModel;
import com.kongzue.dialog.v2.CustomDialog;

public class NewArActivity extends BaseActivity<MainViewModel> {


    final FragmentManager fm = getSupportFragmentManager();
    final NewArFragment arFragment = NewArFragment.newInstance("", "");
    /**
     * Starts as the AR fragment, which is the only fragment this activity adds.
     */
    Fragment currentFragment = arFragment;

    /**
     * Dismissed in onDestroy when non-null, so its window does not outlive the activity.
     */
    NewUserDialog newUserDialog;
    private CustomDialog customDialog;
    private String addFriendName;

    /**
     * mMenuRg and content are filled by the bound view IDs from the shared main layout.
     */
    @BindView(R.id.rg_main_menu)
    RadioGroup mMenuRg;

    @BindView(R.id.content)
    FrameLayout content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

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
    protected void initData() {
        // The layout is shared, so R.id.cv_main is hidden and only the AR fragment shows in the
        // content frame.
        findViewById(R.id.cv_main).setVisibility(View.GONE);
        fm.beginTransaction().add(R.id.content, arFragment, "ar").show(arFragment).commit();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (newUserDialog != null) {
            newUserDialog.dismiss();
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
     * 隐藏键盘
     */
    public void hideKeyboard() {
        // isActive() checks whether an input method is active before hiding. HIDE_NOT_ALWAYS
        // leaves a keyboard open if it was shown with SHOW_FORCED. The decor view's token targets
        // the whole window.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
