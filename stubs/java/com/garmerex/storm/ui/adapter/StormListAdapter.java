/*
 * Stand-in for the content framework (com.garmerex.storm), which is not served: shows a page's items,
 * each through its view resolver's holder factory.
 */
package com.garmerex.storm.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garmerex.storm.UiSettings;
import com.garmerex.storm.ui.fragment.StormFragment;
import com.garmerex.storm.ui.lib.resolver.ViewResolver;
import com.garmerex.storm.ui.model.Model;
import com.garmerex.storm.ui.view.holder.ViewHolder;
import com.garmerex.storm.ui.view.holder.ViewHolderFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * An item's resolver is the one of its "class", else the one of its model class; an item with no
 * holder factory takes an empty view.
 */
public class StormListAdapter extends RecyclerView.Adapter<ViewHolder>
{
	private final StormFragment fragment;
	private final List<Model> items = new ArrayList<>();
	/**
	 * The holder factory of each view type, the type being its index
	 */
	private final List<Class<? extends ViewHolderFactory>> factories = new ArrayList<>();

	public StormListAdapter(StormFragment fragment)
	{
		this.fragment = fragment;
	}

	/**
	 * Shows these items from the next notifyDataSetChanged() on
	 */
	public void setItems(Collection<? extends Model> items)
	{
		this.items.clear();
		this.items.addAll(items);
	}

	@Override
	public int getItemCount()
	{
		return items.size();
	}

	@Override
	public int getItemViewType(int position)
	{
		Class<? extends ViewHolderFactory> factory = findFactory(items.get(position));
		if (!factories.contains(factory))
		{
			factories.add(factory);
		}

		return factories.indexOf(factory);
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		Class<? extends ViewHolderFactory> factory = factories.get(viewType);
		if (factory == null)
		{
			return new ViewHolder<Model>(new View(parent.getContext()))
			{
				@Override
				public void populateView(Model model)
				{
				}
			};
		}

		try
		{
			return factory.getDeclaredConstructor().newInstance().createViewHolder(parent);
		}
		catch (ReflectiveOperationException e)
		{
			throw new IllegalStateException(e);
		}
	}

	/**
	 * A click goes to the fragment; a holder that handles its own clicks sets its listener when
	 * populated, after this one
	 */
	@Override
	public void onBindViewHolder(ViewHolder holder, int position)
	{
		final Model model = items.get(position);
		holder.itemView.setOnClickListener(view -> fragment.onItemClick(view, model));
		holder.populateView(model);
	}

	private Class<? extends ViewHolderFactory> findFactory(Model model)
	{
		ViewResolver resolver = UiSettings.getInstance().getViewResolvers().get(model.getClassName());
		if (resolver != null && resolver.resolveModel().isInstance(model))
		{
			return resolver.resolveViewHolder();
		}

		for (ViewResolver other : UiSettings.getInstance().getViewResolvers().values())
		{
			if (other.resolveModel() == model.getClass() && other.resolveViewHolder() != null)
			{
				return other.resolveViewHolder();
			}
		}

		return null;
	}
}
