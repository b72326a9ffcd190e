package com.priroren.pkbaseplanstockmanager.utility;

import com.priroren.pkbaseplanstockmanager.database.SalesTable;

import java.util.List;

/**
 * The lines of a sale invoice, as Gson writes them into its JSON and reads them back.
 */
public class SaleEventClass {

    List<SalesTable> salesTableList;

    public List<SalesTable> getSalesTableList() {
        return salesTableList;
    }

    public void setSalesTableList(List<SalesTable> salesTableList) {
        this.salesTableList = salesTableList;
    }
}
