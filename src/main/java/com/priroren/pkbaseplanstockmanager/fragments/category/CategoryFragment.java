/*
 * Shows the stored categories in a RecyclerView and opens Add_Category from its button.
 * Add_Category runs as a separate activity, so on return this fragment resumes, and onResume reads
 * the whole table again. A new or edited row therefore appears without any callback between the
 * two screens.
 */
package com.priroren.pkbaseplanstockmanager.fragments.category;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.priroren.pkbaseplanstockmanager.R;
import com.priroren.pkbaseplanstockmanager.activities.home.HomeManager;
import com.priroren.pkbaseplanstockmanager.adapters.Category_Adapter;
import com.priroren.pkbaseplanstockmanager.database.CategoryTable;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the stored categories, reloaded each time the fragment resumes, so that what Add_Category
 * saved shows on return. The button opens Add_Category to add one.
 */
public class CategoryFragment extends Fragment {

    /**
     * All three are created in onCreateView or onResume, so they are usable only once the view
     * exists.
     */
    RecyclerView category_recycler;
    RecyclerView.LayoutManager layoutManager;
    Category_Adapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.category_fragment, container, false);

        category_recycler = v.findViewById(R.id.category_recycler);
        FloatingActionButton fab = v.findViewById(R.id.fab_category);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starting a separate activity pauses the host, which makes the list reload in
                // onResume on return.
                startActivity(new Intent(getActivity(), Add_Category.class));
            }
        });

        return v;
    }

    @Override
    public void onResume() {
        // The title is set on each resume so that it stays right after returning from another
        // screen; this relies on the host being HomeManager.
        super.onResume();
        ((HomeManager) getActivity()).getSupportActionBar().setTitle("Categories");

        List<CategoryTable> cm = CategoryTable.listAll(CategoryTable.class);
        // The adapter gets a copy of the list Sugar returned, so the two lists are separate.
        List<CategoryTable> categoriesList = new ArrayList<>(cm);

        // When no rows are stored, no adapter is set and the recycler keeps whatever it had
        // before. When rows exist, a fresh adapter over the current table replaces the old one on
        // every resume.
        if (categoriesList.size() > 0) {
            layoutManager = new LinearLayoutManager(getActivity());
            adapter = new Category_Adapter(categoriesList, getActivity());
            category_recycler.setLayoutManager(layoutManager);
            category_recycler.setAdapter(adapter);
            // The rows do not change the recycler's own size, so it can skip re-measuring itself
            // when they change.
            category_recycler.setHasFixedSize(true);
            // This runs directly after setAdapter on a brand-new adapter.
            adapter.notifyDataSetChanged();
        }
    }
}
