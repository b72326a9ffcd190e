/*
 * Builds a sale invoice from the sale lines held in ParentController.cacheData, shows them in a
 * list with a running grand total, and lets the user pick a date, add a line, save or cancel.
 * onResume loads the cached lines into the adapter and recomputes the total, and the adapter calls
 * back through onItemClicked so the total follows changes to the list. Saving lowers each sold
 * item's stored stock, writes one SaleInvoiceTable row that holds the lines as JSON, then returns
 * home. Both save and cancel replace the two cached sale lists with empty ones afterwards, so a
 * later visit starts with no lines.
 */
package com.priroren.pkbaseplanstockmanager.fragments.sale;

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
import com.priroren.pkbaseplanstockmanager.adapters.Sales_Adapter;
import com.priroren.pkbaseplanstockmanager.database.SalesTable;
import com.priroren.pkbaseplanstockmanager.database.invoices.SaleInvoiceTable;
import com.priroren.pkbaseplanstockmanager.database.items.ItemsTable;
import com.priroren.pkbaseplanstockmanager.dialogue.PurchaseDateDialogFragment;
import com.priroren.pkbaseplanstockmanager.fragments.home.HomeFragment;
import com.priroren.pkbaseplanstockmanager.interfaces.DateResumeListner;
import com.priroren.pkbaseplanstockmanager.interfaces.RecyclerItemClickListner;
import com.priroren.pkbaseplanstockmanager.utility.Checks;
import com.priroren.pkbaseplanstockmanager.utility.MyFragmentTransactions;
import com.priroren.pkbaseplanstockmanager.utility.ParentController;
import com.priroren.pkbaseplanstockmanager.utility.SaleEventClass;

import java.util.ArrayList;
import java.util.List;

public class SaleFragment extends Fragment implements RecyclerItemClickListner {
    RecyclerView recyclerview;
    RecyclerView.LayoutManager layoutManager;
    Button save,cancel;
    TextView tv_grand_total;
    TextView editable_date;
    /**
     * Created on the first resume that finds cached lines and reused on later resumes, where only
     * its list is swapped.
     */
    Sales_Adapter adapter = null;
    /**
     * Last computed total as plain digits; the label shows it followed by " /-".
     */
    String grand_total = null;
    /**
     * Lines the total is summed from. It is replaced only when the cache holds lines, and
     * otherwise keeps its earlier content.
     */
    List<SalesTable>grand_total_list = new ArrayList<>();


    public DateResumeListner getDialogResumeListner() {
        return dialogResumeListner;
    }

    public void setDialogResumeListner(DateResumeListner dialogResumeListner) {
        this.dialogResumeListner = dialogResumeListner;
    }

