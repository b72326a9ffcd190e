/*
 * A purchase-bill line stored through Sugar ORM. PurchaseEventClass holds a list of these, which
 * Gson turns into the JSON of a purchase invoice, and Helper searches such lists by item id.
 */
package com.priroren.pkbaseplanstockmanager.database;

import com.orm.SugarRecord;

/**
 * One line of a purchase bill. position is the item's index in the add screen's spinner.
 */
public class PurchaseTable extends SugarRecord {

    /**
     * Helper.isPurchaseItemExistInBill compares this value with an item's id to decide whether
     * that item already has a line on the bill.
     */
    long item_id;
    String item_name;
    /**
     * cost, quantity and total are held as text, so any arithmetic on them must parse them first
     * and write the result back as a string.
     */
    String cost;
    String quantity;
    String total;
    int position;

    public PurchaseTable() {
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

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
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
