/*
 * Builds one sale line (item, quantity, price, total) and writes it into the in-memory bill list
 * held by ParentController.cacheData, then returns to the sale screen. onCreateView wires the
 * widgets: the plus and minus buttons step the quantity, two text watchers keep total equal to
 * quantity times price, the spinner fills the price from the chosen item, and the add button
 * checks the quantity against stored stock. onResume fills globalItemsList and the spinner, sets
 * noItems, and decides edit mode from ParentController.controller, loading the cached line to edit
 * into editModeObject. In add mode an item already on the bill is merged into its existing line;
 * in edit mode the cached line at the controller's position is overwritten.
 */
package com.priroren.pkbaseplanstockmanager.fragments.sale;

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
import com.priroren.pkbaseplanstockmanager.database.SalesTable;
import com.priroren.pkbaseplanstockmanager.database.items.ItemsTable;
import com.priroren.pkbaseplanstockmanager.utility.Helper;
import com.priroren.pkbaseplanstockmanager.utility.MyFragmentTransactions;
import com.priroren.pkbaseplanstockmanager.utility.ParentController;

import java.util.ArrayList;
import java.util.List;

public class AddSaleItem extends Fragment {
    Spinner spin_sale_list_items;View plus_quantity,minus_quantity;
    EditText et_sale_item_quantity,et_sale_item_price;
    Button btn_add_to_bill;TextView total,hint_quantity;
    /**
     * itemPrice holds the last parsed price. selected_item_id and selected_item_position track the
     * spinner choice, and the position is also stored on new lines so edit mode can restore the
     * spinner. globalItemsList lists items in the same order as the spinner rows.
     */
    int itemPrice;long selected_item_id;boolean edit=false;List<ItemsTable>globalItemsList;
    /**
     * noItems starts true and is cleared in onResume only when at least one item exists. The
     * spinner, the add button and the quantity watcher check it first, so they never index an
     * empty globalItemsList.
     */
    List<SalesTable>globalSalesTableList;boolean noItems=true;boolean saleObjectInDb;
    /**
     * editModeObject is the cached bill line being edited, set in onResume. selected_item_position
     * defaults to 0, the first spinner row.
     */
    SalesTable editModeObject;String selectedItemName="";int selected_item_position=0;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.add_sale_item, container, false);

        spin_sale_list_items = v.findViewById(R.id.spin_sale_list_items);
        et_sale_item_quantity = v.findViewById(R.id.et_sale_item_quantity);
        et_sale_item_price = v.findViewById(R.id.et_sale_item_price);
        hint_quantity = v.findViewById(R.id.hint_quantity);
        plus_quantity = v.findViewById(R.id.plus_quantity);
        minus_quantity = v.findViewById(R.id.minus_quantity);
        total = v.findViewById(R.id.total);
        btn_add_to_bill = v.findViewById(R.id.btn_add_to_bill);

        plus_quantity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty text becomes 1; otherwise the value is parsed and incremented, for example
                // 4 becomes 5. Setting the text fires the quantity watcher, which recomputes the
                // total.
                if (et_sale_item_quantity.getText().toString().equalsIgnoreCase("")) {
                    et_sale_item_quantity.setText("1");
                } else {
                    // Integer.parseInt throws on text that is not a whole number.
                    int pre_quantity = Integer.parseInt(et_sale_item_quantity.getText().toString());
                    int updated_quantity = pre_quantity + 1;
                    String incremented_quantity = String.valueOf(updated_quantity);
                    et_sale_item_quantity.setText(incremented_quantity);
                }
            }
        });

        minus_quantity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stepping down is refused for empty text or exactly "0", each with its own toast;
                // otherwise, for example, 3 becomes 2.
                if (et_sale_item_quantity.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(getActivity(), "There is no Quantity", Toast.LENGTH_SHORT).show();
                } else if (et_sale_item_quantity.getText().toString().equalsIgnoreCase("0")) {
                    Toast.makeText(getActivity(), "Quantity is already zero", Toast.LENGTH_SHORT).show();
                } else {
                    int pre_quantity = Integer.parseInt(et_sale_item_quantity.getText().toString());

                    int updated_quantity = pre_quantity - 1;

                    String decremented_quantity = String.valueOf(updated_quantity);
                    et_sale_item_quantity.setText(decremented_quantity);
                }
            }
        });
        //item spinner
        spin_sale_list_items.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // While the spinner shows only the placeholder row, globalItemsList is empty, so
                // the selection is ignored.
                if(!noItems) {
                    ItemsTable itemsTable = globalItemsList.get(i);

                    // The hint shows the stored stock of the row just chosen.
                    hint_quantity.setText("(Available: " + itemsTable.getExisteng_quantity() + ")");
                    // In edit mode the fields are refilled from the cached line instead of the
                    // item, and the spinner is forced back to the line's saved position so the
                    // edited line stays on its own item.
                    if (edit) {
                        selected_item_id = editModeObject.getItem_id();
                        selectedItemName = editModeObject.getItem_name();
                        // Quantity, price and total are stored as strings on the sale line, so
                        // they go straight into the views.
                        et_sale_item_quantity.setText(editModeObject.getQuantity());
                        et_sale_item_price.setText(editModeObject.getPrice());
                        total.setText(editModeObject.getTotal());
                        spin_sale_list_items.setSelection(selected_item_position);
                    } else {
                        // In add mode the item's price becomes the default price, the quantity is
                        // cleared and the total is reset. For example, picking an item priced 50
                        // shows price 50 and total 0.
                        selected_item_position = i;
                        selectedItemName = itemsTable.getItem_name();
                        selected_item_id = itemsTable.getId();
                        // The stored price is parsed and turned back into text, so it must be a
                        // whole number or parseInt throws.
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
                if(!noItems) {
                    if (edit) {
                        // Both quantity and price are required; the total comes from the watchers.
                        if (!et_sale_item_quantity.getText().toString().equalsIgnoreCase("") && !et_sale_item_price.getText().toString().equalsIgnoreCase("")) {
                            ItemsTable itemsTable = ItemsTable.findById(ItemsTable.class, selected_item_id);

                            List<SalesTable> salesTableList = ParentController.cacheData.getSalesTableList();
                            // The line to overwrite is found at the controller's
                            // sale_items_position, the same index onResume used to load
                            // editModeObject.
                            SalesTable cache_table = salesTableList.get(ParentController.controller.getSale_items_position());

                            int sale_quantity = Integer.parseInt(et_sale_item_quantity.getText().toString());
                            int previous_quantity = Integer.parseInt(itemsTable.getExisteng_quantity());
                            // Only the new quantity is compared with stored stock. For example,
                            // stock 10 with quantity 10 passes, and quantity 11 shows a toast and
                            // stays on this screen.
                            if (previous_quantity >= sale_quantity) {
                                cache_table.setQuantity(et_sale_item_quantity.getText().toString());
                                cache_table.setPrice(et_sale_item_price.getText().toString());
                                cache_table.setTotal(total.getText().toString());

                                // The list was changed in place through cache_table and is then
                                // stored back in the cache.
                                ParentController.cacheData.setSalesTableList(salesTableList);
                                goToBack();
                            } else {
                                String quantity = et_sale_item_quantity.getText().toString();
                                Toast.makeText(getActivity(), quantity + " items are not in stock", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getActivity(), "All fields are mandatory !!!", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (!et_sale_item_quantity.getText().toString().equalsIgnoreCase("") && !et_sale_item_price.getText().toString().equalsIgnoreCase("")) {
                            List<SalesTable> salesTableList = ParentController.cacheData.getSalesTableList();
                            // atWhichPositionSaleObjectExist takes no arguments and is called only
                            // right after the existence check on this same list, so the two calls
                            // must stay together and in this order.
                            if (Helper.isSaleItemExistInBill(selected_item_id, salesTableList)) {
                                //get its position from salestable List
                                int pos = Helper.atWhichPositionSaleObjectExist();
                                SalesTable saleExistingObject = salesTableList.get(pos);
                                int prev_Quant = Integer.parseInt(saleExistingObject.getQuantity());
                                int new_quantity = Integer.parseInt(et_sale_item_quantity.getText().toString());
                                // A repeat item is added onto its existing line. For example, 3
                                // already on the bill plus 2 gives 5, and totals 150 plus 100 give
                                // 250. The existing line keeps its original price.
                                int update_quant = prev_Quant + new_quantity;
                                int prev_total = Integer.parseInt(saleExistingObject.getTotal());
                                int new_total = Integer.parseInt(total.getText().toString());
                                int total_upd = prev_total + new_total;

                                //check if item exist in stock or not

                                ItemsTable item = ItemsTable.findById(ItemsTable.class, selected_item_id);
                                int items_quant = Integer.parseInt(item.getExisteng_quantity());

                                // Stock is checked against the merged quantity, not the new
                                // amount. For example, stock 4 with a merged 5 fails, and the
                                // toast reports 5.
                                if (items_quant < update_quant) {
                                    Toast.makeText(getActivity(), update_quant + " items are not in stock", Toast.LENGTH_SHORT).show();
                                } else {
                                    // This local total shadows the total TextView field for the
                                    // rest of the block.
                                    String total = String.valueOf(total_upd);
                                    String quantity = String.valueOf(update_quant);

                                    saleExistingObject.setQuantity(quantity);
                                    saleExistingObject.setTotal(total);
                                    //update the cache sale  List of object
                                    ParentController.cacheData.setSalesTableList(salesTableList);
                                    // go back to sale fragment
                                    goToBack();
                                }
                            } else {
                                //check is this sale quantity following the stock rule
                                ItemsTable itemsTable = ItemsTable.findById(ItemsTable.class, selected_item_id);
                                int sale_quantity = Integer.parseInt(et_sale_item_quantity.getText().toString());
                                int previous_quantity = Integer.parseInt(itemsTable.getExisteng_quantity());
                                // For a new item, only the entered quantity is checked against
                                // stored stock before a fresh line is built.
                                if (previous_quantity >= sale_quantity) {
                                    SalesTable salesTable = new SalesTable();
                                    salesTable.setItem_id(selected_item_id);
                                    salesTable.setItem_name(selectedItemName);
                                    salesTable.setPrice(et_sale_item_price.getText().toString());
                                    salesTable.setQuantity(et_sale_item_quantity.getText().toString());
                                    // The spinner position is saved on the line so that a later
                                    // edit can reselect the same row in onResume.
                                    salesTable.setPosition(selected_item_position);
                                    salesTable.setTotal(total.getText().toString());
                                    //set in cache to put it on next fragment to display it
                                    List<SalesTable> list = ParentController.cacheData.getSalesTableList();
                                    // The new line is appended to the end of the cached bill list.
                                    list.add(salesTable);
                                    ParentController.cacheData.setSalesTableList(list);
                                    //goto sale fragment
                                    goToBack();
                                } else {
                                    String quantity = et_sale_item_quantity.getText().toString();
                                    Toast.makeText(getActivity(), quantity + " items are not in stock", Toast.LENGTH_SHORT).show();

                                }

                            }
                        } else {
                            Toast.makeText(getActivity(), "All fields are mandatory !!!", Toast.LENGTH_SHORT).show();
                        }
                    }
                }else{
                    Toast.makeText(getActivity(), "There are no items !!!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        et_sale_item_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Recomputes the total on every price keystroke as quantity times price, for
                // example 3 × 50 = 150. An empty field on either side gives 0. Unlike the quantity
                // watcher, this one does not check noItems.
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


        et_sale_item_quantity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Same total rule as the price watcher, but it also stores the parsed price in
                // itemPrice and does nothing while noItems is set.
                String query = et_sale_item_quantity.getText().toString();
                if(!noItems) {
                    if (!query.equalsIgnoreCase("") && !et_sale_item_price.getText().toString().equalsIgnoreCase("")) {
                        int quantity = Integer.parseInt(query);
                        itemPrice = Integer.parseInt(et_sale_item_price.getText().toString());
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
        //action bar title
        ((HomeManager) getActivity()).getSupportActionBar().setTitle("Sale Items");
        //get data from cache and check if it is coming from edit on a sale object
        edit = ParentController.controller.isSaleItemsEdit();


        //get all items from item table
        List<ItemsTable> cm = ItemsTable.listAll(ItemsTable.class);
        // The query result is copied into a new list that becomes both the spinner source and
        // globalItemsList.
        List<ItemsTable> itemsTableList = new ArrayList<>(cm);
        // globalItemsList is set before the spinner adapter, so the selection callback can index
        // it as soon as a row is chosen.
        globalItemsList = itemsTableList;
        //check not null and has atLeast one record in it
        if (itemsTableList != null && itemsTableList.size() > 0) {
            // Names are added in list order, so spinner row i maps to globalItemsList.get(i).
            List<String > names = new ArrayList<>();
            for(int i=0; i<itemsTableList.size(); i++){
                names.add(itemsTableList.get(i).getItem_name());
            }
            ArrayAdapter<String>adapter = new ArrayAdapter<String>(getActivity(),R.layout.my_simple_layout,names);
            spin_sale_list_items.setAdapter(adapter);
            noItems = false;
        }else if(itemsTableList.size() == 0){
            // A single placeholder row is shown, and noItems stays true so the listeners ignore
            // it.
            String [] names = {"No Items Exist"};
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),R.layout.my_simple_layout,names);
            spin_sale_list_items.setAdapter(adapter);
            noItems = true;
        }

        if (edit) {
            // Edit data is loaded from the cache only when the controller reports that the line is
            // not in the database.
            saleObjectInDb = ParentController.controller.isSaleObjectInDb();
            if (!saleObjectInDb) {
                List<SalesTable>cache_temp = ParentController.cacheData.getSalesTableList();
                if( cache_temp != null && cache_temp.size()>0) {
                    // The controller's sale_items_position indexes the cached bill list, not the
                    // item list.
                    SalesTable cache_object = cache_temp.get(ParentController.controller.getSale_items_position());
                    // The line's saved position selects the spinner row. When the selection
                    // callback fires with edit still true, it refills the fields from
                    // editModeObject.
                    int pos = cache_object.getPosition();
                    selected_item_position = pos;
                    spin_sale_list_items.setSelection(pos);
                    editModeObject = cache_object;
                }
            }
            // With no cached line loaded (a stored line, or an empty list) there is nothing to
            // edit, so the screen adds a line instead.
            edit = editModeObject != null;
        }
    }
    /**
     * Hides the keyboard, replaces frame_container with a new SaleFragment, and records "sale" as
     * the current fragment name in the controller.
     */
    public  void  goToBack(){
        //first hide keyboard
        new Helper(getActivity()).HideKeyboard();
        //now navigate
        MyFragmentTransactions fragmentTransactions = new MyFragmentTransactions(getActivity());
        SaleFragment saleFragment = new SaleFragment();
        fragmentTransactions.ReplaceFragment(R.id.frame_container,saleFragment);
        ParentController.controller.setFragment_name("sale");
    }

    @Override
    public void onDestroyView() {
        // The keyboard is hidden again here because the view can also be torn down without going
        // through goToBack.
        super.onDestroyView();
        // hide keyboard
        new Helper(getActivity()).HideKeyboard();
    }
}
