/*
 * Shows a horizontal strip of live scenic feeds and a paged street-view list filtered by area
 * tabs, both loaded through StreetViewModel. initData sets up the adapters, listeners and progress
 * dialog, then requests the live strip and the city list; initViewModel observes those two
 * results. When the city list arrives, each area becomes a tab. Selecting a tab resets paging and
 * requests page 1 for that area, and the by-city observer replaces the list. Load-more increments
 * page and requests the next page, which the observer appends. page, mCity, hasData and
 * shouldAddNewData are shared state between the tab listener, the load-more listener and that
 * observer.
 */
package com.sytalia.travel.ui.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sytalia.travel.R;
import com.sytalia.travel.base.BaseFragment;
import com.sytalia.travel.net.data.DataResponse;
import com.sytalia.travel.net.res.CityResponse;
import com.sytalia.travel.net.res.StreetResponse;
import com.sytalia.travel.ui.activity.map.LiveActivity;
import com.sytalia.travel.ui.activity.map.BaiduSreetActivity;
import com.sytalia.travel.ui.activity.map.ShowLiveActivity;
import com.sytalia.travel.ui.adapter.ArAdapter;
import com.sytalia.travel.ui.adapter.TravelAdapter;
import com.sytalia.travel.ui.viewmodel.StreetViewModel;
import com.sytalia.travel.utils.AppInfoUtils;
import com.sytalia.travel.utils.LogUtils;
import com.sytalia.travel.utils.ToastUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 最新实景
 */
public class NewArFragment extends BaseFragment<StreetViewModel> {

    /**
     * Horizontal strip filled by the byTypeStreetLiveData observer; tapping an item opens
     * ShowLiveActivity with that item's url and name.
     */
    @BindView(R.id.rv_new_ar_live)
    RecyclerView mLiveRecycle;


    /**
     * Paged street list for the area in mCity, fed only by the byCityStreetLiveData observer.
     */
    @BindView(R.id.rv_ar)
    RecyclerView mArRecycle;

    /**
     * Holds one tab per entry of cityBeanList, added in list order, so a tab's position is also
     * its index in cityBeanList.
     */
    @BindView(R.id.tl_home_travel)
    TabLayout mTab;

    /**
     * Container of the live strip; hidden in initData for one distribution channel.
     */
    @BindView(R.id.rl_live)
    RelativeLayout mLiveLayout;


    /**
     * Created in initData and shown before the first requests and on every tab selection; both
     * street observers dismiss it when a response arrives.
     */
    private ProgressDialog progressDialog;
    StreetResponse.PageInfoBean.StreetBean streetBean;
    /**
     * Stays null until a successful city response arrives; the tab listener indexes it by tab
     * position.
     */
    List<CityResponse.CityBean> cityBeanList;
    private ArAdapter mArAdapter;
    private TravelAdapter travelAdapter;

