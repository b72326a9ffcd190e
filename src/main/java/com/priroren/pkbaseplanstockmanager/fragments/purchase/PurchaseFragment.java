/*
 * Shows the purchase bill being built, which is kept in ParentController.cacheData, together with
 * its grand total and a purchase date. Each resume rebinds the RecyclerView to the cached list and
 * recomputes the total. The floating button opens AddPurchaseItem in add mode; that screen writes
 * into the same cached list and then returns here. Save adds each line's quantity to its item's
 * stock and stores the whole list as JSON in a PurchaseInvoiceTable row, then clears the cache and
 * goes home. Cancel clears the cache without storing anything.
 */
package com.priroren.pkbaseplanstockmanager.fragments.purchase;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.priroren.pkbaseplanstockmanager.R;
import com.priroren.pkbaseplanstockmanager.activities.home.HomeManager;
import com.priroren.pkbaseplanstockmanager.adapters.Purchase_Adapter;
import com.priroren.pkbaseplanstockmanager.database.PurchaseTable;
import com.priroren.pkbaseplanstockmanager.database.invoices.PurchaseInvoiceTable;
import com.priroren.pkbaseplanstockmanager.database.items.ItemsTable;
import com.priroren.pkbaseplanstockmanager.dialogue.PurchaseDateDialogFragment;
import com.priroren.pkbaseplanstockmanager.fragments.home.HomeFragment;
import com.priroren.pkbaseplanstockmanager.interfaces.DateResumeListner;
import com.priroren.pkbaseplanstockmanager.interfaces.RecyclerPurchaseItemClickListner;
import com.priroren.pkbaseplanstockmanager.utility.Checks;
import com.priroren.pkbaseplanstockmanager.utility.MyFragmentTransactions;
import com.priroren.pkbaseplanstockmanager.utility.ParentController;
import com.priroren.pkbaseplanstockmanager.utility.PurchaseEventClass;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the adapter's click callback, so clicks on bill rows trigger a recalculation of the
 * grand total.
 */
public class PurchaseFragment extends Fragment implements RecyclerPurchaseItemClickListner {
    /**
     * Last computed sum as a string, without the " /-" suffix that the label shows.
     */
    String grand_total = null;
    RecyclerView recyclerview;
    RecyclerView.LayoutManager layoutManager;
    Purchase_Adapter adapter = null;
    TextView tv_grand_total;
    TextView editable_date;
    Button save, cancel;
    /**
     * List last summed in onResume; when the cache holds nothing it keeps its previous value,
     * which starts out empty.
     */
    List<PurchaseTable> grand_total_list = new ArrayList<>();
    DateResumeListner dialogResumeListner;


    public DateResumeListner getDialogResumeListner() {
        return dialogResumeListner;
    }

    public void setDialogResumeListner(DateResumeListner dialogResumeListner) {
        this.dialogResumeListner = dialogResumeListner;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.purchase_fragment, container, false);
        recyclerview = v.findViewById(R.id.recyclerview_sale);
        tv_grand_total = v.findViewById(R.id.tv_grand_total);
        editable_date = v.findViewById(R.id.editable_date);
        save = v.findViewById(R.id.save_sale);
        cancel = v.findViewById(R.id.cancel_sale);

        FloatingActionButton fab = v.findViewById(R.id.fab_sale);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyFragmentTransactions transactions = new MyFragmentTransactions(getActivity());
                AddPurchaseItem addPurchaseItem = new AddPurchaseItem();
                transactions.ReplaceFragment(R.id.frame_container, addPurchaseItem);

                ParentController.controller.setFragment_name("add_purchase");

