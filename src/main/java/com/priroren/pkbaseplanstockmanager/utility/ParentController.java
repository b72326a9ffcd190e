package com.priroren.pkbaseplanstockmanager.utility;

//acts as provider of either controller or cache data


public class ParentController {

    /**
     * Public, static and non-final: one shared instance per process, which any class can replace.
     */
    public  static Controller controller = new Controller();
    public  static CacheData cacheData = new CacheData();

}
