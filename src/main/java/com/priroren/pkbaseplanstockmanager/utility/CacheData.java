/*
 * Mutable holder for in-progress item details and for sales and purchase lists, kept between
 * screens. It has no logic of its own: each setter replaces a field and each getter returns it
 * unchanged. ParentController keeps one static instance, so a value written by one caller is what
 * the next reader of that instance sees. The lists are handed out by reference, so changes made
 * through a getter's result also change this cache.
 */
package com.priroren.pkbaseplanstockmanager.utility;

import com.priroren.pkbaseplanstockmanager.database.PurchaseTable;
import com.priroren.pkbaseplanstockmanager.database.SalesTable;

import java.util.ArrayList;
import java.util.List;

public class CacheData {


    /**
     * Both flags start false and change only through their setters.
     */
    boolean edit = false;
    boolean itemsCahce = false;


    /**
     * The text fields start as empty strings, not null, so readers can use them without a null
     * check until a setter stores null.
     */
    String item_name = "";
    String existeng_quantity = "";
    String price = "";

    /**
     * The pairs of lists each start as an empty ArrayList and are kept separately.
     */
    List<SalesTable> salesTableList = new ArrayList<>();
    List<SalesTable> salesTableNewList = new ArrayList<>();

    List<PurchaseTable> purchaseTableList = new ArrayList<>();
    List<PurchaseTable> purchaseTableNewList = new ArrayList<>();

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public boolean isItemsCahce() {
        return itemsCahce;
    }

    public void setItemsCahce(boolean itemsCahce) {
        this.itemsCahce = itemsCahce;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getExisteng_quantity() {
        return existeng_quantity;
    }

    public void setExisteng_quantity(String existeng_quantity) {
        this.existeng_quantity = existeng_quantity;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding to or clearing the result
     * changes the cached data.
     */
    public List<PurchaseTable> getPurchaseTableList() {
        return purchaseTableList;
    }

    /**
     * Replaces the reference outright and does not copy the argument; passing null leaves this
     * getter returning null.
     */
    public void setPurchaseTableList(List<PurchaseTable> purchaseTableList) {
        this.purchaseTableList = purchaseTableList;
    }

    public List<PurchaseTable> getPurchaseTableNewList() {
        return purchaseTableNewList;
    }

    public void setPurchaseTableNewList(List<PurchaseTable> purchaseTableNewList) {
        this.purchaseTableNewList = purchaseTableNewList;
    }

    public List<SalesTable> getSalesTableNewList() {
        return salesTableNewList;
    }

    public void setSalesTableNewList(List<SalesTable> salesTableNewList) {
        this.salesTableNewList = salesTableNewList;
    }

    public List<SalesTable> getSalesTableList() {
        return salesTableList;
    }

    public void setSalesTableList(List<SalesTable> salesTableList) {
        this.salesTableList = salesTableList;
    }
}
