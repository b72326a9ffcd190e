/*
 * Checks the three report screens against data made through the app itself: two stored items feed
 * the stock report, and one-line bills saved by bill() feed the sale and purchase reports. Each
 * invoice report lists its invoices, and clicking a row opens a detail screen with that invoice's
 * date, total and lines. Back returns to the list. Each sub-entry is opened only after the reports
 * entry, which makes it visible.
 */
package com.priroren.pkbaseplanstockmanager;

import com.priroren.pkbaseplanstockmanager.fragments.reports.purchaseReports.PurchaseReportDetailFragment;
import com.priroren.pkbaseplanstockmanager.fragments.reports.purchaseReports.PurchaseReportsFragment;
import com.priroren.pkbaseplanstockmanager.fragments.reports.salesReports.SaleReportDetailFragment;
import com.priroren.pkbaseplanstockmanager.fragments.reports.salesReports.SaleReportsFragment;
import com.priroren.pkbaseplanstockmanager.utility.Checks;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ReportsTest extends AppTestBase {

    @Before
    public void stock() {
        item("Pen", "10", "25");
        item("Ink", "3", "40");
    }

    @Test
    public void stockReportShowsEachItemWithItsStockAndPrice() {
        // Stock rows follow the order the items were stored in, so row 1 is Ink, with stock 3 and
        // price 40. Labels and spacing are compared exactly.
        nav(R.id.nav_report);
        nav(R.id.nav_stock_report);

        assertEquals(2, rows(R.id.reports_recyclerView));
        assertEquals("Name:  Ink", rowText(R.id.reports_recyclerView, 1, R.id.row_report_item_name));
        assertEquals("Available Stock: 3", rowText(R.id.reports_recyclerView, 1, R.id.row_reports_item_quantity));
        assertEquals("Price:      40", rowText(R.id.reports_recyclerView, 1, R.id.row_reports_item_price));
    }

    @Test
    public void saleReportsListInvoicesAndShowEachOnesLines() {
        // Two invoices are made: Pen 2 × 25 = 50, then Ink 1 × 40 = 40. Row 1 is the Ink invoice
        // at 40, and row 0 opens the Pen invoice's detail, whose total is 50.
        bill(R.id.nav_sale, 0, "2");
        bill(R.id.nav_sale, 1, "1");
        nav(R.id.nav_report);
        nav(R.id.nav_sale_report);

        assertEquals(2, rows(R.id.sale_invoice_recycler));
        assertInvoiceRow(R.id.sale_invoice_recycler, 1, "40 /-");

        click(row(R.id.sale_invoice_recycler, 0));
        assertTrue(screen() instanceof SaleReportDetailFragment);
        assertEquals(new Checks().getDeviceTime(), text(R.id.tv_sale_report_detail_date));
        assertEquals("50 /-", text(R.id.tv_sale_report_detail_total));
        assertLine(R.id.recyclerView_sale_report_detail, "Price");

        back();
        assertTrue(screen() instanceof SaleReportsFragment);
    }

    @Test
    public void purchaseReportsListInvoicesAndShowEachOnesLines() {
        // Same as the sale case but through the purchase screen. The detail's price column is
        // labelled Cost instead of Price.
        bill(R.id.nav_purchase, 0, "2");
        bill(R.id.nav_purchase, 1, "1");
        nav(R.id.nav_report);
        nav(R.id.nav_purchase_report);

        assertEquals(2, rows(R.id.purchase_invoice_recycler));
        assertInvoiceRow(R.id.purchase_invoice_recycler, 1, "40 /-");

        click(row(R.id.purchase_invoice_recycler, 0));
        assertTrue(screen() instanceof PurchaseReportDetailFragment);
        assertEquals(new Checks().getDeviceTime(), text(R.id.tv_purchase_report_detail_date));
        assertEquals("50 /-", text(R.id.tv_purchase_report_detail_total));
        assertLine(R.id.recyclerView_purchase_report_detail, "Cost");

        back();
        assertTrue(screen() instanceof PurchaseReportsFragment);
    }

    /** Saves a bill of one line through the sale or purchase screen. */
    private void bill(int entry, int itemPosition, String quantity) {
        // Save returns Home, so each call reopens the entry before adding its line.
        nav(entry);
        addLine(itemPosition, quantity);
        click(R.id.save_sale);
    }

    private void assertInvoiceRow(int list, int position, String total) {
        assertEquals(new Checks().getDeviceTime(), rowText(list, position, R.id.tv_invoice_date));
        // The id must equal position + 1, so invoices are expected to be numbered from 1 in save
        // order; row 1 shows id 2. Every invoice here has one line, hence "1" item.
        assertEquals(String.valueOf(position + 1), rowText(list, position, R.id.tv_invoice_id));
        assertEquals("1", rowText(list, position, R.id.tv_invoice_no_of_items));
        assertEquals(total, rowText(list, position, R.id.tv_invoice_grand_total));
    }

    private void assertLine(int list, String priceLabel) {
        // Both details show the Pen line: price 25, quantity 2 and total 50.
        assertEquals(1, rows(list));
        assertEquals("Pen", rowText(list, 0, R.id.tv_invoice_detail_item_name));
        // R.id.p holds the price column's label, which is the one text that differs between the
        // sale and purchase details.
        assertEquals(priceLabel, rowText(list, 0, R.id.p));
        assertEquals("25", rowText(list, 0, R.id.tv_invoice_detail_price));
        assertEquals("2", rowText(list, 0, R.id.tv_invoice_detail_quantity));
        assertEquals("50", rowText(list, 0, R.id.tv_invoice_detail_total));
    }
}
