/*
 * Serves a fixed list of FragmentInfo entries to a ViewPager, creating each page's fragment from
 * its class name and extras, and remembers which page is showing. Pages FragmentPagerAdapter has
 * already made are found again in the FragmentManager by tag, and getCurrentFragment depends on
 * onPageSelected being called from the pager's listener.
 */
package com.garmerex.arc.lib.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.garmerex.arc.model.FragmentInfo;
import com.garmerex.arc.pfa.R;

import java.util.ArrayList;
import java.util.Collection;

public class PageAdapter extends FragmentPagerAdapter {

	private int currentIndex = 0;
	private Context context;
	private FragmentManager fragmentManager;
	private ArrayList<FragmentInfo> fragments = new ArrayList<>();

	public Context getContext() {
		return context;
	}

	public PageAdapter(Context context, FragmentManager fm, Collection<FragmentInfo> fragments) {
		super(fm);
		this.context = context;
		this.fragmentManager = fm;
		// The entries are copied, so later changes to the passed collection do not change the page
		// count.
		this.fragments.addAll(fragments);
	}

	public int getCurrentIndex() {
		return this.currentIndex;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return Fragment.instantiate(getContext(), this.fragments.get(position).cls.getName(), this.fragments.get(position).extras);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// The modulo wraps positions past the end, for example position 5 with 3 pages gives the
		// title at index 2.
		return this.fragments.get(position % this.fragments.size()).pageName;
	}

	public Fragment getItemAt(int position) {
		// This follows the tag FragmentPagerAdapter gives its fragments in the R.id.view_pager
		// pager. It returns null until that page has been created.
		return fragmentManager.findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position);
	}

	public Fragment getCurrentFragment() {
		return fragmentManager.findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + currentIndex);
	}

	public void onPageSelected(int position) {
		this.currentIndex = position;
	}

}
