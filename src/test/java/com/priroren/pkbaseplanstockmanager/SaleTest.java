/*
 * Builds sale bills through the sale screen and checks that each line's total is quantity times
 * price and that quantities are held to the item's stock. It also checks what edit, delete, save
 * and cancel do to the cached bill in ParentController.cacheData, to stock and to
 * SaleInvoiceTable. stock() stores Pen (10 in stock, price 25) and Ink (3 in stock, price 40) and
 * opens the sale screen before each test, so position 0 picks Pen and position 1 picks Ink. A
 * saved invoice holds its lines as JSON, which is read back with Gson into SaleEventClass.
 */
package com.priroren.pkbaseplanstockmanager;

import com.google.gson.Gson;
import com.priroren.pkbaseplanstockmanager.database.SalesTable;
import com.priroren.pkbaseplanstockmanager.database.invoices.SaleInvoiceTable;
import com.priroren.pkbaseplanstockmanager.database.items.ItemsTable;
import com.priroren.pkbaseplanstockmanager.fragments.home.HomeFragment;
import com.priroren.pkbaseplanstockmanager.fragments.sale.AddSaleItem;
import com.priroren.pkbaseplanstockmanager.fragments.sale.SaleFragment;
import com.priroren.pkbaseplanstockmanager.utility.Checks;
import com.priroren.pkbaseplanstockmanager.utility.ParentController;
import com.priroren.pkbaseplanstockmanager.utility.SaleEventClass;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SaleTest extends AppTestBase {

    /**
     * Kept so that stockOf can read each item's stock after a save or cancel.
     */
    ItemsTable pen, ink;

    @Before
    public void stock() {
        pen = item("Pen", "10", "25");
        ink = item("Ink", "3", "40");
        nav(R.id.nav_sale);
    }

    @Test
    public void lineIsAddedWithQuantityTimesPrice() {
        // Pen 3 × 25 = 75, shown both as the row's total and as the grand total with its " /-"
        // suffix.
        addLine(0, "3");

        assertTrue(screen() instanceof SaleFragment);
        assertEquals(1, rows(R.id.recyclerview_sale));
        assertEquals("Name:  Pen", rowText(R.id.recyclerview_sale, 0, R.id.row_sale_item_name));
        assertEquals("Total:      75", rowText(R.id.recyclerview_sale, 0, R.id.row_sale_item_total));
        assertEquals("75 /-", text(R.id.tv_grand_total));
    }

    @Test
    public void moreThanTheStockIsRefused() {
        // Ink has 3 in stock, so 4 is refused: the toast names the quantity asked for, the add
        // screen stays open and no line is cached.
        addLine(1, "4");

        assertEquals("4 items are not in stock", toast());
        assertTrue(screen() instanceof AddSaleItem);
        assertTrue(ParentController.cacheData.getSalesTableList().isEmpty());
    }

    @Test
    public void sameItemMergesIntoItsLineWithinTheStock() {
        // 3 + 4 = 7 Pen fits the stock of 10 and merges into one line of 7 × 25 = 175. Four more
        // would make 11, so that request is refused, the toast names the combined 11 and the line
        // keeps its 7.
        addLine(0, "3");
        addLine(0, "4");

        List<SalesTable> lines = ParentController.cacheData.getSalesTableList();
        assertEquals(1, lines.size());
        assertEquals("7", lines.get(0).getQuantity());
        assertEquals("175", lines.get(0).getTotal());

        addLine(0, "4");
        assertEquals("11 items are not in stock", toast());
        assertEquals("7", lines.get(0).getQuantity());
    }

    @Test
    public void lineIsEdited() {
        addLine(0, "3");

        // Editing the line from 3 to 5 replaces its quantity rather than adding to it, so the
        // total becomes 5 × 25 = 125.
        click(row(R.id.recyclerview_sale, 0).findViewById(R.id.edit_sale));
        assertTrue(screen() instanceof AddSaleItem);
        assertEquals("3", text(R.id.et_sale_item_quantity));
        type(R.id.et_sale_item_quantity, "5");
        click(R.id.btn_add_to_bill);

        assertTrue(screen() instanceof SaleFragment);
        assertEquals("5", ParentController.cacheData.getSalesTableList().get(0).getQuantity());
        assertEquals("125 /-", text(R.id.tv_grand_total));
    }

    @Test
    public void deletedLineLeavesTheGrandTotal() {
        // Pen's 100 plus Ink's 40 gives 140. Deleting Ink's row leaves 100.
        addLine(0, "4");
        addLine(1, "1");
        assertEquals("140 /-", text(R.id.tv_grand_total));

        click(row(R.id.recyclerview_sale, 1).findViewById(R.id.delete_sale));

        assertEquals(1, rows(R.id.recyclerview_sale));
        assertEquals("100 /-", text(R.id.tv_grand_total));
    }

    @Test
    public void saveLowersStockAndStoresOneInvoice() {
        // Selling lowers stock: Pen 10 − 4 = 6 and Ink 3 − 1 = 2. The stored lines keep the bill's
        // order, so index 1 is Ink, and the cached bill is left empty.
        addLine(0, "4");
        addLine(1, "1");

        click(R.id.save_sale);

        assertEquals("Sale Invoice Saved", toast());
        assertTrue(screen() instanceof HomeFragment);
        assertEquals("6", stockOf(pen));
        assertEquals("2", stockOf(ink));
        List<SaleInvoiceTable> invoices = SaleInvoiceTable.listAll(SaleInvoiceTable.class);
        assertEquals(1, invoices.size());
        SaleInvoiceTable invoice = invoices.get(0);
        assertEquals("140 /-", invoice.getGrandTotal());
        assertEquals(new Checks().getDeviceTime(), invoice.getDate());
        assertEquals(2, invoice.getNumberOfItems());
        List<SalesTable> lines = new Gson().fromJson(invoice.getSalesJsonList(), SaleEventClass.class).getSalesTableList();
        assertEquals("Ink", lines.get(1).getItem_name());
        assertEquals("1", lines.get(1).getQuantity());
        assertTrue(ParentController.cacheData.getSalesTableList().isEmpty());
    }

    @Test
    public void lineWhoseItemWasDeletedStillShowsAndSaves() {
        // Even after Pen is deleted from the items while it is on the bill, the row must still
        // show its name and save must still store the invoice.
        deleteFirstItemKeepingBill(R.id.nav_sale, "4");

        assertEquals("Name:  Pen", rowText(R.id.recyclerview_sale, 0, R.id.row_sale_item_name));
        click(R.id.save_sale);
        assertEquals("Sale Invoice Saved", toast());
        assertEquals(1, SaleInvoiceTable.count(SaleInvoiceTable.class));
    }

    @Test
    public void saveOfAnEmptyBillStoresNothing() {
        // With no lines on the bill, save shows a toast and stores no invoice.
        click(R.id.save_sale);

        assertEquals("There are no sale items", toast());
        assertEquals(0, SaleInvoiceTable.count(SaleInvoiceTable.class));
    }

    @Test
    public void cancelChangesNoStock() {
        // Unlike a saved sale, cancel leaves Pen at 10, stores no invoice and empties the cached
        // bill.
        addLine(0, "4");

        click(R.id.cancel_sale);

        assertTrue(screen() instanceof HomeFragment);
        assertEquals("10", stockOf(pen));
        assertEquals(0, SaleInvoiceTable.count(SaleInvoiceTable.class));
        assertTrue(ParentController.cacheData.getSalesTableList().isEmpty());
    }
}
