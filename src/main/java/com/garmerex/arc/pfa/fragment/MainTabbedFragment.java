/*
 * Reports the selected tab's title to analytics whenever the inherited view pager changes page.
 * Adding a listener does not report the page already showing. So on first creation the first tab
 * is reported by calling the listener directly with position 0.
 */
package com.garmerex.arc.pfa.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.garmerex.arc.lib.helper.LegacyAnalyticsHelper;

public class MainTabbedFragment extends CustomStormTabbedFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Both pageAdapter and viewPager are inherited from the tabbed base fragment.
                LegacyAnalyticsHelper.sendPage(pageAdapter.getPageTitle(position).toString());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };

        viewPager.addOnPageChangeListener(onPageChangeListener);

        // Skipped after recreation, so a rotation does not count the restored tab as a new page
        // view.
        if (savedInstanceState == null) {
            onPageChangeListener.onPageSelected(0);
        }
    }
}
