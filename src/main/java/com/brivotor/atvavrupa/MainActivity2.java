/*
 * Hosts a bottom navigation bar that swaps fragments into one container. The live tab receives the
 * video URL and the ad tag passed in the launching intent, and the menu tab receives neither.
 * Selecting the live item during start-up loads the first fragment. After that, a consent view is
 * shown through an imported helper, and any exception it throws is ignored.
 */
package com.brivotor.atvavrupa;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.brivotor.atvavrupa.fragments.FragmentCanli;
import com.brivotor.atvavrupa.fragments.FragmentMenu;
import com.turquaz.sdk.TurquazHelper;

public class MainActivity2 extends AppCompatActivity implements BottomNavigationView.OnNavigationItemSelectedListener {

    public String AD_TAG;
    public String videoUrlAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        videoUrlAddress = getIntent().getStringExtra("videoUrlAddress");
        AD_TAG = getIntent().getStringExtra("AD_TAG");

        BottomNavigationView navView = findViewById(R.id.bottomNavigation);
        navView.setOnNavigationItemSelectedListener(this);

        // Selecting the item calls onNavigationItemSelected, and that call is what loads the first
        // fragment, so the listener has to be set before this line.
        navView.setSelectedItemId(R.id.navigation_canli);

        try {
            TurquazHelper.gdprViewShow(getSupportFragmentManager(), this);
        } catch (Exception ignored) {
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        Fragment fragment = null;

        switch (item.getItemId()) {
            case R.id.navigation_canli:

                fragment = new FragmentCanli();
                Bundle bundle = new Bundle();
                bundle.putString("videoUrlAddress", videoUrlAddress);
                bundle.putString("AD_TAG", AD_TAG);
                fragment.setArguments(bundle);
                break;

            case R.id.navigation_menu:


                fragment = new FragmentMenu();
                break;
        }

        // Returns false for an item id it does not handle, which leaves the bar's selection
        // unchanged.
        return loadFragment(fragment);
    }

    private boolean loadFragment(Fragment fragment) {
        if (fragment != null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragmentContainer, fragment)
                    .commit();
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back closes the activity instead of popping fragments, since replace() is committed
        // without addToBackStack.
        finish();
    }
}
