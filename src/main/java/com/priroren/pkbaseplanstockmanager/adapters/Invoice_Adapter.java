/*
 * Lists either sale or purchase invoices in one RecyclerView layout, with date, id, item count and
 * grand total on each row. The constructor used fixes the mode: (activity, list) means purchase
 * and (list, activity) means sale, and isSale or isPurchase then picks the list for binding,
 * counting and clicks. Tapping a row opens the matching report detail fragment in frame_container,
 * records its screen name for HomeManager's back handling, and stores the tapped invoice in
 * ParentController.controller.
 */
package com.priroren.pkbaseplanstockmanager.adapters;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priroren.pkbaseplanstockmanager.R;
import com.priroren.pkbaseplanstockmanager.database.invoices.PurchaseInvoiceTable;
import com.priroren.pkbaseplanstockmanager.database.invoices.SaleInvoiceTable;
import com.priroren.pkbaseplanstockmanager.fragments.reports.purchaseReports.PurchaseReportDetailFragment;
import com.priroren.pkbaseplanstockmanager.fragments.reports.salesReports.SaleReportDetailFragment;
import com.priroren.pkbaseplanstockmanager.utility.MyFragmentTransactions;
import com.priroren.pkbaseplanstockmanager.utility.ParentController;

import java.util.List;

public class Invoice_Adapter extends RecyclerView.Adapter<Invoice_Adapter.UserListViewHolder> {

    List<SaleInvoiceTable> salesInvoiceList;
    List<PurchaseInvoiceTable> purchaseInvoiceList;
    FragmentActivity context;
    /**
     * Both flags start false. The constructors and setters only ever set one of them to true and
     * never clear the other.
     */
    boolean isSale = false, isPurchase = false;

    public Invoice_Adapter(FragmentActivity activity, List<PurchaseInvoiceTable> purchaseTableList) {
        this.purchaseInvoiceList = purchaseTableList;
        this.context = activity;
        this.isPurchase = true;
    }

    public Invoice_Adapter(List<SaleInvoiceTable> salesTableList, FragmentActivity activity) {
        this.salesInvoiceList = salesTableList;
        this.context = activity;
        this.isSale = true;
    }

    public List<SaleInvoiceTable> getSalesInvoiceList() {
        return salesInvoiceList;
    }

    public void setSalesInvoiceList(List<SaleInvoiceTable> salesInvoiceList) {
        this.isSale = true;
        this.salesInvoiceList = salesInvoiceList;
    }

    public List<PurchaseInvoiceTable> getPurchaseInvoiceList() {
        return purchaseInvoiceList;
    }

    public void setPurchaseInvoiceList(List<PurchaseInvoiceTable> purchaseInvoiceList) {
        this.isPurchase = true;
        this.purchaseInvoiceList = purchaseInvoiceList;
    }

    @Override
    public UserListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_invoice_adapter, parent, false);
        UserListViewHolder viewHolder = new UserListViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(UserListViewHolder holder, int position) {

        if (isSale) {
            // The count and id are turned into strings first; if they are ints, passing them
            // straight to setText would be read as a string resource id.
            String no_of_Items = String.valueOf(salesInvoiceList.get(position).getNumberOfItems());
            String ID = String.valueOf(salesInvoiceList.get(position).getId());
            holder.tv_invoice_date.setText(salesInvoiceList.get(position).getDate());
            holder.tv_invoice_id.setText(ID);
            holder.tv_invoice_no_of_items.setText(no_of_Items);
            holder.tv_invoice_grand_total.setText(salesInvoiceList.get(position).getGrandTotal());
        } else if (isPurchase) {
            // The purchase branch fills the same four views; only the source list and the
            // item-count getter differ.
            String no_of_Items = String.valueOf(purchaseInvoiceList.get(position).getNoOfItems());
            String ID = String.valueOf(purchaseInvoiceList.get(position).getId());
            holder.tv_invoice_date.setText(purchaseInvoiceList.get(position).getDate());
            holder.tv_invoice_id.setText(ID);
            holder.tv_invoice_no_of_items.setText(no_of_Items);
            holder.tv_invoice_grand_total.setText(purchaseInvoiceList.get(position).getGrandTotal());
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (isPurchase) {
            count = purchaseInvoiceList.size();
        } else if (isSale) {
            count = salesInvoiceList.size();
        }
        return count;
    }

    public class UserListViewHolder extends RecyclerView.ViewHolder {

        TextView tv_invoice_date, tv_invoice_id, tv_invoice_no_of_items, tv_invoice_grand_total;

        public UserListViewHolder(View view) {
            super(view);

            tv_invoice_date = view.findViewById(R.id.tv_invoice_date);
            tv_invoice_id = view.findViewById(R.id.tv_invoice_id);
            tv_invoice_no_of_items = view.findViewById(R.id.tv_invoice_no_of_items);
            tv_invoice_grand_total = view.findViewById(R.id.tv_invoice_grand_total);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds a new MyFragmentTransactions from the FragmentActivity on each tap
                    // and replaces the contents of the same container id HomeManager uses for its
                    // screens.
                    MyFragmentTransactions fragmentTransactions = new MyFragmentTransactions(context);
                    if (isSale) {
                        SaleReportDetailFragment saleReportDetailFragment = new SaleReportDetailFragment();
                        fragmentTransactions.ReplaceFragment(R.id.frame_container, saleReportDetailFragment);
                        // The name sale_detail_reports makes HomeManager's back key return to
                        // SaleReportsFragment.
                        ParentController.controller.setFragment_name("sale_detail_reports");
                        // The invoice is looked up by the row's current layout position at tap
                        // time.
                        ParentController.controller.setSaleInvoiceDetailObject(salesInvoiceList.get(getLayoutPosition()));
                    }
                    if (isPurchase) {
                        PurchaseReportDetailFragment purchaseReportDetailFragment = new PurchaseReportDetailFragment();
                        fragmentTransactions.ReplaceFragment(R.id.frame_container, purchaseReportDetailFragment);
                        // The name purchase_detail_reports makes HomeManager's back key return to
                        // PurchaseReportsFragment.
                        ParentController.controller.setFragment_name("purchase_detail_reports");
                        ParentController.controller.setPurchaseInvoiceDetailObject(purchaseInvoiceList.get(getLayoutPosition()));
                    }
                }
            });
        }
    }
}
