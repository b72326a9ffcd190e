/*
 * A sale-bill line stored through Sugar ORM. SaleEventClass holds a list of these, which Gson
 * turns into the JSON of a sale invoice, and Helper searches such lists by item id.
 */
package com.priroren.pkbaseplanstockmanager.database;

import com.orm.SugarRecord;

/**
 * One line of a sale bill. position is the item's index in the add screen's spinner.
 */
public class SalesTable extends SugarRecord {

    /**
     * Helper.isSaleItemExistInBill compares this value with an item's id to decide whether that
     * item already has a line on the bill.
     */
    long item_id;
    String item_name;
    /**
     * price, quantity and total are held as text, so any arithmetic on them must parse them first
     * and write the result back as a string.
     */
    String price;
    String quantity;
    String total;
    int position;

    public SalesTable() {
    }

    public long getItem_id() {
        return item_id;
    }

    public void setItem_id(long item_id) {
        this.item_id = item_id;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
