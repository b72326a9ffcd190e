/*
 * Lets the user pick a stock item, enter a quantity and unit cost, and put that line into the
 * in-memory purchase bill held in ParentController.cacheData, either as a new or merged line or by
 * changing an existing one. onResume loads every ItemsTable row into the spinner and reads the
 * edit flag from ParentController.controller. onCreateView wires the plus and minus buttons, the
 * spinner, and two text watchers that keep the total label at quantity times price. The add button
 * writes into the cached list, and goToBack then swaps in PurchaseFragment. Until onResume finds
 * at least one item, noItems stays true and the spinner listener and add button do no work.
 */
package com.priroren.pkbaseplanstockmanager.fragments.purchase;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.priroren.pkbaseplanstockmanager.R;
import com.priroren.pkbaseplanstockmanager.activities.home.HomeManager;
import com.priroren.pkbaseplanstockmanager.database.PurchaseTable;
import com.priroren.pkbaseplanstockmanager.database.items.ItemsTable;
import com.priroren.pkbaseplanstockmanager.utility.Helper;
import com.priroren.pkbaseplanstockmanager.utility.MyFragmentTransactions;
import com.priroren.pkbaseplanstockmanager.utility.ParentController;

import java.util.ArrayList;
import java.util.List;

/**
 * Form state lives in fields shared by the anonymous listeners set up in onCreateView and the
 * values loaded in onResume.
 */
public class AddPurchaseItem extends Fragment {

    Spinner spin_purchase_list_items;
    EditText et_sale_item_quantity, et_sale_item_price;
    Button btn_add_to_bill;
    TextView total, hint_quantity;
    /**
     * Rows are in the same order as the spinner names built in onResume, so a spinner position
     * indexes straight into this list.
     */
    List<ItemsTable> globalItemsList;
    int itemPrice; // to hold our current selected item-price

    View plus_quantity, minus_quantity;

    /**
     * Database id of the chosen item, used to find a matching line in the bill and to load the row
     * from ItemsTable.
     */
    long selected_item_id;

    /**
     * Set in onResume from the controller flag, then forced to false when no cached line was
     * loaded into editModeObject.
     */
    boolean edit = false;
    /**
     * The cached bill line being edited; its quantity, cost and total are copied into the form
     * whenever the spinner fires in edit mode.
     */
    PurchaseTable editModeObject;

    boolean purchaseObjectInDb;

    List<PurchaseTable> globalPurchaseTableList;

    boolean noItems = true; // if no items exist then we have to disable this view by setting it to true

    String selectedItemName = ""; // this the item name in the spinner

