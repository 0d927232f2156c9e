/*
 * Base fragment that inflates its view binding by reflection from the generic type argument,
 * localises the inflated views and drops the binding when the view is destroyed.
 */
package com.garmerex.arc.pfa.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.garmerex.storm.language.lib.helper.LocalisationHelper;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

public class ViewBindingFragment<VB extends ViewBinding> extends Fragment
{
	protected VB binding;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		binding = inflateBinding(getLayoutInflater(), container);
		LocalisationHelper.localise(binding.getRoot());

		return binding.getRoot();
	}

	private VB inflateBinding(LayoutInflater inflater, ViewGroup container)
	{
		// Reads the type arguments of the direct superclass, so a page must extend with concrete
		// types, e.g. WizardFragment<MyModel, FooBinding>. MyModel is tried first and fails, then
		// FooBinding's static inflate method is used.
		Type[] types = ((ParameterizedType)Objects.requireNonNull(getClass().getGenericSuperclass())).getActualTypeArguments();

		for (Type clazz : types)
		{
			try
			{
				Method inflateMethod = ((Class<?>)clazz).getDeclaredMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
				// attachToParent is false because the fragment manager adds the returned root to
				// the container.
				return (VB)inflateMethod.invoke(null, inflater, container, false);
			}
			catch (Exception ignored)
			{
				// Not a binding class, try the next type argument
			}
		}

		// Returned when no type argument has a static inflate(LayoutInflater, ViewGroup, boolean).
		return null;
	}

	@Override
	public void onDestroyView()
	{
		// Cleared so the fragment holds no views between onDestroyView and a later onCreateView.
		binding = null;
		super.onDestroyView();
	}
}
