/*
 * Shows one place's details. On a fresh start it puts a PlaceDetailsFragment into the
 * fragment_holder container under the place-details tag, and it turns on the up arrow when an
 * action bar exists. getFragment names the same fragment class.
 */
package com.garmerex.arc.pfa.locator.activity;

import android.os.Bundle;

import com.garmerex.arc.lib.Constants;
import com.garmerex.arc.pfa.R;
import com.garmerex.arc.pfa.locator.fragment.PlaceDetailsFragment;

public class PlaceDetailsActivity extends FragmentLoaderActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_holder);

        // After recreation the fragment manager restores the fragment it already holds, so
        // replacing again would throw away that restored copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_holder, new PlaceDetailsFragment(), Constants.TAG_PLACE_DETAILS_FRAGMENT).commit();
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected Class getFragment() {
        return PlaceDetailsFragment.class;
    }
}
