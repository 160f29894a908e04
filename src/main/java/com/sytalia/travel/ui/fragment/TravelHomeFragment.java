/*
 * Hosts a tabbed pager of scenic-area fragments. initView adds a global street-view tab and a
 * domestic tab, and adds a live tab only when the channel metadata allows it. It then backs a
 * ViewPager with those fragments through the child fragment manager. tabFragmentList and tabTitles
 * are both read by position, so entry i of one must describe entry i of the other.
 */
package com.sytalia.travel.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.sytalia.travel.R;
import com.sytalia.travel.base.BaseFragment;
import com.sytalia.travel.base.BaseViewModel;
import com.sytalia.travel.utils.AppInfoUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class TravelHomeFragment extends BaseFragment<BaseViewModel> {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    @BindView(R.id.tl_home_travel)
    TabLayout mTab;
    @BindView(R.id.vp_home_travel)
    ViewPager mVp;

    /**
     * Titles are read by pager position, so their order must match the order in which initView
     * adds fragments to tabFragmentList.
     */
    private String[] tabTitles={"全球景区","国内景区","景区直播"};
    private FragmentManager fm;
    /**
     * All three child fragments are built once, when the host is constructed, whether or not their
     * tab is shown later.
     */
    final NewArFragment arFragment=NewArFragment.newInstance("","");
    final GoogleStreetFragment googleStreetFragment=GoogleStreetFragment.newInstance("","");
    final TravelFragment travelFragment=TravelFragment.newInstance("","");
    /**
     * Only initView fills this list, so it ends up with two or three pages. The adapter reads it
     * for both the page count and the pages themselves.
     */
    private List<BaseFragment> tabFragmentList = new ArrayList<>();

    /**
     * Both strings go into the argument bundle, which the system restores when it recreates the
     * fragment.
     */
    public static TravelHomeFragment newInstance(String param1, String param2) {
        TravelHomeFragment fragment = new TravelHomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_travel;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The pages use the child manager, so they follow this fragment's lifecycle rather than
        // the activity's.
        fm=getChildFragmentManager();
        mTab.addTab(mTab.newTab().setText("全球景区"));
        tabFragmentList.add(googleStreetFragment);
        mTab.addTab(mTab.newTab().setText("国内景区"));
        tabFragmentList.add(arFragment);
        // The live tab is only shown on channels flagged for it
        if (AppInfoUtils.metadata("UMENG_CHANNEL").contains("liveOpen")){
            mTab.addTab(mTab.newTab().setText("景区直播"));
            tabFragmentList.add(travelFragment);
        }

        // With this behavior only the visible page reaches RESUMED; neighbouring pages stay at
        // most STARTED.
        mVp.setAdapter(new FragmentPagerAdapter(fm,FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int i) {
                return tabFragmentList.get(i);
            }

            @Override
            public int getCount() {
                return tabFragmentList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Position 2 maps to the third title. A fourth page would have no title here and
                // would throw ArrayIndexOutOfBoundsException.
                return tabTitles[position];
            }
        });
        // Linking the pager makes TabLayout build its tabs from the adapter's count and page
        // titles. Passing false means the tabs are not rebuilt if the adapter's data changes
        // later.
        mTab.setupWithViewPager(mVp,false);
        mTab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void initViewModel() {

    }

    @Override
    protected void initData() {

    }
}
