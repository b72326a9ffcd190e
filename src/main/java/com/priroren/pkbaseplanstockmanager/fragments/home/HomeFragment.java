/*
 * Home screen fragment that shows a line graph of five fixed sample points and a floating action
 * menu with buttons leading to the sale, purchase and item screens. Each button swaps the content
 * of frame_container for a new fragment through MyFragmentTransactions and records that screen's
 * name in the shared ParentController. The fragment also sets a from-home flag in ParentController
 * when its view is created and clears it when the view is destroyed.
 */
package com.priroren.pkbaseplanstockmanager.fragments.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;
import com.priroren.pkbaseplanstockmanager.R;
import com.priroren.pkbaseplanstockmanager.activities.home.HomeManager;
import com.priroren.pkbaseplanstockmanager.fragments.items.ItemsFragment;
import com.priroren.pkbaseplanstockmanager.fragments.purchase.PurchaseFragment;
import com.priroren.pkbaseplanstockmanager.fragments.sale.SaleFragment;
import com.priroren.pkbaseplanstockmanager.utility.MyFragmentTransactions;
import com.priroren.pkbaseplanstockmanager.utility.ParentController;

public class HomeFragment extends Fragment {
    View custom_view;
    private FloatingActionMenu fam_home;
    private FloatingActionButton fabItems, fabPurchase, fabSale;
    /**
     * Created in onCreate from the host activity and reused by every button click.
     */
    MyFragmentTransactions fragmentTransactions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentTransactions = new MyFragmentTransactions(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.home_fragment, container, false);

        custom_view = v.findViewById(R.id.custom_view);

        fam_home = v.findViewById(R.id.fab_home);

        fabItems = v.findViewById(R.id.fab_home_items);

        fabSale = v.findViewById(R.id.fab_home_sale);

        fabPurchase = v.findViewById(R.id.fab_home_purchase);

        GraphView graph = v.findViewById(R.id.graph);
        // The points are fixed in code; for example, (1, 5) places y = 5 at x = 1, and no stored
        // data feeds the graph.
        LineGraphSeries<DataPoint> series = new LineGraphSeries<DataPoint>(new DataPoint[] {
                new DataPoint(0, 1),
                new DataPoint(1, 5),
                new DataPoint(2, 3),
                new DataPoint(3, 2),
                new DataPoint(4, 6)
        });
        graph.addSeries(series);

        // Set here and cleared in onDestroyView, so the flag is true only between creation and
        // destruction of this view.
        ParentController.controller.setFromHome(true);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ParentController.controller.setFromHome(false);
    }

    /**
     * Requires the host activity to be a HomeManager, since it casts to that class to set the
     * action bar title. The listeners below are attached again on each resume, replacing the
     * earlier ones.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((HomeManager) getActivity()).getSupportActionBar().setTitle("Home");
        fam_home.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {

            @Override
            public void onMenuToggle(boolean opened) {

            }
        });

        // Tapping the menu itself closes it when it is open.
        fam_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fam_home.isOpened()) {
                    fam_home.close(true);
                }
            }
        });

        fabSale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SaleFragment saleFragment = new SaleFragment();
                // Swaps the content of frame_container for a new SaleFragment, then records "sale"
                // in the shared controller. The purchase and item buttons below follow the same
                // pattern with their own names.
                fragmentTransactions.ReplaceFragment(R.id.frame_container, saleFragment);
                ParentController.controller.setFragment_name("sale");
            }
        });


        fabPurchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PurchaseFragment purchaseFragment = new PurchaseFragment();
                fragmentTransactions.ReplaceFragment(R.id.frame_container, purchaseFragment);
                ParentController.controller.setFragment_name("purchase");
            }
        });


        fabItems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ItemsFragment itemsFragment = new ItemsFragment();
                fragmentTransactions.ReplaceFragment(R.id.frame_container, itemsFragment);
                ParentController.controller.setFragment_name("item");
            }
        });
    }
}
