/*
 * Shows the line items, date and grand total of one purchase invoice that has been placed on the
 * shared ParentController.controller before this fragment resumes. onCreateView inflates the
 * layout and keeps the list and the two text views in fields. onResume then reads the invoice,
 * parses its stored JSON with Gson into a PurchaseEventClass, and gives the PurchaseTable list to
 * an Invoice_Detail_Adapter. onResume writes to the views that onCreateView found, so it depends
 * on that method having run first for the current view.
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
import android.widget.TextView;

import com.google.gson.Gson;
import com.priroren.pkbaseplanstockmanager.R;
import com.priroren.pkbaseplanstockmanager.adapters.Invoice_Detail_Adapter;
import com.priroren.pkbaseplanstockmanager.database.PurchaseTable;
import com.priroren.pkbaseplanstockmanager.database.invoices.PurchaseInvoiceTable;
import com.priroren.pkbaseplanstockmanager.utility.ParentController;
import com.priroren.pkbaseplanstockmanager.utility.PurchaseEventClass;

import java.util.List;

public class PurchaseReportDetailFragment extends Fragment {

    RecyclerView recyclerView_purchase_report_detail;

    TextView tv_purchase_report_detail_date, tv_purchase_report_detail_total;
/**
 * Replaced with a new LinearLayoutManager whenever one has to be built, so it holds only the most
 * recent one.
 */
RecyclerView.LayoutManager layoutManager;
    /**
     * Stays null until the first resume that finds a non-empty item list, then is reused, which
     * sends later resumes down the update branch.
     */
    Invoice_Detail_Adapter adapter = null;

    public PurchaseReportDetailFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.purchase_report_detail_fragment, container, false);
        recyclerView_purchase_report_detail = v.findViewById(R.id.recyclerView_purchase_report_detail);
        tv_purchase_report_detail_total = v.findViewById(R.id.tv_purchase_report_detail_total);
        tv_purchase_report_detail_date = v.findViewById(R.id.tv_purchase_report_detail_date);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no invoice on the controller, nothing is bound and the text views keep the text
        // from the layout.
        if (ParentController.controller.getPurchaseInvoiceDetailObject() != null) {
            PurchaseInvoiceTable purchaseInvoiceTable = ParentController.controller.getPurchaseInvoiceDetailObject();
            // The invoice keeps all its items as one JSON string, and Gson maps it onto
            // PurchaseEventClass, whose list getter supplies the rows.
            String jsonObject = purchaseInvoiceTable.getPurchaseJsonList();
            Gson gson = new Gson();
            PurchaseEventClass purchaseEventClass = gson.fromJson(jsonObject, PurchaseEventClass.class);
            List<PurchaseTable> purchaseTablesList = purchaseEventClass.getPurchaseTableList();
            // An absent or empty item list leaves the RecyclerView as it was, but the date and
            // total below are still written.
            if (purchaseTablesList != null && purchaseTablesList.size() > 0) {
                if (adapter != null) {
                    adapter.setPurchaseTableList(purchaseTablesList);
                    // The adapter is attached again because the field outlives the view, and a
                    // view rebuilt by onCreateView starts with no adapter.
                    // A rebuilt view has no layout manager either.
                    if (recyclerView_purchase_report_detail.getLayoutManager() == null) {
                        layoutManager = new LinearLayoutManager(getActivity());
                        recyclerView_purchase_report_detail.setLayoutManager(layoutManager);
                    }
                    recyclerView_purchase_report_detail.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else {
                    layoutManager = new LinearLayoutManager(getActivity());

                    // Purchase rows use the (Context, list) constructor, while the sale detail
                    // screen passes the list first.
                    adapter = new Invoice_Detail_Adapter(getActivity(), purchaseTablesList);
                    recyclerView_purchase_report_detail.setLayoutManager(layoutManager);
                    // Tells RecyclerView that changes to the items do not change its own size, so
                    // it can skip a full relayout on them.
                    this.recyclerView_purchase_report_detail.setHasFixedSize(true);
                    recyclerView_purchase_report_detail.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }

            // Date and grand total are taken from the invoice record as strings and shown without
            // formatting.
            String date = purchaseInvoiceTable.getDate();
            String grand_total = purchaseInvoiceTable.getGrandTotal();
            tv_purchase_report_detail_date.setText(date);
            tv_purchase_report_detail_total.setText(grand_total);
        }
    }
}
