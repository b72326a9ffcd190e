/*
 * Checks the home activity's drawer, toolbar and back key: which screen and title each entry
 * opens, how the reports entry toggles its three sub-entries, and what leaving a screen does to
 * the sale and purchase bills. Those bills live in ParentController.cacheData, shared state that
 * sits outside any screen, so tests seed it directly and then check that it has been emptied.
 * opens and reportsShown are small helpers combined with the base class's navigation calls.
 */
package com.priroren.pkbaseplanstockmanager;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.view.Menu;

import com.priroren.pkbaseplanstockmanager.database.PurchaseTable;
import com.priroren.pkbaseplanstockmanager.database.SalesTable;
import com.priroren.pkbaseplanstockmanager.fragments.home.HomeFragment;
import com.priroren.pkbaseplanstockmanager.fragments.items.Add_Item;
import com.priroren.pkbaseplanstockmanager.fragments.items.ItemsFragment;
import com.priroren.pkbaseplanstockmanager.fragments.purchase.AddPurchaseItem;
import com.priroren.pkbaseplanstockmanager.fragments.purchase.PurchaseFragment;
import com.priroren.pkbaseplanstockmanager.fragments.reports.purchaseReports.PurchaseReportsFragment;
import com.priroren.pkbaseplanstockmanager.fragments.reports.salesReports.SaleReportsFragment;
import com.priroren.pkbaseplanstockmanager.fragments.reports.stockReports.StockReportsFragment;
import com.priroren.pkbaseplanstockmanager.fragments.sale.AddSaleItem;
import com.priroren.pkbaseplanstockmanager.fragments.sale.SaleFragment;
import com.priroren.pkbaseplanstockmanager.fragments.settings.SettingsFragment;
import com.priroren.pkbaseplanstockmanager.utility.ParentController;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NavigationTest extends AppTestBase {

    @Test
    public void eachDrawerEntryOpensItsScreen() {
        opens(R.id.nav_sale, SaleFragment.class, "Sale");
        opens(R.id.nav_purchase, PurchaseFragment.class, "Purchase");
        opens(R.id.nav_items, ItemsFragment.class, "Items");
        // The three report entries are hidden until the reports entry has been chosen once, so
        // nav_report must come before them.
        nav(R.id.nav_report);
        opens(R.id.nav_stock_report, StockReportsFragment.class, "Stock Reports");
        opens(R.id.nav_sale_report, SaleReportsFragment.class, "Sale Reports");
        opens(R.id.nav_purchase_report, PurchaseReportsFragment.class, "Purchase Reports");
        opens(R.id.nav_settings, SettingsFragment.class, "Settings");
        opens(R.id.nav_home, HomeFragment.class, "Home");
    }

    @Test
    public void reportsEntryShowsAndHidesItsThreeEntries() {
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        // Report entries start hidden. The first choice of the reports entry shows all three
        // without leaving Home, and a second choice hides them again.
        assertFalse(reportsShown(menu));

        nav(R.id.nav_report);
        assertTrue(reportsShown(menu));
        assertTrue(screen() instanceof HomeFragment);

        nav(R.id.nav_report);
        assertFalse(reportsShown(menu));
    }

    @Test
    public void toolbarSettingsOpensSettingsAndEmptiesBothBills() {
        // Each bill gets one blank line so that the emptying done by the toolbar's settings action
        // can be seen.
        ParentController.cacheData.getSalesTableList().add(new SalesTable());
        ParentController.cacheData.getPurchaseTableList().add(new PurchaseTable());

        // idle() comes after the menu click so the checks see the screen once the switch has
        // finished.
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        idle();

        assertTrue(screen() instanceof SettingsFragment);
        assertTrue(ParentController.cacheData.getSalesTableList().isEmpty());
        assertTrue(ParentController.cacheData.getPurchaseTableList().isEmpty());
    }

    @Test
    public void helpAsksTheSystemToViewItsAddress() {
        nav(R.id.nav_help);

        // Help opens no screen of its own. It must start an activity with ACTION_VIEW for a fixed
        // web address, which is read here from the next intent the shadow recorded.
        Intent browse = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals("https://www.stockhelp.example/en/", browse.getDataString());
    }

    @Test
    public void backGoesFromEachAddScreenToItsListAndFromOthersHome() {
        // Each add screen returns to its own list on back, while settings returns to Home. The
        // purchase screen reuses the sale screen's floating button id, fab_sale.
        nav(R.id.nav_items);
        fromMenu(R.id.fab_menu, R.id.fab1);
        assertTrue(screen() instanceof Add_Item);
        back();
        assertTrue(screen() instanceof ItemsFragment);

        nav(R.id.nav_sale);
        click(R.id.fab_sale);
        assertTrue(screen() instanceof AddSaleItem);
        back();
        assertTrue(screen() instanceof SaleFragment);

        nav(R.id.nav_purchase);
        click(R.id.fab_sale);
        assertTrue(screen() instanceof AddPurchaseItem);
        back();
        assertTrue(screen() instanceof PurchaseFragment);

        nav(R.id.nav_settings);
        back();
        assertTrue(screen() instanceof HomeFragment);
    }

    @Test
    public void leavingSaleOrPurchaseByBackEmptiesThatBill() {
        // Lines are put straight into the cached bills, each pointing at a stored item's id and
        // carrying a total. Leaving sale or purchase by back must go Home and empty that bill's
        // list.
        long penId = item("Pen", "10", "25").getId();
        SalesTable saleLine = new SalesTable();
        saleLine.setItem_id(penId);
        saleLine.setTotal("25");
        ParentController.cacheData.getSalesTableList().add(saleLine);
        nav(R.id.nav_sale);
        back();
        assertTrue(screen() instanceof HomeFragment);
        assertTrue(ParentController.cacheData.getSalesTableList().isEmpty());

        PurchaseTable purchaseLine = new PurchaseTable();
        purchaseLine.setItem_id(penId);
        purchaseLine.setTotal("25");
        ParentController.cacheData.getPurchaseTableList().add(purchaseLine);
        nav(R.id.nav_purchase);
        back();
        assertTrue(screen() instanceof HomeFragment);
        assertTrue(ParentController.cacheData.getPurchaseTableList().isEmpty());
    }

    private void opens(int entry, Class<? extends Fragment> screenClass, String title) {
        nav(entry);
        // Comparing the class with assertEquals makes a subclass fail here, unlike the instanceof
        // checks used elsewhere.
        assertEquals(screenClass, screen().getClass());
        assertEquals(title, title());
    }

    private boolean reportsShown(Menu menu) {
        // True only when all three report entries are visible, so assertFalse passes as soon as
        // any one of them is hidden.
        return menu.findItem(R.id.nav_stock_report).isVisible()
                && menu.findItem(R.id.nav_sale_report).isVisible()
                && menu.findItem(R.id.nav_purchase_report).isVisible();
    }
}
