/*
 * Contract for an image file that can be created from a name and an extension, where creation may
 * throw IOException, and then located, checked for existence and deleted.
 */
package com.priroren.pkbaseplanstockmanager.utility;

import java.io.File;
import java.io.IOException;

public interface  ImageFile {


    public void create(String name, String ext)
            throws IOException;

    public  String getPath();

    public  File getImageFile();
    
    public  boolean exists();
    
    public  void delete();

}
