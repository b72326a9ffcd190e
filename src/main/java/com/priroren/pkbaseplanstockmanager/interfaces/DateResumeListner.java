/*
 * Callback contract that hands a single date string to whatever implements it.
 */
package com.priroren.pkbaseplanstockmanager.interfaces;

public interface DateResumeListner {

public void onDateDialogResume(String date);

}
