/*
 * Lists all stored sale invoices, fetching them again on every resume. onCreateView inflates the
 * layout and keeps the RecyclerView. onResume titles the HomeManager action bar, reads every
 * SaleInvoiceTable row through the static listAll call and copies it into a new ArrayList. It then
 * creates an Invoice_Adapter the first time there is data, or passes the list to the kept adapter
 * afterwards. The cast in onResume requires the host activity to be a HomeManager.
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

import com.priroren.pkbaseplanstockmanager.R;
import com.priroren.pkbaseplanstockmanager.activities.home.HomeManager;
import com.priroren.pkbaseplanstockmanager.adapters.Invoice_Adapter;
import com.priroren.pkbaseplanstockmanager.database.invoices.SaleInvoiceTable;

import java.util.ArrayList;
import java.util.List;

public class SaleReportsFragment extends Fragment {

    RecyclerView sale_invoice_recycler;

    RecyclerView.LayoutManager layoutManager;

    /**
     * Null until a resume loads at least one sale invoice; it is then kept, and later resumes only
     * replace its list.
     */
    Invoice_Adapter adapter = null;

    public SaleReportsFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.sale_reports_fragment, container, false);
        sale_invoice_recycler=v.findViewById(R.id.sale_invoice_recycler);

        return v;

    }

    @Override
    public void onResume() {
        super.onResume();
        ((HomeManager) getActivity()).getSupportActionBar().setTitle("Sale Reports");
        // Querying on each resume means sales recorded elsewhere appear as soon as the user
        // returns to this list.
        List<SaleInvoiceTable> cm = SaleInvoiceTable.listAll(SaleInvoiceTable.class);
        List<SaleInvoiceTable> saleInvoiceTableList = new ArrayList<>(cm);

        // When no sale invoices exist, no adapter is set, so a newly created view shows an empty
        // list.
        if (saleInvoiceTableList != null && saleInvoiceTableList.size() > 0) {
            if (adapter != null) {
                adapter.setSalesInvoiceList(saleInvoiceTableList);
                // The adapter is attached again because it outlives the view, and a recreated
                // RecyclerView has none.
                // A rebuilt view has no layout manager either.
                if (sale_invoice_recycler.getLayoutManager() == null) {
                    layoutManager = new LinearLayoutManager(getActivity());
                    sale_invoice_recycler.setLayoutManager(layoutManager);
                }
                sale_invoice_recycler.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else {
                //create new adapter and set data to adapter
                layoutManager = new LinearLayoutManager(getActivity());

                // The (list, Context) order picks the sales constructor, where the purchase list
                // passes the Context first.
                adapter = new Invoice_Adapter(saleInvoiceTableList,getActivity());
                sale_invoice_recycler.setLayoutManager(layoutManager);
                this.sale_invoice_recycler.setHasFixedSize(true);
                sale_invoice_recycler.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
