/*
 * Hosts a home screen and a settings screen in one container and swaps them from a bottom
 * navigation bar.
 */
package com.tellemex.cloudtvapp.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.tellemex.cloudtvapp.Fragment.HomeFragment;
import com.tellemex.cloudtvapp.Fragment.SettingsFragment;
import com.tellemex.cloudtvapp.R;

/** The launcher: HomeFragment, then SettingsFragment when picked, under a bottom navigation. */
public class HomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(item -> {
            // Each selection builds a new fragment; any item other than navigation_home gets
            // SettingsFragment.
            getSupportFragmentManager().beginTransaction().replace(R.id.container,
                    item.getItemId() == R.id.navigation_home ? new HomeFragment() : new SettingsFragment()).commit();
            return true;
        });
        // On first creation, selecting home fires the listener above to add HomeFragment; after
        // recreation the fragment manager restores the earlier fragment instead.
        if (savedInstanceState == null) {
            navigation.setSelectedItemId(R.id.navigation_home);
        }
    }
}
