/*
 * Shows stored items as numbered rows in a RecyclerView, and lets each row open the item editor or
 * delete its item. Rows come from responseList. The edit button swaps in the Add_Item fragment and
 * records the row's layout position and an edit flag in ParentController.controller. The delete
 * button removes the record and reloads the whole list from the table. Row numbers come from list
 * position, not from any stored id.
 */
package com.priroren.pkbaseplanstockmanager.adapters;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.priroren.pkbaseplanstockmanager.R;
import com.priroren.pkbaseplanstockmanager.database.items.ItemsTable;
import com.priroren.pkbaseplanstockmanager.fragments.items.Add_Item;
import com.priroren.pkbaseplanstockmanager.utility.MyFragmentTransactions;
import com.priroren.pkbaseplanstockmanager.utility.ParentController;

import java.util.ArrayList;
import java.util.List;

public class Items_Adapter extends RecyclerView.Adapter<Items_Adapter.UserListViewHolder> {

    /**
     * Rows in display order; after each delete this list is replaced, so the order is whatever the
     * reload returns.
     */
    List<ItemsTable> responseList;
    FragmentActivity context;

    public List<ItemsTable> getResponseList() {
        return responseList;
    }

    public void setResponseList(List<ItemsTable> responseList) {
        this.responseList = responseList;
    }

    public Items_Adapter(List<ItemsTable> responseList, FragmentActivity context) {
        this.responseList = responseList;
         this.context = context;
    }

    @Override
    public UserListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_items, parent, false);
        UserListViewHolder viewHolder = new UserListViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(UserListViewHolder holder, int position) {
        holder.row_name_item.setText(responseList.get(position).getItem_name());
        // Serial numbers start at 1: the row at position 0 shows "1", and position 4 shows "5".
        String pos = String.valueOf(position + 1);
        holder.row_serial_item.setText(pos);
    }

    @Override
    public int getItemCount() {
        return responseList.size();
    }

    public class UserListViewHolder extends RecyclerView.ViewHolder {

        TextView row_name_item, row_name_item_cat, row_serial_item;
       Button edit_item, delete_item;

        public UserListViewHolder(View view) {
            super(view);
            row_name_item = view.findViewById(R.id.row_name_item);
            row_name_item_cat = view.findViewById(R.id.row_name_item_cat);
            row_serial_item = view.findViewById(R.id.row_serial_item);
            edit_item = view.findViewById(R.id.edit_item);
            delete_item = view.findViewById(R.id.delete_item);

            edit_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the item editor in frame_container and leaves in the shared controller
                    // which row to edit, given as its layout position in this list, plus the edit
                    // flag.
                    MyFragmentTransactions transactions = new MyFragmentTransactions(context);
                    Add_Item add_item = new Add_Item();
                    transactions.ReplaceFragment(R.id.frame_container, add_item);
                    ParentController.controller.setFragment_name("add_item");
                    ParentController.controller.setItem_position(getLayoutPosition());
                    ParentController.controller.setItemEdit(true);
                }
            });

            delete_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The list is rebuilt from all remaining ItemsTable rows rather than by
                    // removing one entry, so after a delete the adapter matches the table; the
                    // ArrayList copy gives the adapter its own modifiable list.
                    ItemsTable itemsTable = responseList.get(getLayoutPosition());
                    itemsTable.delete();
                    List<ItemsTable> cm = ItemsTable.listAll(ItemsTable.class);
                    List<ItemsTable> itemsTableList = new ArrayList<>(cm);
                    setResponseList(itemsTableList);
                    // Redraws every row, which renumbers the serials of rows below the removed
                    // one.
                    notifyDataSetChanged();
                }
            });
        }
    }
}
