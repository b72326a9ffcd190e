/*
 * Hosts the app's main screens as fragments swapped into frame_container, driven by the navigation
 * drawer, the settings menu and the back key. Each switch records a screen name through
 * ParentController.controller.setFragment_name, and onBackPressed reads that name back to choose
 * where to go, so a new screen needs a name that onBackPressed handles or back leads to home.
 * onResume picks a screen from flags held by ParentController.controller. Leaving the sale or
 * purchase flow empties its cached lists, through Helper or directly on
 * ParentController.cacheData.
 */
package com.priroren.pkbaseplanstockmanager.activities.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

import com.priroren.pkbaseplanstockmanager.R;
import com.priroren.pkbaseplanstockmanager.fragments.category.CategoryFragment;
import com.priroren.pkbaseplanstockmanager.fragments.home.HomeFragment;
import com.priroren.pkbaseplanstockmanager.fragments.items.Add_Item;
import com.priroren.pkbaseplanstockmanager.fragments.items.ItemsFragment;
import com.priroren.pkbaseplanstockmanager.fragments.purchase.PurchaseFragment;
import com.priroren.pkbaseplanstockmanager.fragments.reports.purchaseReports.PurchaseReportsFragment;
import com.priroren.pkbaseplanstockmanager.fragments.reports.salesReports.SaleReportsFragment;
import com.priroren.pkbaseplanstockmanager.fragments.reports.stockReports.StockReportsFragment;
import com.priroren.pkbaseplanstockmanager.fragments.sale.SaleFragment;
import com.priroren.pkbaseplanstockmanager.fragments.settings.SettingsFragment;
import com.priroren.pkbaseplanstockmanager.utility.Helper;
import com.priroren.pkbaseplanstockmanager.utility.MyFragmentTransactions;
import com.priroren.pkbaseplanstockmanager.utility.ParentController;

import java.util.ArrayList;