    int selected_item_position = 0; // in case if we are editing, then jump to this from spinner


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.add_purchase_item, container, false);

        spin_purchase_list_items = v.findViewById(R.id.spin_sale_list_items);
        et_sale_item_quantity = v.findViewById(R.id.et_sale_item_quantity);
        et_sale_item_price = v.findViewById(R.id.et_sale_item_price);
        total = v.findViewById(R.id.total);
        btn_add_to_bill = v.findViewById(R.id.btn_add_to_bill);
        hint_quantity = v.findViewById(R.id.hint_quantity);

        plus_quantity = v.findViewById(R.id.plus_quantity);
        minus_quantity = v.findViewById(R.id.minus_quantity);

        plus_quantity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A blank quantity becomes 1; otherwise the parsed value goes up by one, e.g. "4"
                // becomes "5". Setting the text fires the quantity watcher, which recomputes the
                // total.
                if (et_sale_item_quantity.getText().toString().equalsIgnoreCase("")) {
                    et_sale_item_quantity.setText("1");
                } else {
                    int pre_quantity = Integer.parseInt(et_sale_item_quantity.getText().toString());
                    String incremented_quantity = String.valueOf(pre_quantity + 1);
                    et_sale_item_quantity.setText(incremented_quantity);
                }

            }
        });

        minus_quantity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blank and exactly "0" are refused with a toast, so this button never steps the
                // value below zero; e.g. "3" becomes "2".
                if (et_sale_item_quantity.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(getActivity(), "There is no Quantity", Toast.LENGTH_SHORT).show();
                } else if (et_sale_item_quantity.getText().toString().equalsIgnoreCase("0")) {
                    Toast.makeText(getActivity(), "Quantity is already zero", Toast.LENGTH_SHORT).show();

                } else {
                    int pre_quantity = Integer.parseInt(et_sale_item_quantity.getText().toString());
                    String decremented_quantity = String.valueOf(pre_quantity - 1);
                    et_sale_item_quantity.setText(decremented_quantity);

                }

            }
        });

        spin_purchase_list_items.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Before onResume finds items the spinner only holds the placeholder text, which
                // has no matching row in globalItemsList.
                if (!noItems) {
                    ItemsTable itemsTable = globalItemsList.get(position);

                    hint_quantity.setText("(Available: " + itemsTable.getExisteng_quantity() + ")");

                    if (edit) {
                        /**
                         * In case of edit mode , select the position
                         * that has already selected before.
                         */
                        selected_item_id = editModeObject.getItem_id();
                        selectedItemName = editModeObject.getItem_name();

                        // Quantity and price are set before the total so the stored total replaces
                        // whatever the watchers computed from them.
                        et_sale_item_quantity.setText(editModeObject.getQuantity());
                        et_sale_item_price.setText(editModeObject.getCost());
                        total.setText(editModeObject.getTotal());
                        // Any other choice snaps back to the edited line's item, so an edit can
                        // change quantity and cost but not which item the line is for.
                        spin_purchase_list_items.setSelection(selected_item_position);
                    } else {

                        // A fresh pick loads the item's price and clears the quantity, so the
                        // total starts at 0 until a quantity is typed. The price is parsed as an
                        // int, so it must hold a whole number.
                        selected_item_position = position;
                        selectedItemName = itemsTable.getItem_name();
                        selected_item_id = itemsTable.getId();
                        itemPrice = Integer.parseInt(itemsTable.getPrice());
                        String string_price = String.valueOf(itemPrice);

                        et_sale_item_price.setText(string_price);
                        et_sale_item_quantity.setText("");
                        total.setText("0");
                    }

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        btn_add_to_bill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both branches need a non-blank quantity and price; otherwise only a toast is
                // shown and the screen stays open.
                if (!noItems) {
                    if (edit) {
                        if (!et_sale_item_quantity.getText().toString().equalsIgnoreCase("") && !et_sale_item_price.getText().toString().equalsIgnoreCase("")) {
                            /**
                             * Update the purchase cachingData object in the List
                             */

                            List<PurchaseTable> purchaseTableList = ParentController.cacheData.getPurchaseTableList();
                            // The line to edit is found by the position stored in the controller,
                            // not by item id, and it keeps its item id and name.
                            PurchaseTable cache_table = purchaseTableList.get(ParentController.controller.getPurchase_items_position());
                            cache_table.setQuantity(et_sale_item_quantity.getText().toString());
                            cache_table.setCost(et_sale_item_price.getText().toString());
                            cache_table.setTotal(total.getText().toString());
                            ParentController.cacheData.setPurchaseTableList(purchaseTableList);
                            goToBack();
                        } else {
                            Toast.makeText(getActivity(), "All fields are mandatory !!!", Toast.LENGTH_SHORT).show();

                        }
                    } else {

                        if (!et_sale_item_quantity.getText().toString().equalsIgnoreCase("") && !et_sale_item_price.getText().toString().equalsIgnoreCase("")) {

                            /**
                             * Updated cache
                             */
                            List<PurchaseTable> purchaseTableList = ParentController.cacheData.getPurchaseTableList();

                            // A second line for the same item id is merged rather than added:
                            // quantities and totals are summed and the cost stays as first
                            // entered. E.g. an existing 2 units totalling 100 plus 3 new units
                            // totalling 150 gives 5 units and 250.
                            if (Helper.isPurchaseItemExistInBill(selected_item_id, purchaseTableList)) {
                                /**
                                 * Item Already Exist so update it accordingly
                                 */
                                int pos = Helper.atWhichPositionPurchaseObjectExist();
                                // pos is read only after the existence check has returned true,
                                // and it indexes the same cached list.
                                PurchaseTable purchaseExistingObject = purchaseTableList.get(pos);

                                /**
                                 * Id would be same and just need to update total and quantity ,position is already there.
                                 */
                                int prev_Quant = Integer.parseInt(purchaseExistingObject.getQuantity());
                                int new_quantity = Integer.parseInt(et_sale_item_quantity.getText().toString());
                                String update_quant = String.valueOf(prev_Quant + new_quantity);
                                int prev_total = Integer.parseInt(purchaseExistingObject.getTotal());
                                int new_total = Integer.parseInt(total.getText().toString());
                                String total_upd = String.valueOf(prev_total + new_total);
                                purchaseExistingObject.setQuantity(update_quant);
                                purchaseExistingObject.setTotal(total_upd);

                                /**
                                 * Save the purchase updated cache in Cache List
                                 */
                                ParentController.cacheData.setPurchaseTableList(purchaseTableList); // Cache

                            } else {
                                /**
                                 * Item does not exist so add as a new item
                                 */
                                ItemsTable itemsTable = ItemsTable.findById(ItemsTable.class,selected_item_id);
                                int purchase_quantity = Integer.parseInt(et_sale_item_quantity.getText().toString());

                                int previous_quantity = Integer.parseInt(itemsTable.getExisteng_quantity());
                                String update_quantity = String.valueOf(previous_quantity+purchase_quantity);
                                itemsTable.setExisteng_quantity(update_quantity);

                                // The new line keeps the spinner position so that a later edit can
                                // reselect the same item in onResume.
                                PurchaseTable purchaseTable = new PurchaseTable();
                                purchaseTable.setItem_id(selected_item_id);
                                purchaseTable.setItem_name(selectedItemName);
                                purchaseTable.setCost(et_sale_item_price.getText().toString());
                                purchaseTable.setQuantity(et_sale_item_quantity.getText().toString());
                                purchaseTable.setTotal(total.getText().toString());
                                purchaseTable.setPosition(selected_item_position);

                                /**
                                 * Add Purchase Table in Cache
                                 */

                                List<PurchaseTable> temp_cache_purchase_list = ParentController.cacheData.getPurchaseTableList();
                                temp_cache_purchase_list.add(purchaseTable);
                                ParentController.cacheData.setPurchaseTableList(temp_cache_purchase_list);

                            }
                            // Reached from either branch once the cache is updated;
                            // PurchaseFragment then rebuilds its list and grand total from that
                            // cache.
                            goToBack();

                        } else {
                            Toast.makeText(getActivity(), "All fields are mandatory !!!", Toast.LENGTH_SHORT).show();

                        }


                    }
                } else {
                    Toast.makeText(getActivity(), "There are no items !!!", Toast.LENGTH_SHORT).show();
                }

            }
        });

        /**
         * TextWatcher for Sale Item price view
         */
        et_sale_item_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                // Recomputes on each price keystroke; a blank field on either side shows 0 instead
                // of parsing an empty string. E.g. quantity 3 and price 50 give 150.
                if (!et_sale_item_quantity.getText().toString().equalsIgnoreCase("") && !et_sale_item_price.getText().toString().equalsIgnoreCase("")) {
                    int quantity = Integer.parseInt(et_sale_item_quantity.getText().toString());
                    int price = Integer.parseInt(et_sale_item_price.getText().toString());

                    String local_total = String.valueOf(quantity * price);
                    total.setText(local_total);
                } else {
                    total.setText("0");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        /**
         * TextWatcher for item-quantity
         */
        et_sale_item_quantity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String query = et_sale_item_quantity.getText().toString();

                // Unlike the price watcher, this one leaves the total alone while noItems is true.
                if (!noItems) {
                    if (!query.equalsIgnoreCase("") && !et_sale_item_price.getText().toString().equalsIgnoreCase("")) {

                        int quantity = Integer.parseInt(query);
                        itemPrice = Integer.parseInt(et_sale_item_price.getText().toString()); // on changing quantity set the price once again
                        String totalString = String.valueOf(itemPrice * quantity);
                        total.setText(totalString);

                    } else {
                        total.setText("0");
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        ((HomeManager) getActivity()).getSupportActionBar().setTitle("Purchase Items");


        // The flag is read again on every resume; PurchaseFragment's add button clears it before
        // opening this screen.
        edit = ParentController.controller.isPurchaseItemsEdit();

        /**
         * Populate element from data base in spinner
         */

        List<ItemsTable> cm = ItemsTable.listAll(ItemsTable.class);
        List<ItemsTable> itemsTableList = new ArrayList<>(cm);

        this.globalItemsList = itemsTableList;

        // Names are added in list order, so spinner positions line up with globalItemsList. An
        // empty table gets a single placeholder entry and noItems stays true.
        if (itemsTableList != null && itemsTableList.size() > 0) {

            List<String> names = new ArrayList<>();

            for (int i = 0; i < itemsTableList.size(); i++) {
                names.add(itemsTableList.get(i).getItem_name());
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                    R.layout.my_simple_layout, names);


            spin_purchase_list_items.setAdapter(adapter);

            noItems = false;

        } else if (itemsTableList.size() == 0) {
            // set up the spinner to have textview informing that items do not exist
            String names[] = {"No Items Exist"};
            ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                    R.layout.my_simple_layout, names);

            spin_purchase_list_items.setAdapter(adapter);

            noItems = true;
        }

        if (edit) {
            // Only a line still held in the cache is loaded for editing. Selecting its saved
            // spinner position makes onItemSelected run in edit mode and fill the form.
            purchaseObjectInDb = ParentController.controller.isPurchaseObjectInDb();

            if (!purchaseObjectInDb) {
                List<PurchaseTable> cache_temp = ParentController.cacheData.getPurchaseTableList();
                if (cache_temp != null && cache_temp.size() > 0) {
                    PurchaseTable cache_object = cache_temp.get(ParentController.controller.getPurchase_items_position());
                    selected_item_position = cache_object.getPosition();
                    spin_purchase_list_items.setSelection(selected_item_position);
                    editModeObject = cache_object;
                }
            }
            // With no cached entry loaded (a stored one, or an empty list) there is nothing to
            // edit, so the screen adds an entry instead.
            edit = editModeObject != null;
        }

    }

    /**
     * Hide the keyboard and return to the purchase screen
     */
    public void goToBack() {
        Helper helper = new Helper(getActivity());
        helper.HideKeyboard();
        MyFragmentTransactions fragmentTransactions = new MyFragmentTransactions(getActivity());
        PurchaseFragment purchaseFragment = new PurchaseFragment();
        fragmentTransactions.ReplaceFragment(R.id.frame_container, purchaseFragment);
        // Records in the shared controller which screen is now shown.
        ParentController.controller.setFragment_name("purchase");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the keyboard whenever the view is torn down, whether through goToBack or through
        // other navigation.
        Helper helper = new Helper(getActivity());
        helper.HideKeyboard();
    }
}
