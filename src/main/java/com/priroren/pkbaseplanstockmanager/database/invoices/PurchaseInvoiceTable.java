package com.priroren.pkbaseplanstockmanager.database.invoices;

import com.orm.SugarRecord;

/**
 * A saved purchase bill: its lines as one JSON string (a PurchaseEventClass), with date and grand total
 * as shown on the bill.
 */
public class PurchaseInvoiceTable extends SugarRecord {

    String purchaseJsonList;
    String grandTotal;
    String date;
    int noOfItems;

    public PurchaseInvoiceTable() {
    }

    public String getPurchaseJsonList() {
        return purchaseJsonList;
    }

    public void setPurchaseJsonList(String purchaseJsonList) {
        this.purchaseJsonList = purchaseJsonList;
    }

    public String getGrandTotal() {
        return grandTotal;
    }

    public void setGrandTotal(String grandTotal) {
        this.grandTotal = grandTotal;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getNoOfItems() {
        return noOfItems;
    }

    public void setNoOfItems(int noOfItems) {
        this.noOfItems = noOfItems;
    }
}
