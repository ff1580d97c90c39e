package com.bellarel.fragments;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bellarel.adapters.RegionsPagerAdapter;
import com.bellarel.models.dao.RegionDAOList;
import com.bellarel.operations.PreferenceOperations;
import com.zennovex.mobilechannel.R;

import java.io.IOException;

/**
 * Region tabs over the authors of one category: one RegionFragment page per stored region.
 */
public class AuthorsSlidingTabsFragment extends Fragment {

    private FragmentManager fragmentManager;
    private int category;

    public AuthorsSlidingTabsFragment() {
    }

    public AuthorsSlidingTabsFragment(FragmentManager fragmentManager, int category) {
        this.fragmentManager = fragmentManager;
        this.category = category;
        // A fragment recreated through the empty constructor takes its category back from here.
        Bundle arguments = new Bundle();
        arguments.putInt("category", category);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_authors_sliding_tabs, container, false);
        category = getArguments().getInt("category");
        // A recreated fragment pages through the manager that holds it, as the first one did.
        if (fragmentManager == null) {
            fragmentManager = getFragmentManager();
        }
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.viewPagerFragmentAuthorsSlidingTabs);
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tabLayoutFragmentAuthorsSlidingTabs);
        try {
            RegionDAOList regions = new PreferenceOperations(getActivity()).getRegionDAOList();
            if (regions != null) {
                viewPager.setAdapter(new RegionsPagerAdapter(fragmentManager, getActivity(), regions.getRegionDAOs(), category));
                tabLayout.setupWithViewPager(viewPager);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return view;
    }
}
