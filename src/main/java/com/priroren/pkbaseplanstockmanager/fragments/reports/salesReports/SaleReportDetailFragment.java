/*
 * Shows the items, date and grand total of the sale invoice that has been stored on
 * ParentController.controller before this fragment resumes. onCreateView inflates the layout and
 * keeps the list and text views in fields. onResume reads the invoice, parses its JSON string with
 * Gson into a SaleEventClass, and binds the SalesTable rows to an Invoice_Detail_Adapter that is
 * created once and fed new lists on later resumes. onResume works on the views found in
 * onCreateView, so that method has to have run for the current view.
 */
package com.priroren.pkbaseplanstockmanager.fragments.reports.salesReports;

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
import com.priroren.pkbaseplanstockmanager.database.SalesTable;
import com.priroren.pkbaseplanstockmanager.database.invoices.SaleInvoiceTable;
import com.priroren.pkbaseplanstockmanager.utility.ParentController;
import com.priroren.pkbaseplanstockmanager.utility.SaleEventClass;

import java.util.List;

public class SaleReportDetailFragment extends Fragment {

    RecyclerView recyclerView_sale_report_detail;

    TextView tv_sale_report_detail_total,tv_sale_report_detail_date;

    public SaleReportDetailFragment() {
    }
    RecyclerView.LayoutManager layoutManager;

    /**
     * Stays null until a resume finds at least one sale row; from then on it is kept, and its
     * presence selects the update branch.
     */
    Invoice_Detail_Adapter adapter = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.sale_report_detail_fragment, container, false);
        tv_sale_report_detail_total=v.findViewById(R.id.tv_sale_report_detail_total);
        recyclerView_sale_report_detail=v.findViewById(R.id.recyclerView_sale_report_detail);
        tv_sale_report_detail_date=v.findViewById(R.id.tv_sale_report_detail_date);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        // When no sale invoice is on the controller, the list and both text views are left as the
        // layout built them.
        if (ParentController.controller.getSaleInvoiceDetailObject() != null) {
            SaleInvoiceTable saleInvoiceTable = ParentController.controller.getSaleInvoiceDetailObject();
            String jsonObject = saleInvoiceTable.getSalesJsonList();
            Gson gson = new Gson();
            // The sale items are stored on the invoice as one JSON string and rebuilt here into
            // SaleEventClass on each resume.
            SaleEventClass saleEventClass = gson.fromJson(jsonObject, SaleEventClass.class);
            List<SalesTable> salesTablesList= saleEventClass.getSalesTableList();
            // A missing or empty row list skips binding but still lets the date and total below be
            // filled in.
            if (salesTablesList != null && salesTablesList.size() > 0) {
                if (adapter != null) {
                    adapter.setSalesTableList(salesTablesList);
                    // The adapter is attached again because the field survives while a view
                    // rebuilt by onCreateView has no adapter.
                    // A rebuilt view has no layout manager either.
                    if (recyclerView_sale_report_detail.getLayoutManager() == null) {
                        layoutManager = new LinearLayoutManager(getActivity());
                        recyclerView_sale_report_detail.setLayoutManager(layoutManager);
                    }
                    recyclerView_sale_report_detail.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else {
                    //create new adapter and set data to adapter
                    layoutManager = new LinearLayoutManager(getActivity());

                    // Putting the list before the Context selects the constructor for sales rows,
                    // while the purchase detail screen passes the Context first.
                    adapter = new Invoice_Detail_Adapter(salesTablesList,getActivity());
                    recyclerView_sale_report_detail.setLayoutManager(layoutManager);
                    this.recyclerView_sale_report_detail.setHasFixedSize(true);
                    recyclerView_sale_report_detail.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }

        // Date and total are read from the invoice itself, so they are shown even when it has no
        // item rows.
        String date=saleInvoiceTable.getDate();
        String grand_total=saleInvoiceTable.getGrandTotal();
            tv_sale_report_detail_date.setText(date);
            tv_sale_report_detail_total.setText(grand_total);
        }
    }

}
