/*
 * Gives a view pager one page per region, titled with the region's name. When the pager asks for a
 * page, getItem builds a RegionFragment from the region id, the category fixed at construction and
 * the authors that AuthorsInstance returns for that region. FragmentStatePagerAdapter calls
 * getItem again whenever a page has to be created after it was removed.
 */
package com.bellarel.adapters;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.bellarel.fragments.RegionFragment;
import com.bellarel.models.dao.AuthorDAO;
import com.bellarel.models.dao.RegionDAO;
import com.bellarel.operations.AuthorsInstance;

import java.util.ArrayList;

public class RegionsPagerAdapter extends FragmentStatePagerAdapter {

    private Activity activity;
    private ArrayList<RegionDAO> regionDAOs;
    private int category;
    private AuthorsInstance authorsInstance;

    public RegionsPagerAdapter(FragmentManager childFragmentManager, Activity activity, ArrayList<RegionDAO> regionDAOs, int category) {
        super(childFragmentManager);
        this.activity = activity;
        this.regionDAOs = regionDAOs;
        this.category = category;
        // One AuthorsInstance serves every page of this adapter.
        authorsInstance = new AuthorsInstance();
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
        // The authors are fetched anew on each getItem call, not cached per page.
        ArrayList<AuthorDAO> authors = authorsInstance.getAuthors(region);
        return RegionFragment.newInstance(region, category, authors);
    }
}