                // Clearing the flag makes AddPurchaseItem open with an empty form instead of
                // loading a cached line.
                ParentController.controller.setPurchaseItemsEdit(false); // ensure flag is false

            }
        });

        editable_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PurchaseDateDialogFragment dFragment = new PurchaseDateDialogFragment();
                dFragment.show(getActivity().getSupportFragmentManager(), "date Fragment");
                dFragment.setCancelable(false);
                // The current label text is passed to the dialog through the controller; the
                // listener below writes the picked date back into the label.
                ParentController.controller.setPurchaseDialogDate(editable_date.getText().toString()); // pass the current date to the dialog

                dFragment.setDialogResumeListner(new DateResumeListner() {
                    @Override
                    public void onDateDialogResume(String date) {
                        editable_date.setText(date);

                    }
                });

            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<PurchaseTable> purchaseList = ParentController.cacheData.getPurchaseTableList();
                // A null or empty cache stores nothing, but the cache is still reset and the
                // screen still returns home below.
                if (purchaseList != null && purchaseList.size() > 0) {
                    int listSize = purchaseList.size();

                    /**
                     * Update Existing quantity in Items Table
                     *
                     */
                    for(int i=0 ; i<purchaseList.size() ; i++){
                        // Stock is raised by each line's quantity and saved per item, e.g. 10 in
                        // stock plus 5 bought stores "15". AddPurchaseItem merges lines that share
                        // an item id, so each item gets one line here.
                        ItemsTable itemsTable = ItemsTable.findById(ItemsTable.class,purchaseList.get(i).getItem_id());
                        // A deleted item has no stock left to raise.
                        if (itemsTable == null) {
                            continue;
                        }
                        int existing_quantity = Integer.parseInt(itemsTable.getExisteng_quantity());
                        int purchased_quantity = Integer.parseInt(purchaseList.get(i).getQuantity());
                        String update_quantity = String.valueOf(existing_quantity+purchased_quantity);

                        /**
                         * Save Updated Existing Item Quantity in ItemsTable
                         */
                        itemsTable.setExisteng_quantity(update_quantity);
                        itemsTable.save();

                    }

                    /**
                     * Class coz Json expect to have object
                     */
                    PurchaseEventClass purchaseEventClass = new PurchaseEventClass();
                    purchaseEventClass.setPurchaseTableList(purchaseList);

                    Gson gson = new Gson();
                    // Gson serializes the wrapper object, giving one JSON string that holds the
                    // whole list.
                    String jsonObject = gson.toJson(purchaseEventClass);

                    /**
                     * For Purchase Invoice
                     */
                    PurchaseInvoiceTable purchaseInvoiceTable = new PurchaseInvoiceTable();
                    purchaseInvoiceTable.setPurchaseJsonList(jsonObject);
                    // The grand total is copied from the label as displayed, so it carries the "
                    // /-" suffix whenever the list was not empty.
                    purchaseInvoiceTable.setGrandTotal(tv_grand_total.getText().toString());
                    purchaseInvoiceTable.setDate(editable_date.getText().toString());
                    // listSize counts every bill line, taken before the loop, so it includes lines
                    // whose item was skipped.
                    purchaseInvoiceTable.setNoOfItems(listSize);
                    purchaseInvoiceTable.save();

                    Toast.makeText(getActivity(), "Purchase Invoice Saved", Toast.LENGTH_SHORT).show();
                }
                else{
                    Toast.makeText(getActivity(), "There are no purchase items", Toast.LENGTH_SHORT).show();
                }
                // clear the purchase List
                ParentController.cacheData.setPurchaseTableList(new ArrayList<PurchaseTable>());
                ParentController.cacheData.setPurchaseTableNewList(new ArrayList<>());
                goToBack();     //return to front page


            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Navigation is requested first and the cached bill is emptied afterwards, so
                // nothing from the abandoned bill is left for the next visit.
                goToBack();

                // clear the purchase List
                ParentController.cacheData.setPurchaseTableList(new ArrayList<PurchaseTable>());
                ParentController.cacheData.setPurchaseTableNewList(new ArrayList<>());
            }
        });

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    @Override
    public void onResume() {
        super.onResume();

        ((HomeManager) getActivity()).getSupportActionBar().setTitle("Purchase");

        // The date label is reset to the device time on every resume, including on return from
        // AddPurchaseItem or the date dialog.
        editable_date.setText(new Checks().getDeviceTime());

        /**
         * Populate Purchase Table List here from Cache
         */
        List<PurchaseTable> cachePurchaseList = ParentController.cacheData.getPurchaseTableList();

        if (cachePurchaseList != null && cachePurchaseList.size() > 0) {
            grand_total_list = cachePurchaseList;

            // An existing adapter is reused with the new list; otherwise a layout manager and an
            // adapter are created once. Both paths register this fragment for row clicks so it can
            // recompute the total.
            if (adapter != null) {
                adapter.setResponseList(cachePurchaseList);
                recyclerview.setLayoutManager(layoutManager);
                recyclerview.setAdapter(adapter);
                recyclerview.setHasFixedSize(true);
                adapter.notifyDataSetChanged();
                adapter.setRecyclerItemClickListner(this);
            } else {
                layoutManager = new LinearLayoutManager(getActivity());
                adapter = new Purchase_Adapter(cachePurchaseList, getActivity());
                recyclerview.setLayoutManager(layoutManager);
                recyclerview.setAdapter(adapter);
                recyclerview.setHasFixedSize(true);
                adapter.notifyDataSetChanged();
                adapter.setRecyclerItemClickListner(this);
            }
        }
        /**
         * After every time you press (+) fab and return to this page , the grand total will be calculated
         * from the cached Purchase Object List
         */

        // calculate Grand Total
        calculateGrandTotal(grand_total_list);

    }


    public void goToBack() {
        MyFragmentTransactions fragmentTransactions = new MyFragmentTransactions(getActivity());
        HomeFragment homeFragment = new HomeFragment();
        fragmentTransactions.ReplaceFragment(R.id.frame_container, homeFragment);
        ParentController.controller.setFragment_name("home");

    }

    @Override
    public void onPurchaseItemClicked(int position, List<PurchaseTable> PurchaseTables) {
        // Recomputes the total from the list that the adapter passes back with the click.
        calculateGrandTotal(PurchaseTables);
    }

    /**
     * This method is to CalculateGrandTotal of every item from the list
     *
     * @param PurchaseTableList
     */
    public void calculateGrandTotal(List<PurchaseTable> PurchaseTableList) {

        // Sums each line's total as an int, e.g. totals "100" and "250" show "350 /-". A null or
        // empty list shows a plain "0" and leaves grand_total unchanged.
        if (PurchaseTableList != null && PurchaseTableList.size() > 0) {

            int local_grand_total = 0;
            for (int iterator = 0; iterator < PurchaseTableList.size(); iterator++) {
                int item_total = Integer.parseInt(PurchaseTableList.get(iterator).getTotal());
                local_grand_total = local_grand_total + item_total;
            }

            grand_total = String.valueOf(local_grand_total);

            tv_grand_total.setText(grand_total + " /-");

        } else {
            tv_grand_total.setText("0");
        }


    }

    @Override
    public void onItemLongClicked() {

    }
}