public class HomeManager extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    FrameLayout frame_container;
    MyFragmentTransactions fragmentTransactions;
    Menu nav_menu;
    /**
     * Tracks whether the three report entries in the drawer are shown; it starts false to match
     * the down-arrow view set in onCreate, and only the nav_report handler flips it.
     */
    boolean isReportExpanded = false;
    Helper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setPopupTheme(R.style.AppTheme);
        frame_container = findViewById(R.id.frame_container);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Tying the toggle to the toolbar and drawer gives the toolbar its drawer button, and
        // syncState makes the button's icon match whether the drawer is open right now.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Puts the down-arrow layout on the drawer item at index 4, which expandReports and
        // collapseReports later swap; the index depends on the order of items in the drawer menu
        // resource.
        navigationView.getMenu().getItem(4).setActionView(R.layout.menu_image_down);
        nav_menu = navigationView.getMenu();

        // Shared by every screen switch in this activity; onCreate runs before onResume, so it
        // exists before the first switch.
        fragmentTransactions = new MyFragmentTransactions(this);

        helper = new Helper(this);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to the foreground, not only the first start. The flags are checked
        // in the order camera, file, home and the first one set wins; if none is set, the fragment
        // already in frame_container stays.
        if (ParentController.controller.isFromItemCamera()) {
            // Coming back from the item camera reopens Add_Item directly after marking the items
            // cache and clearing the item-edit flag; the name add_item makes back lead to the
            // items list.
            ParentController.cacheData.setItemsCahce(true);
            Add_Item add_item = new Add_Item();
            fragmentTransactions.ReplaceFragment(R.id.frame_container, add_item);
            ParentController.controller.setFragment_name("add_item");
            ParentController.controller.setItemEdit(false);
        } else if (ParentController.controller.isFromItemFile()) {
            loadItemFragment();
        } else if (ParentController.controller.isFromHome()) {
            HomeFragment homeFragment = new HomeFragment();
            fragmentTransactions.ReplaceFragment(R.id.frame_container, homeFragment);
            ParentController.controller.setFragment_name("home");
        }

    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // An open drawer takes the back press first, and the screen does not change.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            // The recorded name picks the back target: add and detail screens return to their
            // parent list, home falls through to the default behaviour, and any other name returns
            // to home.
            String name = ParentController.controller.getFragment_name();
            if (name.equalsIgnoreCase("home")) {
                super.onBackPressed();
            } else if (name.equalsIgnoreCase("add_item")) {
                ItemsFragment itemsFragment = new ItemsFragment();
                fragmentTransactions.ReplaceFragment(R.id.frame_container, itemsFragment);
                ParentController.controller.setFragment_name("item");
            } else if (name.equalsIgnoreCase("add_sale")) {
                SaleFragment saleFragment = new SaleFragment();
                fragmentTransactions.ReplaceFragment(R.id.frame_container, saleFragment);
                ParentController.controller.setFragment_name("sale");

            } else if (name.equalsIgnoreCase("add_purchase")) {
                PurchaseFragment purchaseFragment = new PurchaseFragment();
                fragmentTransactions.ReplaceFragment(R.id.frame_container, purchaseFragment);
                ParentController.controller.setFragment_name("purchase");
            } else if (name.equalsIgnoreCase("purchase_detail_reports")) {
                PurchaseReportsFragment purchaseReportsFragment = new PurchaseReportsFragment();
                fragmentTransactions.ReplaceFragment(R.id.frame_container, purchaseReportsFragment);
                ParentController.controller.setFragment_name("purchase_reports");
            } else if (name.equalsIgnoreCase("sale_detail_reports")) {
                SaleReportsFragment saleReportsFragment = new SaleReportsFragment();
                fragmentTransactions.ReplaceFragment(R.id.frame_container, saleReportsFragment);
                ParentController.controller.setFragment_name("sale_reports");

            } else {
                // Leaving sale or purchase for home empties that flow's cached lists directly on
                // cacheData, so the next visit starts with empty lists.
                if (name.equalsIgnoreCase("sale")) {
                    ParentController.cacheData.setSalesTableList(new ArrayList<>());
                    ParentController.cacheData.setSalesTableNewList(new ArrayList<>());
                }
                if (name.equalsIgnoreCase("purchase")) {
                    ParentController.cacheData.setPurchaseTableList(new ArrayList<>());
                    ParentController.cacheData.setPurchaseTableNewList(new ArrayList<>());
                }
                HomeFragment homeFragment = new HomeFragment();
                fragmentTransactions.ReplaceFragment(R.id.frame_container, homeFragment);
                ParentController.controller.setFragment_name("home");
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the settings action is handled here; any other id goes to the superclass so the
        // default toolbar handling still runs.
        int id = item.getItemId();
        boolean result;
        if (id == R.id.action_settings) {
            SettingsFragment settingsFragment = new SettingsFragment();
            fragmentTransactions.ReplaceFragment(R.id.frame_container, settingsFragment);
            ParentController.controller.setFragment_name("settings");

            // Clears both cached lists, just as the drawer's settings entry does.
            helper.setSaleListsEmpty();
            helper.setPurchaseListsEmpty();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Each screen change clears the cached lists of the flow being left. Sale clears the
        // purchase lists and purchase clears the sale lists. Home, items, stock report, categories and
        // settings clear both.
        if (id == R.id.nav_home) {
            // Cleared so that a later onResume does not reopen Add_Item after the user has chosen
            // home.
            ParentController.controller.setFromItemCamera(false);
            HomeFragment homeFragment = new HomeFragment();
            fragmentTransactions.ReplaceFragment(R.id.frame_container, homeFragment);
            ParentController.controller.setFragment_name("home");
            helper.setSaleListsEmpty();
            helper.setPurchaseListsEmpty();
            closeDrawer();
        } else if (id == R.id.nav_sale) {
            SaleFragment saleFragment = new SaleFragment();
            fragmentTransactions.ReplaceFragment(R.id.frame_container, saleFragment);
            ParentController.controller.setFragment_name("sale");
            helper.setPurchaseListsEmpty();
            closeDrawer();
        } else if (id == R.id.nav_purchase) {
            PurchaseFragment purchaseFragment = new PurchaseFragment();
            fragmentTransactions.ReplaceFragment(R.id.frame_container, purchaseFragment);
            ParentController.controller.setFragment_name("purchase");
            helper.setSaleListsEmpty();
            closeDrawer();
        } else if (id == R.id.nav_items) {
            loadItemFragment();
            closeDrawer();
        } else if (id == R.id.nav_report) {
            // The report entry only shows or hides its three sub-entries and leaves the drawer
            // open; the flag alone decides the next toggle, so it must change together with the
            // menu.
            if (!isReportExpanded) {
                expandReports();
                isReportExpanded = true;
            } else {
                collapseReports();
                isReportExpanded = false;
            }
        } else if (id == R.id.nav_stock_report) {
            StockReportsFragment reportsFragment = new StockReportsFragment();
            fragmentTransactions.ReplaceFragment(R.id.frame_container, reportsFragment);
            ParentController.controller.setFragment_name("reports");
            helper.setSaleListsEmpty();
            helper.setPurchaseListsEmpty();
            closeDrawer();
        } else if (id == R.id.nav_purchase_report) {
            PurchaseReportsFragment purchaseReportsFragment = new PurchaseReportsFragment();
            fragmentTransactions.ReplaceFragment(R.id.frame_container, purchaseReportsFragment);
            ParentController.controller.setFragment_name("purchase_reports");
            closeDrawer();
        } else if (id == R.id.nav_sale_report) {
            SaleReportsFragment saleReportsFragment = new SaleReportsFragment();
            fragmentTransactions.ReplaceFragment(R.id.frame_container, saleReportsFragment);
            ParentController.controller.setFragment_name("sale_reports");
            closeDrawer();
        } else if (id == R.id.nav_category) {
            CategoryFragment categoryFragment = new CategoryFragment();
            fragmentTransactions.ReplaceFragment(R.id.frame_container, categoryFragment);
            ParentController.controller.setFragment_name("category");
            helper.setSaleListsEmpty();
            helper.setPurchaseListsEmpty();
            closeDrawer();
        } else if (id == R.id.nav_settings) {
            SettingsFragment settingsFragment = new SettingsFragment();
            fragmentTransactions.ReplaceFragment(R.id.frame_container, settingsFragment);
            ParentController.controller.setFragment_name("settings");
            helper.setSaleListsEmpty();
            helper.setPurchaseListsEmpty();
            closeDrawer();
        } else if (id == R.id.nav_help) {
            // Opens the help page in whatever app handles ACTION_VIEW for this URL.
            String url = "https://www.stockhelp.example/en/";
            Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(browse);
            closeDrawer();
        }
        // Returning true for every id marks the tapped item as selected in the drawer, including
        // the report toggle and ids that match no branch.
        return true;
    }

    public void closeDrawer() {
        // Looks the drawer up on each call instead of keeping the reference from onCreate.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
    }

    /**
     * Shows the stock, sale and purchase report entries and switches the arrow on the index-4 item
     * to the up layout; collapseReports does the exact reverse, and both need nav_menu, which
     * onCreate sets.
     */
    public void expandReports() {
        nav_menu.findItem(R.id.nav_stock_report).setVisible(true);
        nav_menu.findItem(R.id.nav_sale_report).setVisible(true);
        nav_menu.findItem(R.id.nav_purchase_report).setVisible(true);
        nav_menu.getItem(4).setActionView(R.layout.menu_image_up);
    }

    public void collapseReports() {
        nav_menu.findItem(R.id.nav_stock_report).setVisible(false);
        nav_menu.findItem(R.id.nav_sale_report).setVisible(false);
        nav_menu.findItem(R.id.nav_purchase_report).setVisible(false);
        nav_menu.getItem(4).setActionView(R.layout.menu_image_down);
    }

    /**
     * Shared by the items drawer entry and the file-return path in onResume, so both clear both
     * cached lists whenever they show the items list.
     */
    public void loadItemFragment() {
        ItemsFragment itemsFragment = new ItemsFragment();
        fragmentTransactions.ReplaceFragment(R.id.frame_container, itemsFragment);
        ParentController.controller.setFragment_name("item");

        helper.setSaleListsEmpty();
        helper.setPurchaseListsEmpty();
    }
}
