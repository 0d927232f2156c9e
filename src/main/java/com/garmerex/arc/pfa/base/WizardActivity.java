/*
 * Runs a multi-step wizard in a ViewPager whose pages are WizardFragments sharing one Model held
 * by this activity. setPages must be called after onCreate, which assigns viewPager and
 * fragmentManager. On each page change the page being left writes into the model through
 * populateModel, then the newly selected page reads it through populateView, and the toolbar title
 * follows. nextStep moves forward, calls onWizardComplete on reaching the last page, and finishes
 * the activity when called from the last page.
 */
package com.garmerex.arc.pfa.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.garmerex.arc.lib.Views;
import com.garmerex.arc.lib.adapter.PageAdapter;
import com.garmerex.arc.model.FragmentInfo;
import com.garmerex.arc.pfa.R;

import java.util.Collection;

@Views.Injectable
@SuppressWarnings({"RedundantSuppression", "unused"})
public class WizardActivity<Model> extends AppCompatActivity implements ViewPager.OnPageChangeListener
{
	private final Context context = this;

	private FragmentManager fragmentManager;

	public Context getContext()
	{
		return context;
	}

	private PageAdapter adapter;

	public PageAdapter getAdapter()
	{
		return adapter;
	}

	public void setAdapter(PageAdapter adapter)
	{
		this.adapter = adapter;
	}

	private Model model;

	public Model getModel()
	{
		return model;
	}

	public void setModel(Model model)
	{
		this.model = model;
	}

	// Assigned only through the Views.inject call in onCreate; nothing else in this class sets it.
	@Views.InjectView(R.id.view_pager)
	private ViewPager viewPager;

	public ViewPager getViewPager()
	{
		return viewPager;
	}

	private boolean finished = false;
	public boolean isFinished()
	{
		return finished;
	}

	private int currentStep = 0;
	public int getCurrentStep()
	{
		return currentStep;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wizard_fragment_holder);

		Views.inject(this);

		fragmentManager = getSupportFragmentManager();
	}

	@SuppressLint("RestrictedApi")
	public void setPages(Collection<FragmentInfo> collection)
	{
		// The first title is set here because ViewPager calls onPageSelected only on later page
		// changes.
		adapter = new PageAdapter(getContext(), fragmentManager, collection);
		viewPager.setAdapter(adapter);
		viewPager.addOnPageChangeListener(this);

		//noinspection ConstantConditions
		getSupportActionBar().setTitle(adapter.getPageTitle(0));
	}

	// The page must be a WizardFragment with the same Model type; its populateModel result
	// replaces the shared model.
	public void onWizardCompletedPage(int step)
	{
		//noinspection unchecked
		setModel(((WizardFragment<Model, ? extends ViewBinding>)getAdapter().getItemAt(step)).populateModel(getModel()));
	}

	// Empty hook called by nextStep when the last page is reached.
	public void onWizardComplete()
	{

	}

	@SuppressLint("RestrictedApi")
	@Override
	@CallSuper
	public void onPageSelected(int step)
	{
		// currentStep still holds the page being left, so moving from 0 to 1 saves page 0 into the
		// model before page 1 reads it.
		onWizardCompletedPage(currentStep);
		currentStep = step;

		//noinspection unchecked
		((WizardFragment<Model, ? extends ViewBinding>)adapter.getItemAt(currentStep)).populateView(getModel());

		//noinspection ConstantConditions
		getSupportActionBar().setTitle(adapter.getPageTitle(currentStep));
	}

	@Override
	@CallSuper
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
		// No-op
	}

	@Override
	@CallSuper
	public void onPageScrollStateChanged(int state)
	{
		// No-op
	}

	public void nextStep()
	{
		// Example with 3 pages: from step 1 it moves to step 2, which is the last, so finished
		// becomes true and onWizardComplete runs. A further call from step 2 takes the else branch
		// and finishes the activity.
		if (currentStep < getAdapter().getCount() - 1)
		{
			viewPager.setCurrentItem(currentStep + 1, true);
			// setCurrentItem reports the change to onPageSelected, which updates currentStep, so
			// this compares the new step.
			finished = currentStep == getAdapter().getCount() -1;

			if (finished)
			{
				onWizardComplete();
			}
		}
		else if (currentStep == getAdapter().getCount() - 1)
		{
			finished = true;
			finish();
		}
	}
}
