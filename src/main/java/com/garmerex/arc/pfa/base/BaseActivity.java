/*
 * Hosts one fragment in a holder layout. setPage builds the given fragment class with optional
 * arguments and commits it only while the holder is empty, so a fragment restored after
 * recreation, or set by an earlier call, is kept.
 */
package com.garmerex.arc.pfa.base;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.garmerex.arc.pfa.R;

@SuppressWarnings({"RedundantSuppression", "unused"})
public class BaseActivity extends AppCompatActivity
{
	private final Context context = this;

	public Context getContext()
	{
		return context;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fragment_holder);
	}

	public void setPage(Class<? extends Fragment> fragment)
	{
		setPage(fragment, null);
	}

	public void setPage(Class<? extends Fragment> fragment, @Nullable Bundle arguments)
	{
		// The fragment is instantiated even when the check below decides not to use it.
		Fragment frag = Fragment.instantiate(getContext(), fragment.getName(), arguments);
		FragmentManager fm = getSupportFragmentManager();
		if (fm.findFragmentById(R.id.fragment_holder) == null)
		{
			fm.beginTransaction().replace(R.id.fragment_holder, frag).commit();
		}
	}
}
