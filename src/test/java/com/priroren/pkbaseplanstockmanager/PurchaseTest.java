/*
 * Builds purchase bills line by line through the purchase screen and checks line totals, the grand
 * total, the cached bill in ParentController.cacheData, and what save and cancel do to stock and
 * to PurchaseInvoiceTable. stock() stores Pen (10 in stock, price 25) and Ink (3 in stock, price
 * 40) and opens the purchase screen before each test. That screen reuses the sale screen's view
 * ids. A saved invoice keeps its lines as JSON, which is read back with Gson into
 * PurchaseEventClass.
 */
package com.priroren.pkbaseplanstockmanager;

import com.google.gson.Gson;
import com.priroren.pkbaseplanstockmanager.database.PurchaseTable;
import com.priroren.pkbaseplanstockmanager.database.invoices.PurchaseInvoiceTable;
import com.priroren.pkbaseplanstockmanager.database.items.ItemsTable;
import com.priroren.pkbaseplanstockmanager.fragments.home.HomeFragment;
import com.priroren.pkbaseplanstockmanager.fragments.purchase.AddPurchaseItem;
import com.priroren.pkbaseplanstockmanager.fragments.purchase.PurchaseFragment;
import com.priroren.pkbaseplanstockmanager.utility.Checks;
import com.priroren.pkbaseplanstockmanager.utility.ParentController;
import com.priroren.pkbaseplanstockmanager.utility.PurchaseEventClass;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PurchaseTest extends AppTestBase {

    /**
     * Kept so that stockOf can read each item's stock after a save or cancel.
     */
    ItemsTable pen, ink;

    @Before
    public void stock() {
        pen = item("Pen", "10", "25");
        ink = item("Ink", "3", "40");
        nav(R.id.nav_purchase);
    }

    @Test
    public void lineIsAddedAndTheSameItemMergesIntoIt() {
        // Position 0 is Pen, so 4 × 25 gives a line total of 100. Adding 20 more Pen merges into
        // the same line: 24 × 25 = 600 with no second line. 24 exceeds Pen's stock of 10 and is
        // still accepted, unlike in a sale.
        addLine(0, "4");
        assertTrue(screen() instanceof PurchaseFragment);
        assertEquals("Total:      100", rowText(R.id.recyclerview_sale, 0, R.id.row_sale_item_total));

        addLine(0, "20");

        List<PurchaseTable> lines = ParentController.cacheData.getPurchaseTableList();
        assertEquals(1, lines.size());
        assertEquals("24", lines.get(0).getQuantity());
        assertEquals("600", lines.get(0).getTotal());
        assertEquals("600 /-", text(R.id.tv_grand_total));
    }

    @Test
    public void lineIsEdited() {
        // Ink's line of 2 opens in the add screen with its quantity. Changing the cost to 35
        // recomputes the line as 2 × 35 = 70, and the grand total follows.
        addLine(1, "2");

        click(row(R.id.recyclerview_sale, 0).findViewById(R.id.edit_sale));
        assertTrue(screen() instanceof AddPurchaseItem);
        assertEquals("2", text(R.id.et_sale_item_quantity));
        type(R.id.et_sale_item_price, "35");
        click(R.id.btn_add_to_bill);

        PurchaseTable line = ParentController.cacheData.getPurchaseTableList().get(0);
        assertEquals("35", line.getCost());
        assertEquals("70", line.getTotal());
        assertEquals("70 /-", text(R.id.tv_grand_total));
    }

    @Test
    public void deletedLineLeavesTheGrandTotalAndWhatSaveStores() {
        // Pen 4 × 25 = 100 plus Ink 1 × 40 = 40 gives 140. Deleting row 1 (Ink) leaves 100, and
        // save then stores that 100, not the earlier 140.
        addLine(0, "4");
        addLine(1, "1");
        assertEquals("140 /-", text(R.id.tv_grand_total));

        click(row(R.id.recyclerview_sale, 1).findViewById(R.id.delete_sale));
        assertEquals(1, rows(R.id.recyclerview_sale));
        assertEquals("100 /-", text(R.id.tv_grand_total));

        click(R.id.save_sale);
        assertEquals("100 /-", PurchaseInvoiceTable.listAll(PurchaseInvoiceTable.class).get(0).getGrandTotal());
    }

    @Test
    public void saveRaisesStockAndStoresOneInvoice() {
        // Buying raises stock: Pen 10 + 4 = 14 and Ink 3 + 1 = 4. Save stores one invoice with two
        // lines, the date from Checks and the grand total text with its " /-" suffix, and it
        // leaves the cached bill empty.
        addLine(0, "4");
        addLine(1, "1");

        click(R.id.save_sale);

        assertEquals("Purchase Invoice Saved", toast());
        assertTrue(screen() instanceof HomeFragment);
        assertEquals("14", stockOf(pen));
        assertEquals("4", stockOf(ink));
        List<PurchaseInvoiceTable> invoices = PurchaseInvoiceTable.listAll(PurchaseInvoiceTable.class);
        assertEquals(1, invoices.size());
        PurchaseInvoiceTable invoice = invoices.get(0);
        assertEquals("140 /-", invoice.getGrandTotal());
        assertEquals(new Checks().getDeviceTime(), invoice.getDate());
        assertEquals(2, invoice.getNoOfItems());
        List<PurchaseTable> lines = new Gson().fromJson(invoice.getPurchaseJsonList(), PurchaseEventClass.class).getPurchaseTableList();
        assertEquals("Pen", lines.get(0).getItem_name());
        assertEquals("4", lines.get(0).getQuantity());
        assertTrue(ParentController.cacheData.getPurchaseTableList().isEmpty());
    }

    @Test
    public void lineWhoseItemWasDeletedStillShowsAndSaves() {
        // Even after Pen is deleted from the items while it is on the bill, the row must still
        // show its name and save must still store the invoice.
        deleteFirstItemKeepingBill(R.id.nav_purchase, "4");

        assertEquals("Name:  Pen", rowText(R.id.recyclerview_sale, 0, R.id.row_sale_item_name));
        click(R.id.save_sale);
        assertEquals("Purchase Invoice Saved", toast());
        assertEquals(1, PurchaseInvoiceTable.count(PurchaseInvoiceTable.class));
    }

    @Test
    public void saveOfAnEmptyBillStoresNothing() {
        // With no lines on the bill, save shows a toast and stores no invoice.
        click(R.id.save_sale);

        assertEquals("There are no purchase items", toast());
        assertEquals(0, PurchaseInvoiceTable.count(PurchaseInvoiceTable.class));
    }

    @Test
    public void cancelChangesNoStock() {
        // Cancel goes Home, leaves Pen's stock at 10 and stores no invoice.
        addLine(0, "4");

        click(R.id.cancel_sale);

        assertTrue(screen() instanceof HomeFragment);
        assertEquals("10", stockOf(pen));
        assertEquals(0, PurchaseInvoiceTable.count(PurchaseInvoiceTable.class));
    }
}