    DateResumeListner dialogResumeListner;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.sale_fragment,container,false);
        recyclerview = v.findViewById(R.id.recyclerview_sale);
        tv_grand_total = v.findViewById(R.id.tv_grand_total);
        editable_date  =v.findViewById(R.id.editable_date);

        save = v.findViewById(R.id.save_sale);
        cancel = v.findViewById(R.id.cancel_sale);

        FloatingActionButton fab = v.findViewById(R.id.fab_sale);
        editable_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                PurchaseDateDialogFragment dFragment = new PurchaseDateDialogFragment();
                // Show DialogFragment
                dFragment.show(getActivity().getSupportFragmentManager(), "date Fragment");
                // The dialog cannot be dismissed without choosing. The field's current text is
                // handed to ParentController before the listener is set, and the date the dialog
                // reports is written back into the field.
                dFragment.setCancelable(false);
                ParentController.controller.setPurchaseDialogDate(editable_date.getText().toString());
                dFragment.setDialogResumeListner(new DateResumeListner() {
                    @Override
                    public void onDateDialogResume(String date) {

                        editable_date.setText(date);
                    }
                });
            }
        });
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the add-line screen in frame_container, records "add_sale" as the current
                // screen name and clears the sale-items edit flag.
                MyFragmentTransactions transactions = new MyFragmentTransactions(getActivity());
                AddSaleItem addSaleItem = new AddSaleItem();
                transactions.ReplaceFragment(R.id.frame_container,addSaleItem);
                ParentController.controller.setFragment_name("add_sale");
                ParentController.controller.setSaleItemsEdit(false);
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<SalesTable> salesTableList = ParentController.cacheData.getSalesTableList();
                if (salesTableList !=null && salesTableList.size() >0 ) {

                    // The size is taken before the loop, so the invoice's item count also includes
                    // lines whose item row was not found.
                    int listSize = salesTableList.size();


                    // Stock is kept as text. An item with "10" in stock and a line selling "3" is
                    // saved back as "7", and "2" minus "5" saves "-3". Non-numeric text in either
                    // value makes parseInt throw before the later lines are applied.
                    for(int i =0 ; i<salesTableList.size() ; i++){
                        ItemsTable itemsTable = ItemsTable.findById(ItemsTable.class,(salesTableList.get(i).getItem_id()));
                        // A deleted item has no stock left to lower.
                        if (itemsTable == null) {
                            continue;
                        }
                        int existing_quantity = Integer.parseInt(itemsTable.getExisteng_quantity());
                        int sold_quantity = Integer.parseInt(salesTableList.get(i).getQuantity());
                        String update_quantity = String.valueOf(existing_quantity-sold_quantity);
                        itemsTable.setExisteng_quantity(update_quantity);
                        itemsTable.save();
                    }

                    // The whole list is wrapped in SaleEventClass and serialized with Gson, so a
                    // single invoice row holds every line as one JSON string.
                    SaleEventClass saleEventClass= new SaleEventClass();
                    saleEventClass.setSalesTableList(salesTableList);

                    Gson gson = new Gson();
                    // convert java object to JSON format,
                    // and returned as JSON formatted string
                    String jsonObject = gson.toJson(saleEventClass);


                    SaleInvoiceTable saleInvoiceTable = new SaleInvoiceTable();
                    saleInvoiceTable.setSalesJsonList(jsonObject);
                    // The total is copied from the label as displayed, including its " /-" suffix.
                    saleInvoiceTable.setGrandTotal(tv_grand_total.getText().toString());
                    saleInvoiceTable.setDate(editable_date.getText().toString());
                    saleInvoiceTable.setNumberOfItems(listSize);

                    saleInvoiceTable.save();

                    Toast.makeText(getActivity(),"Sale Invoice Saved",Toast.LENGTH_SHORT).show();
                }
                else{
                    Toast.makeText(getActivity(),"There are no sale items",Toast.LENGTH_SHORT).show();
                }
                // Runs whether or not there were lines. The screen returns home and both cached
                // lists are emptied, so saved lines do not carry into the next sale.
                goToBack();
                ParentController.cacheData.setSalesTableList(new ArrayList<SalesTable>());
                ParentController.cacheData.setSalesTableNewList(new ArrayList<SalesTable>());
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling discards the cached lines without touching stock or invoices.
                goToBack();
                ParentController.cacheData.setSalesTableList(new ArrayList<SalesTable>());
                ParentController.cacheData.setSalesTableNewList(new ArrayList<SalesTable>());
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
        ((HomeManager)getActivity()).getSupportActionBar().setTitle("Sale");

        // Each resume resets the date field to the current device time from Checks.
        editable_date.setText(new Checks().getDeviceTime());
        List<SalesTable>cacheSalesList = ParentController.cacheData.getSalesTableList();
        if (cacheSalesList != null &&  cacheSalesList.size() > 0) {
            grand_total_list = cacheSalesList;
            // Both branches give the adapter the cached list and register this fragment as its
            // click listener; only the first visit with lines creates the layout manager and
            // adapter. When the cache is empty, neither branch runs and the list view keeps
            // whatever it showed before.
            if (adapter != null) {
                adapter.setResponseList(cacheSalesList);
                recyclerview.setLayoutManager(layoutManager);
                recyclerview.setAdapter(adapter);
                recyclerview.setHasFixedSize(true);
                adapter.notifyDataSetChanged();
                adapter.setRecyclerItemClickListner(this);

            } else {
                layoutManager = new LinearLayoutManager(getActivity());
                adapter = new Sales_Adapter(cacheSalesList, getActivity());
                recyclerview.setLayoutManager(layoutManager);
                recyclerview.setAdapter(adapter);
                recyclerview.setHasFixedSize(true);
                adapter.notifyDataSetChanged();
                adapter.setRecyclerItemClickListner(this);

            }
        }
        // Runs even when the cache is empty, using whatever grand_total_list last held, which is
        // an empty list on the first visit.
        calculateGrandTotal(grand_total_list);
    }
    public void goToBack(){
        MyFragmentTransactions fragmentTransactions = new MyFragmentTransactions(getActivity());
        HomeFragment homeFragment = new HomeFragment();
        fragmentTransactions.ReplaceFragment(R.id.frame_container,homeFragment);
        ParentController.controller.setFragment_name("home");
    }

    /**
     * Sums each line's total as an int: totals "120" and "80" give "200 /-". A null or empty list
     * shows a bare "0" with no suffix, and a non-numeric total makes parseInt throw.
     */
    public void calculateGrandTotal(List<SalesTable>list){
        if(list !=null && list.size() >0){
            int local_grand_total = 0;
            for(int iterator = 0 ; iterator <list.size() ; iterator++){
                int item_total = Integer.parseInt(list.get(iterator).getTotal());
                local_grand_total += item_total;
            }
            grand_total = String.valueOf(local_grand_total);
            tv_grand_total.setText(grand_total+" /-");
        }
        else{
            tv_grand_total.setText("0");
        }

    }

    @Override
    public void onItemClicked(int position, List<SalesTable> salesTables) {
        calculateGrandTotal(salesTables);
    }

    @Override
    public void onItemLongClicked() {

    }

}
