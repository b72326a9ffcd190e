/*
 * Shows every stored item in a vertical list on the stock reports screen. onCreateView only
 * inflates the layout and finds the list view. Each onResume sets the action bar title, reloads
 * all item records and, when at least one exists, attaches a new linear layout manager and
 * adapter, so the list reflects stock changes made on other screens. With no records no adapter is
 * set, so the list keeps whatever adapter an earlier resume attached, or stays empty.
 */
package com.priroren.pkbaseplanstockmanager.fragments.reports.stockReports;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.priroren.pkbaseplanstockmanager.R;
import com.priroren.pkbaseplanstockmanager.activities.home.HomeManager;
import com.priroren.pkbaseplanstockmanager.adapters.Reports_Adapter;
import com.priroren.pkbaseplanstockmanager.database.items.ItemsTable;

import java.util.ArrayList;
import java.util.List;

public class StockReportsFragment extends Fragment {

    RecyclerView reports_recyclerView;
    RecyclerView.LayoutManager layoutManager;
    Reports_Adapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.stock_reports_fragment, container, false);

        reports_recyclerView = v.findViewById(R.id.reports_recyclerView);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        //action bar title
        ((HomeManager) getActivity()).getSupportActionBar().setTitle("Stock Reports");

        List<ItemsTable> cm = ItemsTable.listAll(ItemsTable.class);
        // The query result is copied into a new list, and that list is what the adapter receives.
        List<ItemsTable> itemsTableList = new ArrayList<>(cm);

        if (itemsTableList != null && itemsTableList.size() > 0) {
            // A fresh layout manager and adapter are built on every resume rather than reused.
            layoutManager = new LinearLayoutManager(getActivity());
            adapter = new Reports_Adapter(itemsTableList, getActivity());
            reports_recyclerView.setLayoutManager(layoutManager);
            reports_recyclerView.setAdapter(adapter);
            reports_recyclerView.setHasFixedSize(true);
            adapter.notifyDataSetChanged();

        }
    }
}
