/*
 * Runs each fragment through a fixed setup: onCreateView inflates layoutId without attaching it to
 * the container, binds the views with ButterKnife and builds the view model. onViewCreated then
 * registers the fragment with EventBus and calls the three init hooks. onDestroyView unregisters
 * and unbinds, so a fragment whose view is recreated is registered and bound again.
 */
package com.sytalia.travel.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Inflates the layout, binds the views and makes the view model named by the type argument, then
 * calls initView, initViewModel and initData in that order.
 */
public abstract class BaseFragment<VM extends BaseViewModel> extends Fragment {
    protected VM viewModel;
    private Unbinder unbinder;

    protected abstract int layoutId();

    protected abstract void initView(View rootView, Bundle savedInstanceState);

    protected abstract void initViewModel();

    protected abstract void initData();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // The provider belongs to the fragment, so the view model lives as long as this fragment
        // rather than its activity. createViewModel reads the type argument from the direct
        // superclass, so a subclass must extend BaseFragment with a concrete type.
        viewModel = BaseActivity.createViewModel(new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().getApplication())), getClass());
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BaseActivity.register(this);
        initView(view, savedInstanceState);
        initViewModel();
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }
}
