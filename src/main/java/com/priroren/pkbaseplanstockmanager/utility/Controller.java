/*
 * Plain state object for navigation and editing context, shared through the static instance that
 * ParentController holds. Screens write values such as the current position, fragment name, edit
 * flags, chosen file or image URIs, dialog dates and the selected invoice. Later readers then take
 * those values back through the matching getters. No setter validates or resets anything, so a
 * value persists until something overwrites it, and a caller must set a field before relying on
 * it.
 */
package com.priroren.pkbaseplanstockmanager.utility;

import com.priroren.pkbaseplanstockmanager.database.invoices.PurchaseInvoiceTable;
import com.priroren.pkbaseplanstockmanager.database.invoices.SaleInvoiceTable;

public class Controller {


    /**
     * Both positions start at 0 and accept any int; nothing checks them against a list size.
     */
    int position = 0;
    int item_position = 0;
    /**
     * Starts as "home" and remains so until setFragment_name is called.
     */
    String fragment_name = "home";

    /**
     * Starts true; its setter is named setFromHome rather than setIsFromHome.
     */
    boolean isFromHome = true;
    // items
    boolean itemEdit = false;
    boolean fromItemCamera = false;
    String itemsImage1Uri = "";
    String itemsCsvFileUri = "";
    int sale_items_position = 0;
    int purchase_items_position = 0;
    boolean saleItemsEdit = false;
    boolean purchaseItemsEdit = false;
    /**
     * These two flags have no initializer, so they start false under Java field defaults.
     */
    boolean saleObjectInDb;
    boolean purchaseObjectInDb;
    /**
     * Without an initializer these ids start at 0L until a setter runs.
     */
    long saleItemObjectId;
    long purchaseItemObjectId;
    boolean fromItemFile = false;

    /**
     * Both invoice references stay null until set, so readers must handle null.
     */
    SaleInvoiceTable saleInvoiceDetailObject = null;
    PurchaseInvoiceTable purchaseInvoiceDetailObject = null;

    /**
     * The dialog dates start empty, one for the sale side and one for the purchase side.
     */
    String saleDialogDate = "";
    String purchaseDialogDate = "";

    /**
     * The setter for this flag, setItemEdit, appears further down the class.
     */
    public boolean isItemEdit() {
        return itemEdit;
    }


    public boolean isFromHome() {
        return isFromHome;
    }

    /**
     * Writes the isFromHome field despite the shorter parameter name.
     */
    public void setFromHome(boolean fromHome) {
        isFromHome = fromHome;
    }

    public String getSaleDialogDate() {
        return saleDialogDate;
    }

    public void setSaleDialogDate(String saleDialogDate) {
        this.saleDialogDate = saleDialogDate;
    }

    public String getPurchaseDialogDate() {
        return purchaseDialogDate;
    }

    public void setPurchaseDialogDate(String purchaseDialogDate) {
        this.purchaseDialogDate = purchaseDialogDate;
    }

    public boolean isFromItemFile() {
        return fromItemFile;
    }

    public void setFromItemFile(boolean fromItemFile) {
        this.fromItemFile = fromItemFile;
    }

    public String getItemsCsvFileUri() {
        return itemsCsvFileUri;
    }

    public void setItemsCsvFileUri(String itemsCsvFileUri) {
        this.itemsCsvFileUri = itemsCsvFileUri;
    }

    public PurchaseInvoiceTable getPurchaseInvoiceDetailObject() {
        return purchaseInvoiceDetailObject;
    }

    /**
     * Stores the given reference as is, so later changes to that object show through this getter.
     */
    public void setPurchaseInvoiceDetailObject(PurchaseInvoiceTable purchaseInvoiceDetailObject) {
        this.purchaseInvoiceDetailObject = purchaseInvoiceDetailObject;
    }

    public SaleInvoiceTable getSaleInvoiceDetailObject() {
        return saleInvoiceDetailObject;
    }

    public void setSaleInvoiceDetailObject(SaleInvoiceTable saleInvoiceDetailObject) {
        this.saleInvoiceDetailObject = saleInvoiceDetailObject;
    }

    public int getPurchase_items_position() {
        return purchase_items_position;
    }

    public void setPurchase_items_position(int purchase_items_position) {
        this.purchase_items_position = purchase_items_position;
    }

    public long getPurchaseItemObjectId() {
        return purchaseItemObjectId;
    }

    public void setPurchaseItemObjectId(long purchaseItemObjectId) {
        this.purchaseItemObjectId = purchaseItemObjectId;
    }

    public boolean isPurchaseObjectInDb() {
        return purchaseObjectInDb;
    }

    public void setPurchaseObjectInDb(boolean purchaseObjectInDb) {
        this.purchaseObjectInDb = purchaseObjectInDb;
    }

    public boolean isPurchaseItemsEdit() {
        return purchaseItemsEdit;
    }

    public void setPurchaseItemsEdit(boolean purchaseItemsEdit) {
        this.purchaseItemsEdit = purchaseItemsEdit;
    }

    public long getSaleItemObjectId() {
        return saleItemObjectId;
    }

    public void setSaleItemObjectId(long saleItemObjectId) {
        this.saleItemObjectId = saleItemObjectId;
    }

    public boolean isSaleObjectInDb() {
        return saleObjectInDb;
    }

    public void setSaleObjectInDb(boolean saleObjectInDb) {
        this.saleObjectInDb = saleObjectInDb;
    }

    public boolean isSaleItemsEdit() {
        return saleItemsEdit;
    }

    public void setSaleItemsEdit(boolean saleItemsEdit) {
        this.saleItemsEdit = saleItemsEdit;
    }

    public int getSale_items_position() {
        return sale_items_position;
    }

    public void setSale_items_position(int sale_items_position) {
        this.sale_items_position = sale_items_position;
    }

    public String getItemsImage1Uri() {
        return itemsImage1Uri;
    }

    public void setItemsImage1Uri(String itemsImage1Uri) {
        this.itemsImage1Uri = itemsImage1Uri;
    }

    public boolean isFromItemCamera() {
        return fromItemCamera;
    }

    public void setFromItemCamera(boolean fromItemCamera) {
        this.fromItemCamera = fromItemCamera;
    }

    /**
     * Paired with isItemEdit above; the flag starts false.
     */
    public void setItemEdit(boolean itemEdit) {
        this.itemEdit = itemEdit;
    }

    public String getFragment_name() {
        return fragment_name;
    }

    public void setFragment_name(String fragment_name) {
        this.fragment_name = fragment_name;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getItem_position() {
        return item_position;
    }

    public void setItem_position(int item_position) {
        this.item_position = item_position;
    }
}
