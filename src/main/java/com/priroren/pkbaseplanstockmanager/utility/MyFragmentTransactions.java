package com.priroren.pkbaseplanstockmanager.utility;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * Swaps the fragment shown in a container of the given activity.
 */
public class MyFragmentTransactions {

    FragmentActivity activity;

    public MyFragmentTransactions(FragmentActivity activity) {
        this.activity = activity;
    }

    public void ReplaceFragment(int containerId, Fragment fragment) {
        activity.getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commit();
    }
}
