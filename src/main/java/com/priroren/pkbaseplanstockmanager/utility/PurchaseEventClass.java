package com.priroren.pkbaseplanstockmanager.utility;

import com.priroren.pkbaseplanstockmanager.database.PurchaseTable;

import java.util.List;

/**
 * The lines of a purchase invoice, as Gson writes them into its JSON and reads them back.
 */
public class PurchaseEventClass {

    List<PurchaseTable> purchaseTableList;

    public List<PurchaseTable> getPurchaseTableList() {
        return purchaseTableList;
    }

    public void setPurchaseTableList(List<PurchaseTable> purchaseTableList) {
        this.purchaseTableList = purchaseTableList;
    }
}
