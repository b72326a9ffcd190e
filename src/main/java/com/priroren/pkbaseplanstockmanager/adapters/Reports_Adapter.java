/*
 * Read-only RecyclerView adapter that shows each stored item's name, available stock and price;
 * its rows carry no buttons, and its data changes only through setResponseList, after which the
 * caller has to notify the adapter.
 */
package com.priroren.pkbaseplanstockmanager.adapters;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priroren.pkbaseplanstockmanager.R;
import com.priroren.pkbaseplanstockmanager.database.items.ItemsTable;

import java.util.List;

public class Reports_Adapter extends RecyclerView.Adapter<Reports_Adapter.UserListViewHolder> {

    /**
     * One row per item, shown in list order.
     */
    List<ItemsTable> responseList;
    FragmentActivity context;

    public List<ItemsTable> getResponseList() {
        return responseList;
    }

    public void setResponseList(List<ItemsTable> responseList) {
        this.responseList = responseList;
    }

    public Reports_Adapter(List<ItemsTable> responseList, FragmentActivity context) {
        this.responseList = responseList;
        this.context = context;
    }

    @Override
    public UserListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_reports, parent, false);
        UserListViewHolder viewHolder = new UserListViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(UserListViewHolder holder, int position) {
        holder.row_report_item_name.setText("Name:  " + responseList.get(position).getItem_name());
        // Available stock is the item's stored existing-quantity value, shown as is with no
        // calculation.
        holder.row_reports_item_quantity.setText("Available Stock: " + responseList.get(position).getExisteng_quantity());
        holder.row_reports_item_price.setText("Price:      " + responseList.get(position).getPrice());

    }

    @Override
    public int getItemCount() {
        return responseList.size();
    }

    public class UserListViewHolder extends RecyclerView.ViewHolder {

        TextView row_report_item_name, row_reports_item_quantity, row_reports_item_price;

        /**
         * The holder only caches the three text views, and all text is set in onBindViewHolder.
         */
        public UserListViewHolder(View view) {
            super(view);
            row_report_item_name = view.findViewById(R.id.row_report_item_name);
            row_reports_item_quantity = view.findViewById(R.id.row_reports_item_quantity);
            row_reports_item_price = view.findViewById(R.id.row_reports_item_price);
        }
    }
}
