/*
 * Lists purchase lines with their item name, quantity and total, and lets each line be edited or
 * removed. A line may live only in the cached list in ParentController.cacheData, or it may also
 * be a saved PurchaseTable record. Each button looks the line up by id to tell these two cases
 * apart. Edit swaps in AddPurchaseItem and leaves the row position, edit flag and saved state in
 * ParentController.controller. Delete removes any saved record, drops the entry from the cached
 * list, hands that same list to the adapter and reports to the optional listener.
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
import com.priroren.pkbaseplanstockmanager.database.PurchaseTable;
import com.priroren.pkbaseplanstockmanager.database.items.ItemsTable;
import com.priroren.pkbaseplanstockmanager.fragments.purchase.AddPurchaseItem;
import com.priroren.pkbaseplanstockmanager.interfaces.RecyclerPurchaseItemClickListner;
import com.priroren.pkbaseplanstockmanager.utility.MyFragmentTransactions;
import com.priroren.pkbaseplanstockmanager.utility.ParentController;

import java.util.List;

public class Purchase_Adapter extends RecyclerView.Adapter<Purchase_Adapter.UserListViewHolder> {

    List<PurchaseTable> responseList;
    FragmentActivity context;

    public RecyclerPurchaseItemClickListner getRecyclerItemClickListner() {
        return recyclerItemClickListner;
    }

    public void setRecyclerItemClickListner(RecyclerPurchaseItemClickListner recyclerItemClickListner) {
        this.recyclerItemClickListner = recyclerItemClickListner;
    }

    /**
     * Optional callback told about deletes; when it is null, deletes still happen but no one is
     * notified.
     */
    RecyclerPurchaseItemClickListner recyclerItemClickListner;
    public List<PurchaseTable> getResponseList() {
        return responseList;
    }

    public void setResponseList(List<PurchaseTable> responseList) {
        this.responseList = responseList;
    }

    public Purchase_Adapter(List<PurchaseTable> responseList, FragmentActivity context) {
        this.responseList = responseList;
        this.context = context;
    }

    @Override
    public UserListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_purchase, parent, false);
        UserListViewHolder viewHolder = new UserListViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(UserListViewHolder holder, int position) {
        // The item is looked up by the line's item id on every bind, so an item renamed after the
        // line was added shows its current name.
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
                    // A database hit on the line's id means the line was saved before, and only
                    // then is its record id stored for the editor; an unsaved line is known only
                    // by its position in the cached list.
                    if (PurchaseTable.findById(PurchaseTable.class, responseList.get(getLayoutPosition()).getId()) != null) {
                        ParentController.controller.setPurchaseObjectInDb(true);
                        ParentController.controller.setPurchaseItemObjectId(responseList.get(getLayoutPosition()).getId());

                        MyFragmentTransactions fragmentTransactions = new MyFragmentTransactions(context);
                        AddPurchaseItem addPurchaseItem = new AddPurchaseItem();
                        fragmentTransactions.ReplaceFragment(R.id.frame_container, addPurchaseItem);
                        ParentController.controller.setFragment_name("add_purchase");
                        ParentController.controller.setPurchaseItemsEdit(true);
                        ParentController.controller.setPurchase_items_position(getLayoutPosition());
                    } else {
                        // Same navigation as the saved case, but with no record id and the saved
                        // flag cleared.
                        ParentController.controller.setPurchaseObjectInDb(false);
                        MyFragmentTransactions fragmentTransactions = new MyFragmentTransactions(context);
                        AddPurchaseItem addPurchaseItem = new AddPurchaseItem();
                        fragmentTransactions.ReplaceFragment(R.id.frame_container, addPurchaseItem);
                        ParentController.controller.setFragment_name("add_purchase");
                        ParentController.controller.setPurchaseItemsEdit(true);
                        ParentController.controller.setPurchase_items_position(getLayoutPosition());
                    }
                }
            });

            delete_sale.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // A saved line is deleted from the database first, then removed from the
                    // cached list like an unsaved one.
                    if (PurchaseTable.findById(PurchaseTable.class, responseList.get(getLayoutPosition()).getId()) != null) {

                        PurchaseTable purchaseTable = PurchaseTable.findById(PurchaseTable.class, responseList.get(getLayoutPosition()).getId());
                        purchaseTable.delete();
                        // After this step the cached list and the adapter hold the same list
                        // object, so later changes through either are seen by both. Removing by
                        // layout position requires the cached list to be in the same order as the
                        // rows on screen.
                        List<PurchaseTable> list = ParentController.cacheData.getPurchaseTableList();
                        list.remove(getLayoutPosition());
                        ParentController.cacheData.setPurchaseTableList(list);
                        setResponseList(list);

                        notifyDataSetChanged();
                        if (recyclerItemClickListner != null) {
                            // The listener receives the list after the removal, so its size is
                            // already one smaller.
                            recyclerItemClickListner.onPurchaseItemClicked(getLayoutPosition(), list);
                        }
                    } else {
                        // Unsaved line: only the in-memory cached list changes and the database is
                        // not touched.
                        List<PurchaseTable> list1 = ParentController.cacheData.getPurchaseTableList();
                        list1.remove(getLayoutPosition());
                        ParentController.cacheData.setPurchaseTableList(list1);
                        setResponseList(list1);
                        notifyDataSetChanged();

                        if (recyclerItemClickListner != null) {
                            recyclerItemClickListner.onPurchaseItemClicked(getLayoutPosition(), list1);
                        }
                    }
                }
            });
        }
    }
}
