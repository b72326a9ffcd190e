package com.priroren.pkbaseplanstockmanager.database.invoices;

import com.orm.SugarRecord;

/**
 * A saved sale bill: its lines as one JSON string (a SaleEventClass), with date and grand total
 * as shown on the bill.
 */
public class SaleInvoiceTable extends SugarRecord {

    String salesJsonList;
    String grandTotal;
    String date;
    int numberOfItems;

    public SaleInvoiceTable() {
    }

    public String getSalesJsonList() {
        return salesJsonList;
    }

    public void setSalesJsonList(String salesJsonList) {
        this.salesJsonList = salesJsonList;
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

    public int getNumberOfItems() {
        return numberOfItems;
    }

    public void setNumberOfItems(int numberOfItems) {
        this.numberOfItems = numberOfItems;
    }
}
