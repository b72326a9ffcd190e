/*
 * Click callback for a list of SalesTable rows: a tap passes the clicked position and the list,
 * while a long press passes nothing.
 */
package com.priroren.pkbaseplanstockmanager.interfaces;

import com.priroren.pkbaseplanstockmanager.database.SalesTable;

import java.util.List;

public interface RecyclerItemClickListner {

    public void onItemClicked(int position, List<SalesTable> salesTableList);

    public void onItemLongClicked();

}
