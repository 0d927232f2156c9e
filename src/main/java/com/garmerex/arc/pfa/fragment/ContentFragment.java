/*
 * A Storm content page that reports its title to analytics and refreshes its list when a badge is
 * earned. It registers on the shared event bus once its activity exists and unregisters in
 * onDestroy. Between those two calls, onBadgeAchieved receives badge events.
 */
package com.garmerex.arc.pfa.fragment;

import android.os.Bundle;

import com.garmerex.arc.lib.event.BadgeAchievedEvent;
import com.garmerex.arc.lib.helper.BusHelper;
import com.garmerex.arc.lib.helper.LegacyAnalyticsHelper;
import com.garmerex.storm.UiSettings;
import com.garmerex.storm.ui.fragment.StormFragment;
import com.squareup.otto.Subscribe;

public class ContentFragment extends StormFragment {


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        BusHelper.getInstance().register(this);

        // Send the page to analytics
        try
        {
            if(this.getPage().getTitle() != null) {
                // Pages nested in MainTabbedFragment are skipped, because that fragment reports
                // each tab through its own page-change listener.
                if (!(this.getParentFragment() instanceof MainTabbedFragment)) {
                    LegacyAnalyticsHelper.sendPage(UiSettings.getInstance().getTextProcessor().process(this.getPage().getTitle()));

                }
            }
        } catch (Exception e) {
            // Any failure here, such as a page with no title processor, is only printed and does
            // not stop the fragment being created.
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        BusHelper.getInstance().unregister(this);
    }


    @Subscribe
    public void onBadgeAchieved(BadgeAchievedEvent e)
    {
        // Re-binds all list items so badge-dependent content reflects the newly achieved badge.
        getAdapter().notifyDataSetChanged();
    }
}
