/*
 * Stand-in for the content framework (com.garmerex.storm), which is not served: shows a list or grid
 * page of the bundle.
 */
package com.garmerex.storm.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garmerex.storm.UiSettings;
import com.garmerex.storm.ui.adapter.StormListAdapter;
import com.garmerex.storm.ui.lib.factory.IntentFactory;
import com.garmerex.storm.ui.model.Model;
import com.garmerex.storm.ui.model.list.ListItem;
import com.garmerex.storm.ui.model.page.GridPage;
import com.garmerex.storm.ui.model.page.Page;
import com.garmerex.storm.ui.model.property.LinkProperty;
import com.garmerex.storm.ui.quiz.lib.QuizEventHook;

import lombok.Getter;

/**
 * The page is the one named by the "stormui.uri" argument. Its items show in a RecyclerView (a grid
 * of two columns for a grid page); a click follows the item's link. The event hooks hear of the
 * page opening and closing and of every click.
 */
@Getter
public class StormFragment extends Fragment
{
	protected Page page;
	protected RecyclerView recyclerView;
	protected StormListAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		page = UiSettings.getInstance().getViewBuilder().buildPage(Uri.parse(requireArguments().getString(IntentFactory.EXTRA_URI)));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		recyclerView = new RecyclerView(inflater.getContext());
		recyclerView.setLayoutManager(page instanceof GridPage ? new GridLayoutManager(inflater.getContext(), 2) : new LinearLayoutManager(inflater.getContext()));

		adapter = new StormListAdapter(this);
		adapter.setItems(page.getChildren());
		recyclerView.setAdapter(adapter);

		return recyclerView;
	}

	@Override
	public void onResume()
	{
		super.onResume();

		for (QuizEventHook hook : UiSettings.getInstance().getEventHooks())
		{
			hook.onPageOpened(getContext(), this, page);
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();

		for (QuizEventHook hook : UiSettings.getInstance().getEventHooks())
		{
			hook.onPageClosed(getContext(), this, page);
		}
	}

	/**
	 * Tells the hooks of the click, then follows the item's link, if it has one, through the link
	 * handler
	 */
	public void onItemClick(View view, Model model)
	{
		LinkProperty link = model instanceof ListItem ? ((ListItem)model).getLink() : null;

		for (QuizEventHook hook : UiSettings.getInstance().getEventHooks())
		{
			if (link != null)
			{
				hook.onViewLinkedClicked(view, model, link);
			}
			else
			{
				hook.onViewClicked(view, model);
			}
		}

		if (link != null)
		{
			UiSettings.getInstance().getLinkHandler().handleLink(requireActivity(), link);
		}
	}
}
