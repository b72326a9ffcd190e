/*
 * Lists every stored item and imports items from a CSV file. Import runs in two phases. The import
 * button requests storage permissions and opens a document picker, and onActivityResult stores the
 * chosen path in ParentController, first copying content URIs into the cache folder. The next
 * onResume reads that path, parses the file and saves one ItemsTable row per valid data line, then
 * clears the path. The list is built before the import step, so imported rows show on a later
 * resume. The manual button resets the shared add-item state and swaps in Add_Item.
 */
package com.priroren.pkbaseplanstockmanager.fragments.items;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.priroren.pkbaseplanstockmanager.R;
import com.priroren.pkbaseplanstockmanager.activities.home.HomeManager;
import com.priroren.pkbaseplanstockmanager.adapters.Items_Adapter;
import com.priroren.pkbaseplanstockmanager.database.items.ItemsTable;
import com.priroren.pkbaseplanstockmanager.utility.MyFragmentTransactions;
import com.priroren.pkbaseplanstockmanager.utility.ParentController;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ItemsFragment extends Fragment {

    RecyclerView recyclerview;
    RecyclerView.LayoutManager layoutManager;
    Items_Adapter adapter;
    private FloatingActionButton fabMaual, fabImport;
    private FloatingActionMenu fam;

    public ItemsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @SuppressLint("NewApi")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.items_fragment, container, false);
        recyclerview = v.findViewById(R.id.recyclerview_items);

        fabImport = v.findViewById(R.id.fab2);
        fabMaual = v.findViewById(R.id.fab1);
        fam = v.findViewById(R.id.fab_menu);

        // The sub-buttons are visible only while the menu is open and hidden again on close.
        fam.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
            @Override
            public void onMenuToggle(boolean opened) {
                if (opened) {
                    fabImport.setVisibility(View.VISIBLE);
                    fabMaual.setVisibility(View.VISIBLE);
                } else {
                    fabImport.setVisibility(View.GONE);
                    fabMaual.setVisibility(View.GONE);
                }
            }
        });


        fabMaual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addItemsManually();
            }
        });
        fabImport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The flag is set before the permission check, so it stays set even if permission
                // is denied.
                ParentController.controller.setFromItemFile(true);
                callLocalerPermission();
            }
        });

        // A click on the menu closes it with animation when open, otherwise only reveals the
        // sub-buttons.
        fam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fam.isOpened()) {
                    fam.close(true);
                } else {
                    fabImport.setVisibility(View.VISIBLE);
                    fabMaual.setVisibility(View.VISIBLE);
                }
            }
        });

        return v;
    }

    /**
     * Holds the path from the controller, then its directory part after onResume rebuilds it.
     */
    String selected_file_path = null;
    File myExternalFile;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Must match the request code used in openFileManager.
            case 7:
                if (resultCode == Activity.RESULT_OK) {

                    // For a file URI the path is used as it is; only the content scheme goes
                    // through a copy.
                    String PathHolder = data.getData().getPath();
                    // A content URI, which pickers mostly return, is no file path, so the document
                    // is copied to a file first.
                    if (ContentResolver.SCHEME_CONTENT.equals(data.getData().getScheme())) {
                        PathHolder = copyPickedFile(data.getData());
                    }
                    // Consumed by onResume, which runs after this callback when the fragment
                    // returns.
                    ParentController.controller.setItemsCsvFileUri(PathHolder);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((HomeManager) getActivity()).getSupportActionBar().setTitle("Items");

        List<ItemsTable> cm = ItemsTable.listAll(ItemsTable.class);
        List<ItemsTable> itemsTableList = new ArrayList<ItemsTable>(cm);

        // With zero rows no adapter is set, so the list keeps whatever it showed before.
        if (itemsTableList != null && itemsTableList.size() > 0) {
            layoutManager = new LinearLayoutManager(getActivity());
            adapter = new Items_Adapter(itemsTableList, getActivity());
            recyclerview.setLayoutManager(layoutManager);
            recyclerview.setAdapter(adapter);
            recyclerview.setHasFixedSize(true);
            adapter.notifyDataSetChanged();
        }

        //...Getting File Uri for CSV...
        selected_file_path = ParentController.controller.getItemsCsvFileUri();
        if (selected_file_path != null && !selected_file_path.equalsIgnoreCase("")) {
            // Splits on slashes; the last segment is the file name. The loop joins segments 1
            // through length-2, skipping index 0, which is the empty segment before a leading
            // slash. For "/storage/items.csv" the parts are "", "storage" and "items.csv", giving
            // "/storage". A path with no leading slash loses its first directory.
            String seperated[] = selected_file_path.split("/");
            int length = seperated.length;
            String fileName = seperated[length - 1];
            String newPath = "";
            //...Rebuilding the directory path, skipping the first segment...
            for (int j = 0; j < length - 1; j++) {
                if (j != 0) {
                    String con = "/" + seperated[j];
                    newPath = newPath.concat(con);
                }
            }

            selected_file_path = newPath;
            // Checks for ".csv" anywhere in the name, so "items.csv.txt" also passes.
            if (fileName.contains(".csv")) {

                myExternalFile = new File(newPath, fileName);
                //...Parsing File Data Into List ...
                List<String> commaSeparatedList = proceedFile(myExternalFile);

                for (int i = 0; i < commaSeparatedList.size(); i++) {
                    ItemsTable itemsTable = new ItemsTable();
                    // Row 0 is treated as the header and never saved; the object created for it is
                    // discarded.
                    if (i!=0){ //To Skip First Row Which is for COlumnsName
                        // A plain comma split, with no quote handling and no trimming. Java drops
                        // trailing empty fields, so "pen,5," yields two fields and is skipped.
                        // Fields after the third are ignored.
                        String columns[] = commaSeparatedList.get(i).split(",");
                        if (columns.length < 3) {
                            continue;
                        }
                        itemsTable.setItem_name(columns[0]);
                        itemsTable.setExisteng_quantity(columns[1]);
                        itemsTable.setPrice(columns[2]);
                        itemsTable.save();
                    }
                }
                // Cleared so the same file is not imported again on the next resume.
                ParentController.controller.setItemsCsvFileUri("");
            } else {
                Toast.makeText(getActivity(), ".csv file is required", Toast.LENGTH_SHORT).show();
                ParentController.controller.setItemsCsvFileUri("");
            }
        }


    }


    public void importItemsfromFile() {
        // Needs storage mounted for reading and writing; a read-only mount gets the toast.
        if (isExternalStorageAvailable() && !isExternalStorageReadOnly()) {
            fam.close(true);
            openFileManager();
        } else {
            Toast.makeText(getActivity(), "External Storage Access Denied", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Resets the image path, both edit flags and the cache flag, so Add_Item opens empty in add
     * mode.
     */
    public void addItemsManually() {
        fam.close(true);
        MyFragmentTransactions transactions = new MyFragmentTransactions(getActivity());
        Add_Item add_item = new Add_Item();
        transactions.ReplaceFragment(R.id.frame_container, add_item);
        ParentController.controller.setFragment_name("add_item");
        ParentController.controller.setItemsImage1Uri("");
        ParentController.controller.setItemEdit(false);
        ParentController.cacheData.setItemsCahce(false);
        ParentController.cacheData.setEdit(false);
    }

    public void openFileManager() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Accepts any MIME type; non-CSV files are rejected later by the name check in onResume.
        intent.setType("*/*");
        startActivityForResult(intent, 7);
    }

    /* Checks if external storage is mounted read-only */
    private static boolean isExternalStorageReadOnly() {
        String extStorageState = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED_READ_ONLY.equals(extStorageState);
    }

    /* Checks if external storage is mounted for read and write */
    private static boolean isExternalStorageAvailable() {
        String extStorageState = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(extStorageState);
    }


    /**
     * Returns one entry per line, without line terminators, decoded with the default charset. On
     * an IOException it shows a toast and returns the lines read so far, which may be none.
     */
    public List<String> proceedFile(File ExtFile) {

        List<String> csvList = new ArrayList<>();
        FileInputStream fis;
        DataInputStream in;
        BufferedReader br;
        try {

            fis = new FileInputStream(ExtFile);
            in = new DataInputStream(fis);
            br = new BufferedReader(new InputStreamReader(in));

            String strLine;
            while ((strLine = br.readLine()) != null) {
                csvList.add(strLine);
            }
            in.close();

        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "File could not be read", Toast.LENGTH_SHORT).show();
        }
        return csvList;

    }

    /**
     * Copies a picked document into the cache folder under its display name, so that onResume reads
     * it as a file. A failed copy leaves no file, which the import then reports.
     */
    private String copyPickedFile(Uri uri) {
        // Falls back to the URI's last path segment when the provider gives no display name.
        String name = uri.getLastPathSegment();
        Cursor cursor = getActivity().getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
            cursor.close();
        }
        // Keeping only the last part of the name keeps the copy inside the cache folder;
        // "docs/items.csv" becomes "items.csv". A later pick with the same name overwrites the
        // earlier copy.
        File copy = new File(getActivity().getCacheDir(), new File(name).getName());
        try {
            InputStream in = getActivity().getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(copy);
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8192-byte chunks until read returns -1 at end of stream.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            in.close();
            out.close();
        } catch (IOException e) {
            copy.delete();
        }
        return copy.getPath();
    }

    /**
     * On grant it starts the import; exceptions are only logged, and a denial does nothing.
     */
    PermissionListener permissionlistenerLocaller = new PermissionListener() {
        @Override
        public void onPermissionGranted() {

            try {
                importItemsfromFile();
            } catch (Exception e) {
                Log.i("Helloo...", e.getLocalizedMessage());
            }
        }

        @Override
        public void onPermissionDenied(ArrayList<String> deniedPermissions) {
        }

    };

    /**
     * Asks only for storage permissions; the camera is not needed for import.
     */
    private void callLocalerPermission() {
        new TedPermission(getActivity())
                .setPermissionListener(permissionlistenerLocaller)
                .setDeniedMessage("If you reject permission,you can not use this service\n\n Please turn on permissions at [Setting] > [Permission]")
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .check();
    }
}
