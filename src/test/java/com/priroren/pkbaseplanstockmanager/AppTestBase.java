package com.priroren.pkbaseplanstockmanager;

import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.clans.fab.FloatingActionMenu;
import com.priroren.pkbaseplanstockmanager.activities.home.HomeManager;
import com.priroren.pkbaseplanstockmanager.database.items.ItemsTable;
import com.priroren.pkbaseplanstockmanager.utility.CacheData;
import com.priroren.pkbaseplanstockmanager.utility.Controller;
import com.priroren.pkbaseplanstockmanager.utility.ParentController;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * Launches HomeManager, as the app starts, on a fresh database and fresh shared state, and drives
 * its screens the way a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected ActivityController<HomeManager> controller;
    protected HomeManager activity;

    @Before
    public void launch() {
        ParentController.controller = new Controller();
        ParentController.cacheData = new CacheData();
        controller = Robolectric.buildActivity(HomeManager.class).setup();
        activity = controller.get();
        idle();
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    protected String title() {
        return activity.getSupportActionBar().getTitle().toString();
    }

    protected void nav(int id) {
        NavigationView navigationView = activity.findViewById(R.id.nav_view);
        navigationView.getMenu().performIdentifierAction(id, 0);
        idle();
    }

    protected void back() {
        activity.onBackPressed();
        idle();
    }

    protected void click(int id) {
        click(activity.findViewById(id));
    }

    protected void click(View view) {
        view.performClick();
        idle();
    }

    /** Opens a floating menu on screen and taps one of its buttons. */
    protected void fromMenu(int menuId, int buttonId) {
        ((FloatingActionMenu) activity.findViewById(menuId)).open(false);
        click(buttonId);
    }

    protected void type(int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected ItemsTable item(String name, String quantity, String price) {
        ItemsTable item = new ItemsTable();
        item.setItem_name(name);
        item.setExisteng_quantity(quantity);
        item.setPrice(price);
        item.save();
        return item;
    }

    /** Adds a line to the sale or purchase bill on screen, through its add screen. */
    protected void addLine(int itemPosition, String quantity) {
        click(R.id.fab_sale);
        ((Spinner) activity.findViewById(R.id.spin_sale_list_items)).setSelection(itemPosition);
        idle();
        type(R.id.et_sale_item_quantity, quantity);
        click(R.id.btn_add_to_bill);
    }

    /**
     * Adds a line for the first item to the bill of a drawer entry, then deletes that item while
     * the bill is kept: a photo tap left on the add-item screen reopens that screen at the next
     * resume, and its cancel leads to the item list without emptying the bills.
     */
    protected void deleteFirstItemKeepingBill(int billNavId, String quantity) {
        nav(R.id.nav_items);
        fromMenu(R.id.fab_menu, R.id.fab1);
        click(R.id.iv_item_image);
        back();
        nav(billNavId);
        addLine(0, quantity);
        controller.pause().resume();
        idle();
        click(R.id.cancel_item_main);
        click(row(R.id.recyclerview_items, 0).findViewById(R.id.delete_item));
        back();
        nav(billNavId);
    }

    protected String stockOf(ItemsTable item) {
        return ItemsTable.findById(ItemsTable.class, item.getId()).getExisteng_quantity();
    }

    /** The row at a position of a list on screen, laid out as the screen shows it. */
    protected View row(int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected int rows(int listId) {
        RecyclerView list = activity.findViewById(listId);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    protected String rowText(int listId, int position, int viewId) {
        return ((TextView) row(listId, position).findViewById(viewId)).getText().toString();
    }
}
