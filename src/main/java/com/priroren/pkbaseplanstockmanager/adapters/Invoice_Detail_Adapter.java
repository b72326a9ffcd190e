/*
 * Lists the line items of one sale or purchase invoice, showing item name, unit value, quantity
 * and total on each row. As in Invoice_Adapter, the constructor's argument order picks the mode:
 * (context, list) for purchase and (list, context) for sale. The isSale or isPurchase flag then
 * selects which list is bound and counted. The label view p reads Price for sales and Cost for
 * purchases, and the purchase cost fills the same column the sale price uses.
 */
package com.priroren.pkbaseplanstockmanager.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priroren.pkbaseplanstockmanager.R;
import com.priroren.pkbaseplanstockmanager.database.PurchaseTable;
import com.priroren.pkbaseplanstockmanager.database.SalesTable;

import java.util.List;

public class Invoice_Detail_Adapter extends RecyclerView.Adapter<Invoice_Detail_Adapter.UserListViewHolder> {

    List<SalesTable> salesTableList;
    List<PurchaseTable> purchaseTableList;
    Context context;
    boolean isSale = false, isPurchase = false;

    /**
     * Sets isPurchase; the sale list stays null in this mode.
     */
    public Invoice_Detail_Adapter(Context context, List<PurchaseTable> purchaseTableNewList) {

        this.purchaseTableList = purchaseTableNewList;
        this.context = context;
        this.isPurchase = true;
    }

    /**
     * Sets isSale; the purchase list stays null in this mode.
     */
    public Invoice_Detail_Adapter(List<SalesTable> salesTableList, Context context) {

        this.salesTableList = salesTableList;
        this.context = context;
        this.isSale = true;
    }

    public List<SalesTable> getSalesTableList() {
        return salesTableList;
    }

    public void setSalesTableList(List<SalesTable> salesTableList) {
        this.salesTableList = salesTableList;
        this.isSale = true;
    }

    public List<PurchaseTable> getPurchaseTableList() {
        return purchaseTableList;
    }

    public void setPurchaseTableList(List<PurchaseTable> purchaseTableList) {
        this.purchaseTableList = purchaseTableList;
        this.isPurchase = true;
    }


    @Override
    public UserListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_invoice_detail_adapter, parent, false);
        UserListViewHolder viewHolder = new UserListViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(UserListViewHolder holder, int position) {

        // Both branches set the label p on every bind, so a recycled row never keeps a label from
        // an earlier bind.
        if (isSale) {

            // All four values are strings and go straight into the text views with no formatting;
            // total is shown as stored, not worked out from price and quantity.
            String item_name = salesTableList.get(position).getItem_name();
            String price = salesTableList.get(position).getPrice();
            String quantity = salesTableList.get(position).getQuantity();
            String total = salesTableList.get(position).getTotal();

            holder.tv_invoice_detail_item_name.setText(item_name);
            holder.p.setText("Price");
            holder.tv_invoice_detail_price.setText(price);
            holder.tv_invoice_detail_quantity.setText(quantity);
            holder.tv_invoice_detail_total.setText(total);

        } else if (isPurchase) {

            String item_name = purchaseTableList.get(position).getItem_name();
            // The purchase cost goes into the price column; only the label p tells the two apart.
            String price = purchaseTableList.get(position).getCost();
            String quantity = purchaseTableList.get(position).getQuantity();
            String total = purchaseTableList.get(position).getTotal();

            holder.tv_invoice_detail_item_name.setText(item_name);
            holder.p.setText("Cost");
            holder.tv_invoice_detail_price.setText(price);
            holder.tv_invoice_detail_quantity.setText(quantity);
            holder.tv_invoice_detail_total.setText(total);

        }
    }

    @Override
    public int getItemCount() {
        // Reads the size of the list for the current mode, checking purchase first.
        int count = 0;
        if (isPurchase) {
            count = purchaseTableList.size();
        } else if (isSale) {
            count = salesTableList.size();
        }
        return count;
    }

    public class UserListViewHolder extends RecyclerView.ViewHolder {

        TextView tv_invoice_detail_item_name, tv_invoice_detail_price, tv_invoice_detail_quantity, tv_invoice_detail_total, p;

        public UserListViewHolder(View view) {
            super(view);

            tv_invoice_detail_item_name = view.findViewById(R.id.tv_invoice_detail_item_name);
            tv_invoice_detail_price = view.findViewById(R.id.tv_invoice_detail_price);
            tv_invoice_detail_quantity = view.findViewById(R.id.tv_invoice_detail_quantity);
            tv_invoice_detail_total = view.findViewById(R.id.tv_invoice_detail_total);

            // The label beside the price column, filled on each bind instead of in the layout.
            p = view.findViewById(R.id.p);
        }
    }
}
