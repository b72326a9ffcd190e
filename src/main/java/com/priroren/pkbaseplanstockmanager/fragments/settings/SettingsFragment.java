/*
 * Edits the shop name, address and phone number kept by RememberSettings and returns to the home
 * screen on save or cancel. onCreate builds the RememberSettings instance and onCreateView only
 * binds the views. onResume fills the fields from the stored values and attaches the button
 * listeners. Saving writes all three values and sets the stored flag that lets onResume prefill
 * them on later visits.
 */
package com.priroren.pkbaseplanstockmanager.fragments.settings;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.priroren.pkbaseplanstockmanager.R;
import com.priroren.pkbaseplanstockmanager.activities.home.HomeManager;
import com.priroren.pkbaseplanstockmanager.fragments.home.HomeFragment;
import com.priroren.pkbaseplanstockmanager.utility.Helper;
import com.priroren.pkbaseplanstockmanager.utility.MyFragmentTransactions;
import com.priroren.pkbaseplanstockmanager.utility.ParentController;
import com.priroren.pkbaseplanstockmanager.utility.RememberSettings;

public class SettingsFragment extends Fragment {
    EditText et_shop_name,et_address,et_phone_number;
    Button save_settings,cancel_setting;
    RememberSettings rememberSettings;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here from the activity, before onCreateView runs, so it is ready when onResume
        // reads it.
        rememberSettings = new RememberSettings(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.settings_fragment,container,false);
        et_shop_name =v.findViewById(R.id.et_shop_name);
        et_address =v.findViewById(R.id.et_address);
        et_phone_number =v.findViewById(R.id.et_phone_number);
        save_settings=v.findViewById(R.id.save_settings);
        cancel_setting=v.findViewById(R.id.cancel_setting);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((HomeManager)getActivity()).getSupportActionBar().setTitle("Settings");

        // The fields are prefilled only once a save has set the flag. The shop name check tests
        // the view, while the other two test the stored value, so a null address or phone number
        // leaves that field unchanged.
        if(rememberSettings.getFlag()){
            if(et_shop_name !=null){
                et_shop_name.setText(rememberSettings.getShopname());
            }
            if(rememberSettings.getAddress() !=null){
                et_address.setText(rememberSettings.getAddress());
            }
            if(rememberSettings.getPhoneNumber() !=null){
                et_phone_number.setText(rememberSettings.getPhoneNumber());
            }
        }

        // Listeners are attached on every resume. Each call replaces the button's previous
        // listener, so a click still runs the handler only once.
        save_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All three fields must be non-empty, and whitespace-only text counts as filled.
                // If any field is empty, nothing is stored and the screen stays open.
                if(!et_shop_name.getText().toString().equalsIgnoreCase("") && !et_address.getText().toString().equalsIgnoreCase("") && !et_phone_number.getText().toString().equalsIgnoreCase("")){
                    rememberSettings.setFlag(true);
                    rememberSettings.setShopName(et_shop_name.getText().toString());
                    rememberSettings.setAddress(et_address.getText().toString());
                    rememberSettings.setPhoneNumber(et_phone_number.getText().toString());
                    backToHome();

                }
                else{
                    Toast.makeText(getActivity(),"All fields are mandatory !!!",Toast.LENGTH_SHORT).show();
                }
            }
        });
        cancel_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backToHome();
            }
        });
    }
    public void backToHome(){
        // Hides the soft keyboard before swapping HomeFragment into frame_container and recording
        // "home" as the current screen.
        new Helper(getActivity()).HideKeyboard();
        MyFragmentTransactions fragmentTransactions = new MyFragmentTransactions(getActivity());
        HomeFragment homeFragment = new HomeFragment();
        fragmentTransactions.ReplaceFragment(R.id.frame_container,homeFragment);
        ParentController.controller.setFragment_name("home");
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the keyboard again as the view is destroyed, which also covers exits that do not
        // go through backToHome.
        new Helper(getActivity()).HideKeyboard();
    }
}
