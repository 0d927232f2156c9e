/*
 * Screen for the vet finder; its only override, getFragment, names VetFinderFragment as the
 * fragment class.
 */
package com.garmerex.arc.pfa.locator.activity;

import com.garmerex.arc.pfa.locator.fragment.VetFinderFragment;

public class VetFinderActivity extends FragmentLoaderActivity {
    @Override
    protected Class getFragment() {
        return VetFinderFragment.class;
    }
}
