/*
 * Screen for the hotel finder; its only override, getFragment, names HotelFinderFragment as the
 * fragment class.
 */
package com.garmerex.arc.pfa.locator.activity;

import com.garmerex.arc.pfa.locator.fragment.HotelFinderFragment;

public class HotelFinderActivity extends FragmentLoaderActivity {
    @Override
    protected Class getFragment() {
        return HotelFinderFragment.class;
    }
}
