/*
 * Lists every stored purchase invoice, reloading them each time the fragment resumes. onCreateView
 * inflates the layout and keeps the RecyclerView. onResume sets the host activity's action bar
 * title, loads all PurchaseInvoiceTable rows through the static listAll call and copies them into
 * a new ArrayList. It then either builds an Invoice_Adapter on the first non-empty load or hands
 * the new list to the adapter it kept. onResume casts getActivity() to HomeManager, so this
 * fragment can only be hosted there.
 */
package com.priroren.pkbaseplanstockmanager.fragments.reports.purchaseReports;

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
import com.priroren.pkbaseplanstockmanager.adapters.Invoice_Adapter;
import com.priroren.pkbaseplanstockmanager.database.invoices.PurchaseInvoiceTable;

import java.util.ArrayList;
import java.util.List;

public class PurchaseReportsFragment extends Fragment {

    RecyclerView purchase_invoice_recycler;
RecyclerView.LayoutManager layoutManager;
    /**
     * Null until the first resume that loads at least one invoice; after that the same adapter
     * only gets new lists.
     */
    Invoice_Adapter adapter = null;

    public PurchaseReportsFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.purchase_reports_fragment, container, false);
        purchase_invoice_recycler = v.findViewById(R.id.purchase_invoice_recycler);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((HomeManager) getActivity()).getSupportActionBar().setTitle("Purchase Reports");
        // Reading on every resume, not once, lets invoices saved on other screens show up when the
        // user comes back.
        List<PurchaseInvoiceTable> cm = PurchaseInvoiceTable.listAll(PurchaseInvoiceTable.class);
        List<PurchaseInvoiceTable> purchaseInvoiceTablesList = new ArrayList<>(cm);
        // With no stored invoices nothing is bound, so a fresh view stays empty and an old view
        // keeps its last list.
        if (purchaseInvoiceTablesList != null && purchaseInvoiceTablesList.size() > 0) {
            if (adapter != null) {
                adapter.setPurchaseInvoiceList(purchaseInvoiceTablesList);
                // The adapter is attached again because the field outlives the view, and a
                // recreated RecyclerView starts with no adapter.
                // A rebuilt view has no layout manager either.
                if (purchase_invoice_recycler.getLayoutManager() == null) {
                    layoutManager = new LinearLayoutManager(getActivity());
                    purchase_invoice_recycler.setLayoutManager(layoutManager);
                }
                purchase_invoice_recycler.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else {
                //create new adapter and set data to adapter
                layoutManager = new LinearLayoutManager(getActivity());

                // Purchase invoices use the (Context, list) constructor; the sales list uses the
                // one that takes the list first.
                adapter = new Invoice_Adapter(getActivity(), purchaseInvoiceTablesList);
                purchase_invoice_recycler.setLayoutManager(layoutManager);
                this.purchase_invoice_recycler.setHasFixedSize(true);
                purchase_invoice_recycler.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
