/*
 * Wizard page that reads and writes the model owned by its hosting WizardActivity. populateView
 * fills the views from the model after creation and on selection, while populateModel returns the
 * updated model when the page is left.
 */
package com.garmerex.arc.pfa.base;

import android.os.Bundle;
import android.view.View;

import androidx.viewbinding.ViewBinding;

public abstract class WizardFragment<Model, VB extends ViewBinding> extends ViewBindingFragment<VB>
{
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		populateView(getModel());
	}

	/**
	 * requireActivity throws when the fragment is detached, and the host must be a WizardActivity.
	 */
	public Model getModel()
	{
		//noinspection unchecked
		return ((WizardActivity<Model>)requireActivity()).getModel();
	}

	public void setModel(Model model)
	{
		//noinspection unchecked
		((WizardActivity<Model>)requireActivity()).setModel(model);
	}

	public abstract void populateView(Model model);
	public abstract Model populateModel(Model model);
}
