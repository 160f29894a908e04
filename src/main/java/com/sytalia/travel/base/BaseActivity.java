package com.sytalia.travel.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sytalia.travel.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

import java.lang.reflect.ParameterizedType;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Sets the layout, binds the views, injects the ARouter extras and makes the view model named by
 * the type argument, then calls initView, initViewModel and initData in that order.
 */
public abstract class BaseActivity<VM extends BaseViewModel> extends AppCompatActivity {
    protected VM viewModel;
    protected AppCompatActivity activity;
    private Unbinder unbinder;

    protected abstract int layoutId();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initViewModel();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(layoutId());
        unbinder = ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        viewModel = createViewModel(new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())), getClass());
        register(this);
        initView(savedInstanceState);
        initViewModel();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    /**
     * Gives the status bar above the screen's title bar the app's dark primary colour.
     */
    protected void updataToolbarBac() {
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
    }

    @SuppressWarnings("unchecked")
    static <VM extends BaseViewModel> VM createViewModel(ViewModelProvider provider, Class<?> owner) {
        return provider.get((Class<VM>) ((ParameterizedType) owner.getGenericSuperclass()).getActualTypeArguments()[0]);
    }

    /**
     * Registers a screen for the events it subscribes to; EventBus refuses one with no
     * {@code @Subscribe} method, which then simply receives none.
     */
    static void register(Object subscriber) {
        try {
            EventBus.getDefault().register(subscriber);
        } catch (EventBusException e) {
            // nothing to receive
        }
    }
}
