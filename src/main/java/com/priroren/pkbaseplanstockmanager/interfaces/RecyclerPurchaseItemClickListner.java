/*
 * Click callback for a list of PurchaseTable rows: a tap passes the clicked position and the list,
 * while a long press carries no arguments.
 */
package com.priroren.pkbaseplanstockmanager.interfaces;

import com.priroren.pkbaseplanstockmanager.database.PurchaseTable;

import java.util.List;

public interface RecyclerPurchaseItemClickListner {

    public void onPurchaseItemClicked(int position, List<PurchaseTable> purchaseTableList);

    public void onItemLongClicked();

}
