/*
 * Lets the user enter an item's name, quantity and price, optionally attach a camera photo, and
 * save the entry as a new ItemsTable row or into an existing row when editing. State survives the
 * camera round trip through ParentController. Tapping the image stores the typed text in cacheData
 * and sets its items cache flag, onActivityResult stores the captured file path in controller, and
 * onResume reads both back to refill the fields and the preview. Save and cancel clear the stored
 * image path and the cache flag, then replace this fragment with ItemsFragment.
 */
package com.priroren.pkbaseplanstockmanager.fragments.items;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.priroren.pkbaseplanstockmanager.R;
import com.priroren.pkbaseplanstockmanager.activities.home.HomeManager;
import com.priroren.pkbaseplanstockmanager.database.CategoryTable;
import com.priroren.pkbaseplanstockmanager.database.items.ItemsTable;
import com.priroren.pkbaseplanstockmanager.utility.Helper;
import com.priroren.pkbaseplanstockmanager.utility.ImageFileImpl;
import com.priroren.pkbaseplanstockmanager.utility.MyFragmentTransactions;
import com.priroren.pkbaseplanstockmanager.utility.ParentController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class Add_Item extends Fragment {

    Button save, cancel;
    String imageFileName;
    ImageView iv_item_image;
    EditText et_item_name, et_existing_quantity, et_price;
    ImageFileImpl mImageFile;
    /**
     * Rebuilt in onResume from every ItemsTable row; in edit mode selected_position indexes into
     * it, so save depends on onResume having run first.
     */
    List<ItemsTable> global_items_list;
    List<CategoryTable> global_category_list;
    Spinner spin_cat_list;
    /**
     * Set from controller.isItemEdit() in onResume, and on save taken from cacheData.isEdit()
     * instead when the items cache flag is set.
     */
    boolean edit = false;
    /**
     * Index of the row to edit, read once per view creation from the controller; get() throws if
     * it is not below the number of stored items.
     */
    int selected_position = 0;

    public Add_Item() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Stays null until onResume reads it. Save writes it to the row whenever it is not null, even
     * when it is an empty string.
     */
    String imagePath = null;
    /**
     * Must match the case in onActivityResult, or the captured photo is never recorded.
     */
    final int REQUEST_CODE_IMAGE_CAPTURE = 4097;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.add_item, container, false);

        spin_cat_list = v.findViewById(R.id.spin_cat_list);
        save = v.findViewById(R.id.save_item_main);
        cancel = v.findViewById(R.id.cancel_item_main);
        et_item_name = v.findViewById(R.id.et_item_name);
        et_existing_quantity = v.findViewById(R.id.et_existing_quantity);
        et_price = v.findViewById(R.id.et_price);
        iv_item_image = v.findViewById(R.id.iv_item_image);
        mImageFile = new ImageFileImpl();

        // Read here rather than in onResume, so a later change to the controller's position does
        // not affect this view.
        selected_position = ParentController.controller.getItem_position();

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cleared before validation, so it is reset even when the save is refused.
                ParentController.controller.setFromItemCamera(false);
                // Only exactly empty fields are rejected; a field holding only spaces passes.
                if (et_item_name.getText().toString().equalsIgnoreCase("") || et_existing_quantity.getText().toString().equalsIgnoreCase("") ||
                        et_price.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(getActivity(), "All fields are mendatory !!!", Toast.LENGTH_SHORT).show();
                } else {
                    // After a camera round trip the edit flag saved before leaving takes
                    // precedence over the one read in onResume.
                    if (ParentController.cacheData.isItemsCahce()) {
                        edit = ParentController.cacheData.isEdit();
                    }
                    if (edit) {
                        ItemsTable itemsTableEntity = global_items_list.get(selected_position);
                        itemsTableEntity.setItem_name(new Helper(getActivity()).getFirstCapEachWord(et_item_name.getText().toString()));
                        itemsTableEntity.setExisteng_quantity(et_existing_quantity.getText().toString());
                        itemsTableEntity.setPrice(et_price.getText().toString());
                        // A null path leaves the row's current image untouched, so editing without
                        // a new photo keeps the old one.
                        if (imagePath != null){
                            itemsTableEntity.setImage1_uri(imagePath);
                        }
                        itemsTableEntity.save();
                        // Cleared so that the next time the form opens it starts without this
                        // image.
                        ParentController.controller.setItemsImage1Uri("");
                        ParentController.cacheData.setItemsCahce(false);
                        loadItemsFragment();

                    } else {
                        ItemsTable itemsTable = new ItemsTable();
                        itemsTable.setItem_name(new Helper(getActivity()).getFirstCapEachWord(et_item_name.getText().toString()));
                        itemsTable.setExisteng_quantity(et_existing_quantity.getText().toString());
                        itemsTable.setPrice(et_price.getText().toString());
                        if (imagePath != null){
                            itemsTable.setImage1_uri(imagePath);
                        }
                        itemsTable.save();
                        ParentController.controller.setItemsImage1Uri("");
                        ParentController.cacheData.setItemsCahce(false);
                        loadItemsFragment();
                    }
                    new Helper(getActivity()).HideKeyboard();
                }
            }
        });

        // Discards the input without saving, with the same cleanup as save so no cached text or
        // image leaks into the next form.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ParentController.controller.setFromItemCamera(false);
                ParentController.controller.setItemsImage1Uri("");
                ParentController.cacheData.setItemsCahce(false);
                new Helper(getActivity()).HideKeyboard();
                loadItemsFragment();
            }
        });

        spin_cat_list.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });


        // Typed values are copied to cacheData before the camera opens, because onResume refills
        // the fields from there when this fragment comes back.
        iv_item_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ParentController.controller.setFromItemCamera(true);
                ParentController.cacheData.setItem_name(et_item_name.getText().toString());
                ParentController.cacheData.setExisteng_quantity(et_existing_quantity.getText().toString());
                ParentController.cacheData.setPrice(et_price.getText().toString());
                ParentController.cacheData.setItemsCahce(true);
                // Only ever sets the flag to true here; ItemsFragment.addItemsManually is what
                // resets it to false.
                if (edit){
                    ParentController.cacheData.setEdit(true);
                }
                takePicture();
            }
        });

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((HomeManager) getActivity()).getSupportActionBar().setTitle("Add Item");

        //Get image path and edit state from the controller ...
        imagePath = ParentController.controller.getItemsImage1Uri();
        // Overwrites whatever edit value was set before, including one carried in cacheData, until
        // save reads the cache again.
        edit = ParentController.controller.isItemEdit();

        if (imagePath != null && !imagePath.equalsIgnoreCase("")) {
            //...Showing Selected Item Image...
            showImagePreview(imagePath, iv_item_image);
        }
        //...Restoring values typed before the camera was opened...
        if(ParentController.cacheData.isItemsCahce()) {
            // Runs only while the cache flag is set, that is, between tapping the image and a save
            // or cancel.
            et_item_name.setText(ParentController.cacheData.getItem_name());
            et_existing_quantity.setText(ParentController.cacheData.getExisteng_quantity());
            et_price.setText(ParentController.cacheData.getPrice());
        }

        // Loaded on every resume, so the list reflects rows saved elsewhere in the meantime.
        List<ItemsTable> cm = ItemsTable.listAll(ItemsTable.class);
        global_items_list = new ArrayList<ItemsTable>(cm);


        // Called When edit is Required.
        if (edit) {

            // This block runs after the cache restore, so in edit mode the stored row's values and
            // image replace whatever was restored.
            ItemsTable table = global_items_list.get(selected_position);
            et_item_name.setText(table.getItem_name());
            et_existing_quantity.setText(table.getExisteng_quantity());
            et_price.setText(table.getPrice());
            imagePath = table.getImage1_uri();
            if (imagePath != null && !imagePath.equalsIgnoreCase("")) {
                showImagePreview(imagePath, iv_item_image);
            }

        }

    }

    /**
     * Also records "item" as the current fragment name in the controller.
     */
    public void loadItemsFragment() {
        ItemsFragment itemsFragment = new ItemsFragment();
        new MyFragmentTransactions(getActivity()).ReplaceFragment(R.id.frame_container, itemsFragment);
        ParentController.controller.setFragment_name("item");
    }

    /**
     * Only an OK result whose file exists is recorded; on cancel or failure the controller keeps
     * its previous path.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        switch (requestCode) {
            case REQUEST_CODE_IMAGE_CAPTURE: {
                if (Activity.RESULT_OK == resultCode && mImageFile.exists()) {
                    // Stored in the controller so onResume, which runs after this callback, picks
                    // it up into imagePath.
                    ParentController.controller.setItemsImage1Uri(mImageFile.getPath());
                    ParentController.controller.setFromItemCamera(true);
                    showImagePreview(mImageFile.getPath(), iv_item_image);
                    break;
                }
            }
        }

    }


    public void showImagePreview(@NonNull String imageUrl, ImageView imageView) {

        // Glide loads the path with DiskCacheStrategy.ALL, keeping both the source and the
        // centre-cropped result on disk; the overriding callback only passes on to the default
        // behaviour.
        Glide.with(getActivity()).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
                .into(new GlideDrawableImageViewTarget(imageView) {
                    @Override
                    public void onResourceReady(GlideDrawable drawable, GlideAnimation<? super GlideDrawable> anim) {
                        super.onResourceReady(drawable, anim);
                    }
                });
    }


    /**
     * Builds the file name from a timestamp in the form yyyyMMdd_HHmmss, so two captures in the
     * same second share a name. The file itself is created only after permission is granted.
     */
    public void takePicture() {
        try {
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            imageFileName = "sourceJPEG_" + timeStamp;
            callLocalerPermission();
        } catch (Exception e) {
            Log.i("Helloo...", e.getLocalizedMessage());
        }

    }

    /**
     * On grant it creates the image file and hands its path to the camera; on denial nothing
     * happens and no file is created.
     */
    PermissionListener permissionlistenerLocaller = new PermissionListener() {
        @Override
        public void onPermissionGranted() {

            try {
                mImageFile.create(imageFileName, ".jpg");
                openCamera(mImageFile.getPath());
            } catch (Exception e) {
                Log.i("Helloo...", e.getLocalizedMessage());
            }
        }

        @Override
        public void onPermissionDenied(ArrayList<String> deniedPermissions) {
        }

    };

    /**
     * Requests storage read/write and camera permissions together; the listener runs only once all
     * three are granted.
     */
    private void callLocalerPermission() {
        new TedPermission(getActivity())
                .setPermissionListener(permissionlistenerLocaller)
                .setDeniedMessage("If you reject permission,you can not use this service\n\n Please turn on permissions at [Setting] > [Permission]")
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .check();
    }

    /**
     * If no app can handle the capture intent, nothing is started and no result ever arrives.
     */
    public void openCamera(String saveTo) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            Uri photoURI = Uri.parse(saveTo);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            startActivityForResult(takePictureIntent, REQUEST_CODE_IMAGE_CAPTURE);
        }
    }

    /**
     * Hides the keyboard when the view goes away by any route, not just through save or cancel.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        new Helper(getActivity()).HideKeyboard();
    }
}
