/*
 * Hosts two tabs, "Images" and "Videos", over a swipeable pager. onCreateView binds the views,
 * adds the tabs, gives the pager an adapter sized by the tab count and links tabs and pager both
 * ways. onCreate asks for menu callbacks so that onPrepareOptionsMenu can hide the search item.
 * The binding made in onCreateView is released in onDestroyView.
 */
package com.video.lovestatuss.status;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.video.lovestatuss.R;

import unnamed.StatusPagerAdapter;

public class StatusFragment extends Fragment {

    /**
     * Holds the binding made in onCreateView; it is used only to release it in onDestroyView.
     */
    public Unbinder unbinder;

    @BindView(R.id.tab_layout)
    public TabLayout mTabLayout;

    @BindView(R.id.pager)
    public ViewPager mPager;

    @Override
    public void onDestroyView() {
        // The bindings made in onCreateView are released here. Calling unbind twice throws, so
        // each bind needs exactly one onDestroyView().
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_status, container, false);
        // Must run before the tab and pager fields are used below, because they are null until
        // bound.
        unbinder = ButterKnife.bind(this, view);
        mTabLayout.addTab(mTabLayout.newTab().setText("Images"));
        mTabLayout.addTab(mTabLayout.newTab().setText("Videos"));
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // The page count is read after both tabs are added, so the adapter is built for 2 pages.
        StatusPagerAdapter adapter = new StatusPagerAdapter(getChildFragmentManager(), mTabLayout.getTabCount());
        mPager.setAdapter(adapter);
        // Swiping the pager updates the selected tab, and the tab listener below moves the pager
        // when a tab is tapped; together they keep both in step.
        mPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        return view;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Hides MainActivity's search item; StatusActivity's menu has none.
        MenuItem search = menu.findItem(R.id.main_search);
        // The null check is needed because the item exists only in some host menus.
        if (search != null) search.setVisible(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment gets no menu callbacks, and onPrepareOptionsMenu would
        // never run.
        setHasOptionsMenu(true);
    }

}
