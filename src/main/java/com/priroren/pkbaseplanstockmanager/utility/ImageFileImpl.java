package com.priroren.pkbaseplanstockmanager.utility;

import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * The file a camera capture is written to, in the device's pictures folder.
 */
public class ImageFileImpl implements ImageFile {

    File imageFile;

    @Override
    public void create(String name, String ext) throws IOException {
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        storageDir.mkdirs();
        imageFile = new File(storageDir, name + ext);
        imageFile.createNewFile();
    }

    /**
     * A file:// URI, as the camera's EXTRA_OUTPUT and Glide take it.
     */
    @Override
    public String getPath() {
        return Uri.fromFile(imageFile).toString();
    }

    @Override
    public File getImageFile() {
        return imageFile;
    }

    @Override
    public boolean exists() {
        return imageFile != null && imageFile.exists();
    }

    @Override
    public void delete() {
        if (exists()) {
            imageFile.delete();
        }
    }
}
