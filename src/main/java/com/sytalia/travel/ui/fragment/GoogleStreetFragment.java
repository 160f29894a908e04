/*
 * Loads one page of street views for a single category and opens a map screen for the item the
 * user taps. initView creates the adapter that the observer in initViewModel later fills, so the
 * adapter must exist before the first response is delivered. initData asks the view model for page
 * 1 of 20 items, and the answer comes back through googleByTypeStreetLiveData. A failed response
 * shows the server message as a toast and leaves the list as it was.
 */
package com.sytalia.travel.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sytalia.travel.R;
import com.sytalia.travel.base.BaseFragment;
import com.sytalia.travel.net.res.StreetResponse;
import com.sytalia.travel.ui.activity.map.GoogleSreetActivity;
import com.sytalia.travel.ui.adapter.ArAdapter;
import com.sytalia.travel.ui.viewmodel.GoogleViewModel;
import com.sytalia.travel.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 全球景区: a list of global street views; a click opens the item's street view.
 */
public class GoogleStreetFragment extends BaseFragment<GoogleViewModel> {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private ArAdapter adapter;

    /**
     * The two strings go into the arguments bundle, which Android keeps when it recreates the
     * fragment.
     */
    public static GoogleStreetFragment newInstance(String param1, String param2) {
        GoogleStreetFragment fragment = new GoogleStreetFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_google_street;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        RecyclerView recyclerView = rootView.findViewById(R.id.rv_google);
        // The adapter starts empty; its data is replaced as a whole once a response arrives.
        adapter = new ArAdapter(new ArrayList<>(), getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // Only child-view clicks navigate, and the position indexes the adapter's current data, so
        // it always matches the last list set.
        adapter.setOnItemChildClickListener((a, view, position) -> {
            StreetResponse.PageInfoBean.StreetBean bean = adapter.getData().get(position);
            Intent intent = new Intent(getActivity(), GoogleSreetActivity.class);
            // The tapped item's coordinates travel as the "longitude" and "latitude" extras of
            // GoogleSreetActivity.
            intent.putExtra("longitude", bean.getLongitude());
            intent.putExtra("latitude", bean.getLatitude());
            startActivity(intent);
        });
    }

    @Override
    protected void initViewModel() {
        // Tying the observer to the view lifecycle stops delivery once the view is destroyed, so
        // the adapter is not touched after teardown.
        viewModel.googleByTypeStreetLiveData.observe(getViewLifecycleOwner(), response -> {
            if (response.isSuccess()) {
                // setNewData replaces rather than appends, so at most one page is shown.
                adapter.setNewData(response.getData().getPageInfo().getList());
            } else {
                ToastUtils.showToast(response.getMessage());
            }
        });
    }

    @Override
    protected void initData() {
        // Page 1 with a page size of 20 for the category "全球景区".
        viewModel.getStreetDataByType("全球景区", 1, 20);
    }
}
