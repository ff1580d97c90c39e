/*
 * Shows a vertical list of authors for one region and category in a RecyclerView. The three values
 * arrive through the fragment arguments, set by the three-argument constructor that newInstance
 * uses, and onCreate reads them back. Because of this, an instance the framework recreates shows
 * the same list. When the view is torn down, the adapter is asked to save the authors by location.
 */
package com.bellarel.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bellarel.adapters.AuthorsRecyclerViewAdapter;
import com.bellarel.models.dao.AuthorDAO;
import com.zennovex.mobilechannel.R;

import java.util.ArrayList;

/**
 * Fragment to show authors list group based on what location selected
 */
public class RegionFragment extends Fragment {

    private int region;
    private int category;
    private Activity activity;
    private AuthorsRecyclerViewAdapter adapter;
    private RecyclerView recyclerView;
    private ArrayList<AuthorDAO> authorDAOs;

    /**
     * The framework recreates fragments with this constructor; region, category and authorDAOs
     * then come back from the arguments.
     */
    public RegionFragment() {
    }

    /**
     * The author list is stored in the arguments as a Serializable, so its elements must be
     * serializable for the bundle to be saved.
     */
    public RegionFragment(int region, int category, ArrayList<AuthorDAO> authorDAOs) {
        this.region = region;
        this.category = category;
        this.authorDAOs = authorDAOs;
        Bundle arguments = new Bundle();
        arguments.putInt("region", region);
        arguments.putInt("category", category);
        arguments.putSerializable("authorDAOs", authorDAOs);
        setArguments(arguments);
    }

    public static Fragment newInstance(int region, int category, ArrayList<AuthorDAO> authorDAOs) {
        return new RegionFragment(region, category, authorDAOs);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        region = getArguments().getInt("region");
        category = getArguments().getInt("category");
        // An unchecked cast that holds because the constructor stored an ArrayList under this key.
        authorDAOs = (ArrayList<AuthorDAO>) getArguments().getSerializable("authorDAOs");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with the activity's inflater rather than the one passed in; attachToRoot false
        // leaves attaching the view to the framework.
        View view = activity.getLayoutInflater().inflate(R.layout.fragment_authors, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerViewFragmentAuthors);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Declares that changes to the items do not change the RecyclerView's own size.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        adapter = new AuthorsRecyclerViewAdapter(activity, region, category, authorDAOs);
        recyclerView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Relies on the adapter created in onCreateView, so it runs only after a view was built.
        adapter.saveAuthorsByLocation();
    }
}
