/*
 * Lists sale lines with their item name, quantity and total, and lets each line be edited or
 * removed. A line may exist only in the cached list in ParentController.cacheData, or also as a
 * saved SalesTable record. Both buttons look the line up by id to choose between these cases. Edit
 * swaps in AddSaleItem and records the row position, edit flag and saved state in
 * ParentController.controller. Delete removes any saved record, drops the entry from the cached
 * list, makes that same list the adapter's data and informs the optional listener.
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
import com.priroren.pkbaseplanstockmanager.database.SalesTable;
import com.priroren.pkbaseplanstockmanager.database.items.ItemsTable;
import com.priroren.pkbaseplanstockmanager.fragments.sale.AddSaleItem;
import com.priroren.pkbaseplanstockmanager.interfaces.RecyclerItemClickListner;
import com.priroren.pkbaseplanstockmanager.utility.MyFragmentTransactions;
import com.priroren.pkbaseplanstockmanager.utility.ParentController;

import java.util.List;

public class Sales_Adapter extends RecyclerView.Adapter<Sales_Adapter.UserListViewHolder> {

    List<SalesTable> responseList;
    FragmentActivity context;

    public RecyclerItemClickListner getRecyclerItemClickListner() {
        return recyclerItemClickListner;
    }

    public void setRecyclerItemClickListner(RecyclerItemClickListner recyclerItemClickListner) {
        this.recyclerItemClickListner = recyclerItemClickListner;
    }

    /**
     * Optional delete callback; when it is null, deletes still happen but nothing is notified.
     */
    RecyclerItemClickListner recyclerItemClickListner;
    public List<SalesTable> getResponseList() {
        return responseList;
    }

    public void setResponseList(List<SalesTable> responseList) {
        this.responseList = responseList;
    }

    public Sales_Adapter(List<SalesTable> responseList, FragmentActivity context) {
        this.responseList = responseList;
        this.context = context;
    }

    @Override
    public UserListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_sales, parent, false);
        UserListViewHolder viewHolder = new UserListViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(UserListViewHolder holder, int position) {
        // The current item is fetched by the line's item id on each bind, so renaming an item
        // changes how existing sale lines display.
        ItemsTable itemsTable = ItemsTable.findById(ItemsTable.class, Long.valueOf(responseList.get(position).getItem_id()));
        // A line whose item was deleted shows the name it was added under.
        String item_name = itemsTable != null ? itemsTable.getItem_name() : responseList.get(position).getItem_name();
        holder.row_sale_item_name.setText("Name:  " + item_name);
        holder.row_sale_item_quantity.setText("Quantity: " + responseList.get(position).getQuantity());
        holder.row_sale_item_total.setText("Total:      " + responseList.get(position).getTotal());
    }

    @Override
    public int getItemCount() {
        return responseList.size();
    }

    public class UserListViewHolder extends RecyclerView.ViewHolder {

        TextView row_sale_item_name, row_sale_item_quantity, row_sale_item_total;
        Button edit_sale, delete_sale;

        public UserListViewHolder(View view) {
            super(view);
            row_sale_item_name = view.findViewById(R.id.row_sale_item_name);
            row_sale_item_quantity = view.findViewById(R.id.row_sale_item_quantity);
            row_sale_item_total = view.findViewById(R.id.row_sale_item_total);
            edit_sale = view.findViewById(R.id.edit_sale);
            delete_sale = view.findViewById(R.id.delete_sale);

            edit_sale.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Finding a record with this id means the line was saved, and only then does
                    // the editor get a record id; for an unsaved line the editor has only the
                    // position in the cached list to go on.
                    if (SalesTable.findById(SalesTable.class, responseList.get(getLayoutPosition()).getId()) != null) {
                        ParentController.controller.setSaleObjectInDb(true);
                        ParentController.controller.setSaleItemObjectId(responseList.get(getLayoutPosition()).getId());

                        MyFragmentTransactions fragmentTransactions = new MyFragmentTransactions(context);
                        AddSaleItem addSaleItem = new AddSaleItem();
                        fragmentTransactions.ReplaceFragment(R.id.frame_container, addSaleItem);
                        ParentController.controller.setFragment_name("add_sale");
                        ParentController.controller.setSaleItemsEdit(true);
                        ParentController.controller.setSale_items_position(getLayoutPosition());
                    } else {
                        // Navigation matches the saved branch except that no record id is set and
                        // the saved flag is false.
                        ParentController.controller.setSaleObjectInDb(false);
                        MyFragmentTransactions fragmentTransactions = new MyFragmentTransactions(context);
                        AddSaleItem addSaleItem = new AddSaleItem();
                        fragmentTransactions.ReplaceFragment(R.id.frame_container, addSaleItem);
                        ParentController.controller.setFragment_name("add_sale");
                        ParentController.controller.setSaleItemsEdit(true);
                        ParentController.controller.setSale_items_position(getLayoutPosition());
                    }
                }
            });

            delete_sale.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // For a saved line the database record is deleted before the cached list is
                    // changed.
                    if (SalesTable.findById(SalesTable.class, responseList.get(getLayoutPosition()).getId()) != null) {

                        SalesTable salesTable = SalesTable.findById(SalesTable.class, responseList.get(getLayoutPosition()).getId());
                        salesTable.delete();
                        // The cached list is modified in place and then also becomes responseList,
                        // so both refer to one list. Indexing by layout position assumes the
                        // cached list and the displayed rows share the same order.
                        List<SalesTable> list = ParentController.cacheData.getSalesTableList();
                        list.remove(getLayoutPosition());
                        ParentController.cacheData.setSalesTableList(list);
                        setResponseList(list);

                        notifyDataSetChanged();
                        if (recyclerItemClickListner != null) {
                            // The listener gets the already shortened list; for example, deleting
                            // one of three lines passes a list of two.
                            recyclerItemClickListner.onItemClicked(getLayoutPosition(), list);
                        }
                    } else {
                        // An unsaved line exists only in the cached list, so nothing is deleted
                        // from the database.
                        List<SalesTable> list1 = ParentController.cacheData.getSalesTableList();
                        list1.remove(getLayoutPosition());
                        ParentController.cacheData.setSalesTableList(list1);
                        setResponseList(list1);
                        notifyDataSetChanged();

                        if (recyclerItemClickListner != null) {
                            recyclerItemClickListner.onItemClicked(getLayoutPosition(), list1);
                        }
                    }
                }
            });
        }
    }
}
