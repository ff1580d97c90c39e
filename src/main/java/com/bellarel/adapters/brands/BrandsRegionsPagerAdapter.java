/*
 * Supplies one BrandsRegionFragment page per RegionDAO to a view pager. Each tab is titled with
 * the region's name, and each fragment is built from the region's value. The list passed to the
 * constructor is held as is, so the page count and titles follow it. The fragments the pager holds
 * are tracked by position in a sparse array. The array is filled when a page is instantiated and
 * emptied when it is destroyed, so a caller can reach a page's fragment through
 * getRegisteredFragment.
 */
package com.bellarel.adapters.brands;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.bellarel.fragments.brands.BrandsRegionFragment;
import com.bellarel.models.dao.RegionDAO;

import java.util.ArrayList;

public class BrandsRegionsPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Maps page position to fragment. destroyItem removes an entry before the pager releases that
     * page.
     */
    private SparseArray<Fragment> registeredFragments = new SparseArray<>();
    private Activity activity;
    private ArrayList<RegionDAO> regionDAOs;

    public BrandsRegionsPagerAdapter(FragmentManager fm, Activity activity, ArrayList<RegionDAO> regionDAOs) {
        super(fm);
        this.activity = activity;
        this.regionDAOs = regionDAOs;
    }

    @Override
    public int getCount() {
        return regionDAOs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return regionDAOs.get(position).getName();
    }

    @Override
    public Fragment getItem(int position) {
        int region = regionDAOs.get(position).getRegion();
        Fragment fragment = BrandsRegionFragment.newInstance(region);
        registeredFragments.put(position, fragment);
        return BrandsRegionFragment.newInstance(region);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super.instantiateItem returns the fragment the pager actually uses, either one it
        // already holds or one created through getItem. That returned object is the one stored
        // here.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        registeredFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * Returns null when no fragment is registered at that position. The cast holds because getItem
     * only ever builds BrandsRegionFragment pages.
     */
    public BrandsRegionFragment getRegisteredFragment(int position) {
        return (BrandsRegionFragment) registeredFragments.get(position);
    }
}
