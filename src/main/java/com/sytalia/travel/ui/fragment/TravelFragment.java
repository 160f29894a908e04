/*
 * Shows a two-column grid of live scenic feeds of one type, loaded from StreetViewModel ten at a
 * time, and tapping an item opens ShowLiveActivity. initData creates the dialog, adapter and
 * listeners and requests page 1 once per instance. The load-more listener requests later pages
 * while hasData is true. The observer set in initViewModel appends each page, updates hasData and
 * the load-more footer, and steps page back after a failed later page. page and hasData are the
 * state shared between that listener and the observer.
 */
package com.sytalia.travel.ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sytalia.travel.R;
import com.sytalia.travel.base.BaseFragment;
import com.sytalia.travel.bean.ArBean;
import com.sytalia.travel.net.data.DataResponse;
import com.sytalia.travel.net.res.StreetResponse;
import com.sytalia.travel.ui.activity.map.ShowLiveActivity;
import com.sytalia.travel.ui.adapter.TravelAdapter;
import com.sytalia.travel.ui.viewmodel.StreetViewModel;
import com.sytalia.travel.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link TravelFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TravelFragment extends BaseFragment<StreetViewModel> {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Grid filled only by the byTypeStreetLiveData observer.
     */
    @BindView(R.id.rv_ar)
    RecyclerView mTravelRecycle;
    private ProgressDialog progressDialog;
    private TravelAdapter travelAdapter;

    /**
     * Cleared by the first page-1 request, so that request is sent only once for this instance.
     */
    private boolean canAutoLoadData = true;
    /**
     * One-based page of the last request; with pageSize 10, page 3 asks for items 21 to 30.
     */
    private int page = 1;
    private int pageSize = 10;
    private boolean hasData = true;


    private String mParam1;
    private String mParam2;

    public TravelFragment() {
        // Required empty public constructor
    }


    public static TravelFragment newInstance(String param1, String param2) {
        TravelFragment fragment = new TravelFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opts this fragment in to options-menu callbacks from its host.
        setHasOptionsMenu(true);
        // Arguments are null when the fragment was built with the constructor instead of
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {

    }


    @Override
    protected void initData() {
        LogUtils.d("initData");
        // The null check keeps a single dialog if initData runs again on the same instance.
        if (null == progressDialog) {
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setMessage("正在获取街景");
        }

        List<ArBean> list = new ArrayList<>();
        list.add(new ArBean("百度", "https://j.map.baidu.com/ab/HcLJ", ""));
        list.add(new ArBean("新疆天山天池", "http://gcalic.v.myalicdn.com/gc/xjtcdhsz_1/index.m3u8?contentid=2820180516001", ""));
        list.add(new ArBean("新疆天池2", "http://gcalic.v.myalicdn.com/gc/xjtcdgs_1/index.m3u8?contentid=2820180516001", ""));
        list.add(new ArBean("新疆天池3", "http://gctxyc.liveplay.myqcloud.com/gc/xjtcmys_1_md.m3u8", ""));

        list.add(new ArBean("武汉黄鹤楼", "http://gcbsc.v.live.baishancdnx.cn/gc/gccntv241-slf01_1/index.m3u8?contentid=2820180516001", ""));

        list.add(new ArBean("舟山东极岛", "http://gccncc.v.wscdns.com/gc/djd01_1/index.m3u8?contentid=2820180516001", ""));

        list.add(new ArBean("安徽黄山", "http://gctxyc.liveplay.myqcloud.com/gc/hswlf_1_md.m3u8", ""));
        list.add(new ArBean("郑州千玺广场", "http://gcbsc.v.live.baishancdnx.cn/gc/zdxq01_1/index.m3u8?contentid=2820180516001", ""));

        list.add(new ArBean("广东揭阳海滨", "http://gcalic.v.myalicdn.com/gc/bgwn10_1/index.m3u8?contentid=2820180516001", ""));
        list.add(new ArBean("北京黄花城水长城01", "http://gccncc.v.wscdns.com/gc/wgw04_1/index.m3u8?contentid=2820180516001", ""));
        list.add(new ArBean("北京黄花城水长城02", "http://gcalic.v.myalicdn.com/gc/wgw02_1/index.m3u8?contentid=2820180516001", ""));
        list.add(new ArBean("北京黄花城水长城03", "http://gctxyc.liveplay.myqcloud.com/gc/wgw01_1_md.m3u8", ""));

        list.add(new ArBean("西安奥体中心", "http://gccncc.v.wscdns.com/gc/ylh03_1/index.m3u8?contentid=2820180516001", ""));
        list.add(new ArBean("浙江千岛湖", "http://gcalic.v.myalicdn.com/gc/caqdh_1/index.m3u8?contentid=2820180516001", ""));
        list.add(new ArBean("湖南岳阳楼", "http://gcalic.v.myalicdn.com/gc/pts01_1/index.m3u8?contentid=2820180516001", ""));
        list.add(new ArBean("浙江乌镇全景", "http://gctxyc.liveplay.myqcloud.com/gc/zjwzblt_1_md.m3u8", ""));

        list.add(new ArBean("浙江乌镇西市河", "http://gctxyc.liveplay.myqcloud.com/gc/zjwzbblh_1_md.m3u8", ""));
        list.add(new ArBean("西安高新区", "http://gccncc.v.wscdns.com/gc/jhs02_1/index.m3u8?contentid=2820180516001", ""));
        list.add(new ArBean("张家口", "http://gcbsc.v.live.baishancdnx.cn/gc/jhs05_1/index.m3u8?contentid=2820180516001", ""));
        list.add(new ArBean("福建厦门鼓浪屿", "http://gcksc.v.kcdnvip.com/gc/gly01_1/index.m3u8?BR=md&region=shanghai", ""));

        list.add(new ArBean("济南大明湖畔", "http://gcalic.v.myalicdn.com/gc/fcw01_1/index.m3u8?contentid=2820180516001", ""));
        list.add(new ArBean("甘肃麦积山石窟", "http://gcksc.v.kcdnvip.com/gc/fcw03_1/index.m3u8?BR=md&region=shanghai", ""));

        list.add(new ArBean("山东泰山", "http://gcksc.v.kcdnvip.com/gc/taishan04_1/index.m3u8?BR=md&region=shanghai", ""));
        list.add(new ArBean("舟山沈家门渔港", "http://gcbsc.v.live.baishancdnx.cn/gc/qdls04_1/index.m3u8?contentid=2820180516001", ""));

        list.add(new ArBean("烟台蓬莱海洋极地世界", "http://gcalic.v.myalicdn.com/gc/sbd01_1/index.m3u8?contentid=2820180516001", ""));

        travelAdapter = new TravelAdapter(new ArrayList<>(), getContext());
        // Two columns per row.
        mTravelRecycle.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mTravelRecycle.setAdapter(travelAdapter);
        //直播界面
        travelAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), ShowLiveActivity.class);
                // position indexes the adapter's current data, so url and name belong to the
                // tapped item.
                intent.putExtra("url", travelAdapter.getData().get(position).getBroadcastUrl());
                intent.putExtra("name", travelAdapter.getData().get(position).getName());

                startActivity(intent);
            }
        });

        // On the first request page is still 1, so this asks for the first ten items of this type.
        if (canAutoLoadData) {
            canAutoLoadData = false;
            progressDialog.show();
            viewModel.getStreetDataByType("景区直播", page, pageSize);
        }

        travelAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // No request is sent once a page has reported no next page; in that case the
                // observer has already called loadMoreEnd.
                if (hasData) {
                    page++;
                    viewModel.getStreetDataByType("景区直播", page, pageSize);
                }
            }
        }, mTravelRecycle);

    }

    @Override
    protected void initViewModel() {

        // Appends each page and updates hasData and the load-more state. A failed page is printed
        // and ends the load; a failed next page is asked for again on the next load-more.
        viewModel.byTypeStreetLiveData.observe(this, new Observer<DataResponse<StreetResponse>>() {
            @Override
            public void onChanged(DataResponse<StreetResponse> dataResponse) {
                progressDialog.dismiss();
                try {
                    // Each page is appended after the previous ones. For example, two successful
                    // pages of 10 leave 20 items in the grid.
                    travelAdapter.addData(dataResponse.getData().getPageInfo().getList());
                    hasData = dataResponse.getData().getPageInfo().isHasNextPage();
                    // loadMoreComplete keeps the footer ready for another page, and loadMoreEnd
                    // marks the grid finished.
                    if (hasData) {
                        travelAdapter.loadMoreComplete();
                    } else {
                        travelAdapter.loadMoreEnd();
                    }
                } catch (Exception e) {
                    // Any exception while reading the response lands here, such as a failed
                    // response without data.
                    e.printStackTrace();
                    // Page 1 is never decremented, so a failed first page stays at 1 and no next
                    // page is skipped.
                    if (page > 1) page--;
                    travelAdapter.loadMoreComplete();
                }

            }
        });

    }


    @Override
    protected int layoutId() {
        return R.layout.fragment_street;
    }


    @Override
    public void onResume() {
        super.onResume();


    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes a dialog that is still showing when the fragment's view is destroyed.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

}