    /**
     * One-based page of the street list for mCity. It is reset to 1 on tab selection, raised by
     * load-more, and lowered again when a page above 1 fails.
     */
    private int page = 1;
    private int pageSize = 20;
    private boolean canAutoLoadData = true;
    /**
     * True from a tab selection until that tab's first successful response, so that response
     * replaces the list instead of being appended.
     */
    private boolean shouldAddNewData = false;
    /**
     * Mirrors isHasNextPage of the last successful page; load-more only sends a request while it
     * is true.
     */
    private boolean hasData = true;
    /**
     * Area sent with every by-city request; each tab selection overwrites it with that tab's area.
     */
    private String mCity = "全部";

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public NewArFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the two strings in the fragment's arguments under ARG_PARAM1 and ARG_PARAM2.
     */
    public static NewArFragment newInstance(String param1, String param2) {
        NewArFragment fragment = new NewArFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_new_ar;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        // Checks the app's channel metadata value; when it contains the given substring, the live
        // strip and its container are not shown.
        if (AppInfoUtils.metadata("UMENG_CHANNEL").contains("huawei")) {
            mLiveLayout.setVisibility(View.GONE);
        }
        travelAdapter = new TravelAdapter(new ArrayList<>(), getContext());
        mLiveRecycle.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mLiveRecycle.setAdapter(travelAdapter);
        travelAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), ShowLiveActivity.class);
                intent.putExtra("url", travelAdapter.getData().get(position).getBroadcastUrl());
                intent.putExtra("name", travelAdapter.getData().get(position).getName());
                startActivity(intent);
            }
        });

        // The dialog must exist before the requests below, because their observers dismiss it.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setTitle("正在加载");
        progressDialog.show();
        // Asks for the third page of three items of this type, which the byType observer adds to
        // the strip.
        viewModel.getStreetDataByType("景区直播", 3, 3);

        // The city list builds the tabs; adding the first tab selects it, which loads its first
        // page.
        viewModel.getCityList();
        //点击事件处理
        mArAdapter = new ArAdapter(new ArrayList<>(), getActivity());
        // A grid with one column lays the street list out as a single vertical column.
        mArRecycle.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        mArRecycle.setAdapter(mArAdapter);
        mArAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                Intent intent = new Intent(getActivity(), BaiduSreetActivity.class);
                intent.putExtra("url", mArAdapter.getData().get(position).getBroadcastUrl());
                intent.putExtra("name", mArAdapter.getData().get(position).getName());
                startActivity(intent);
            }
        });
        //上拉加载处理
        mArAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Once the last page reported no next page, load-more is switched off rather than
                // asking for a page past the end.
                if (hasData) {
                    // For example, after page 1 of area A reports a next page, the first load-more
                    // requests page 2 of 20 items for A.
                    page++;
                    LogUtils.d("mCity=" + mCity + ",page=" + page);
                    viewModel.getStreetDataByCity(mCity, page, pageSize);
                } else {
                    mArAdapter.setEnableLoadMore(false);
                }

            }
        }, mArRecycle);
        //行政区域 选择
        mTab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Raising the flag and clearing the list first means the old area's items
                // disappear at once, and the coming response replaces rather than appends.
                shouldAddNewData = true;
                page = 1;
                if (mArAdapter != null) {
                    mArAdapter.setNewData(new ArrayList<>());
                }
                // Works because the tabs were added in the same order as cityBeanList, so tab 0
                // maps to cityBeanList.get(0).
                mCity = cityBeanList.get(tab.getPosition()).getArea();
                viewModel.getStreetDataByCity(mCity, page, pageSize);
                // Reset so that load-more works again for the new area even if the previous area
                // had reached its last page.
                hasData = true;
                progressDialog.show();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Replaces or appends according to shouldAddNewData, then updates the load-more state from
        // isHasNextPage. A failed page shows its message and ends the load; a failed next page is
        // asked for again on the next load-more.
        viewModel.byCityStreetLiveData.observe(this, new Observer<DataResponse<StreetResponse>>() {
            @Override
            public void onChanged(DataResponse<StreetResponse> dataResponse) {
                progressDialog.dismiss();
                if (!dataResponse.isSuccess()) {
                    ToastUtils.showToast(dataResponse.getMessage());
                    // For example, if page 3 fails, page goes back to 2, and loadMoreComplete lets
                    // the next scroll to the end request page 3 again.
                    if (page > 1) page--;
                    mArAdapter.loadMoreComplete();
                    return;
                }
                if (shouldAddNewData) {
                    // After a replace, the flag is cleared so later load-more pages are appended.
                    mArAdapter.setNewData(dataResponse.getData().getPageInfo().getList());
                    shouldAddNewData = false;
                } else {
                    mArAdapter.addData(dataResponse.getData().getPageInfo().getList());
                }
                mArAdapter.loadMoreComplete();
                // loadMoreComplete runs first to end the current load; loadMoreEnd then marks the
                // list finished when the server reports no further page.
                hasData = dataResponse.getData().getPageInfo().isHasNextPage();
                if (!hasData) {
                    mArAdapter.loadMoreEnd();
                }
            }
        });

    }

    @Override
    protected void initViewModel() {
        // Adds the live items to the strip. Any exception while reading the response, such as a
        // failed response without data, is printed and leaves the strip unchanged.
        viewModel.byTypeStreetLiveData.observe(this, new Observer<DataResponse<StreetResponse>>() {
            @Override
            public void onChanged(DataResponse<StreetResponse> dataResponse) {
                progressDialog.dismiss();
                try {
                    travelAdapter.addData(dataResponse.getData().getPageInfo().getList());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Turns the city list into tabs. Each tab's text is the same area string that later
        // becomes mCity.
        viewModel.getCityLiveData.observe(this, new Observer<DataResponse<CityResponse>>() {
            @Override
            public void onChanged(DataResponse<CityResponse> cityResponseDataResponse) {
                // On failure the message is shown and no tabs are added, so no by-city request is
                // made from a tab.
                if (!cityResponseDataResponse.isSuccess()) {
                    ToastUtils.showToast(cityResponseDataResponse.getMessage());
                    return;
                }
                cityBeanList = cityResponseDataResponse.getData().getList();
                for (int i = 0; i < cityBeanList.size(); i++) {
                    mTab.addTab(mTab.newTab().setText(cityBeanList.get(i).getArea()));
                }
            }
        });

    }

    @OnClick({R.id.tv_find_all_live, R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // getActivity() can be null when the fragment is not attached, so finish is
                // skipped then.
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            case R.id.tv_find_all_live:
                startActivity(new Intent(getActivity(), LiveActivity.class));
                break;
        }

    }
}
