/*
 * Checks that the app opens on the home screen with the title "Home". It then checks that each
 * button of the home floating menu opens its screen with the matching title. Back returns to home
 * between taps.
 */
package com.priroren.pkbaseplanstockmanager;

import com.priroren.pkbaseplanstockmanager.fragments.home.HomeFragment;
import com.priroren.pkbaseplanstockmanager.fragments.items.ItemsFragment;
import com.priroren.pkbaseplanstockmanager.fragments.purchase.PurchaseFragment;
import com.priroren.pkbaseplanstockmanager.fragments.sale.SaleFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HomeTest extends AppTestBase {

    @Test
    public void opensOnHomeWhoseMenuOpensSalePurchaseAndItems() {
        assertTrue(screen() instanceof HomeFragment);
        assertEquals("Home", title());

        fromHomeMenu(R.id.fab_home_sale);
        assertTrue(screen() instanceof SaleFragment);
        assertEquals("Sale", title());
        // Back must lead to home again, which fromHomeMenu asserts before the next tap.
        back();

        fromHomeMenu(R.id.fab_home_purchase);
        assertTrue(screen() instanceof PurchaseFragment);
        assertEquals("Purchase", title());
        back();

        fromHomeMenu(R.id.fab_home_items);
        assertTrue(screen() instanceof ItemsFragment);
        assertEquals("Items", title());
    }

    /**
     * Requires the home screen to be showing before opening its floating menu.
     */
    private void fromHomeMenu(int buttonId) {
        assertTrue(screen() instanceof HomeFragment);
        fromMenu(R.id.fab_home, buttonId);
    }
}
