/*
 * Screen for creating a category or editing an existing one, with a name field and an
 * active/inactive checkbox pair. All categories are loaded when the activity object is
 * constructed. In edit mode (the "edit" intent extra), the category at the position stored in
 * ParentController fills the fields on resume and is updated on save. Otherwise, save creates a
 * new CategoryTable row. The flag field carries the active state from the checkboxes to the saved
 * row.
 */
package com.priroren.pkbaseplanstockmanager.fragments.category;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.priroren.pkbaseplanstockmanager.R;
import com.priroren.pkbaseplanstockmanager.database.CategoryTable;
import com.priroren.pkbaseplanstockmanager.utility.ParentController;

import java.util.ArrayList;
import java.util.List;

public class Add_Category extends AppCompatActivity {
    EditText category;
    Button save, cancel;
    CheckBox active, inactive;
    /**
     * Active state to save. It starts true, matching the default checkbox state for a new
     * category.
     */
    boolean flag = true;
    boolean edit = false;
    int selected_position = 0;
    /**
     * Loaded once when the activity object is built, so in edit mode the stored position must be a
     * valid index into this list as it stood then.
     */
    List<CategoryTable> cm = CategoryTable.listAll(CategoryTable.class);
    List<CategoryTable> categoriesList = new ArrayList<>(cm);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add__category);

        LinearLayout back = findViewById(R.id.back);
        category = findViewById(R.id.category);
        active = findViewById(R.id.active);
        inactive = findViewById(R.id.inactive);
        save = findViewById(R.id.save);
        cancel = findViewById(R.id.cancel);
        edit = getIntent().getBooleanExtra("edit",false);
        // Read on every creation but only used when edit is true.
        selected_position = ParentController.controller.getPosition();

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty name is rejected with a toast and the screen stays open.
                // Whitespace-only names pass this check.
                if(category.getText().toString().equalsIgnoreCase("")){
                    Toast.makeText(Add_Category.this, "Please add name!!", Toast.LENGTH_SHORT).show();
                }else {
                    if (edit) {
                        // Changes the already loaded row object and saves it back, instead of
                        // building a new CategoryTable.
                        CategoryTable cm = categoriesList.get(selected_position);
                        cm.setCategory_name(category.getText().toString());
                        cm.setActive(flag);
                        cm.save();
                        finish();
                    } else {
                        CategoryTable cm = new CategoryTable();
                        cm.setCategory_name(category.getText().toString());
                        cm.setActive(flag);
                        cm.save();
                        finish();
                    }
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        active.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box has already toggled when onClick runs, so its new state drives the other
                // box. For example, unchecking active checks inactive and sets flag to false,
                // keeping exactly one box checked.
                if(active.isChecked()){
                    inactive.setChecked(false);
                    flag=true;
                }else {
                    inactive.setChecked(true);
                    flag = false;
                }
            }
        });
        inactive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(inactive.isChecked()){
                    active.setChecked(false);
                    flag = false;
                }else {
                    active.setChecked(true);
                    flag = true;
                }
            }
        });

        // A new category starts as active. In edit mode, onResume sets the boxes from the stored
        // row instead.
        if (!edit){
            active.setChecked(true);
            inactive.setChecked(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fills the fields from the stored row each time the screen resumes and overwrites flag
        // with that row's saved active state.
        if(edit){
            String name = categoriesList.get(selected_position).getCategory_name();
            category.setText(name);
             flag = categoriesList.get(selected_position).isActive();
            if(flag){
                active.setChecked(true);
                inactive.setChecked(false);
            }else{
                active.setChecked(false);
                inactive.setChecked(true);
            }
        }
    }
}
