/*
 * Stand-in for the content framework (com.garmerex.storm), which is not served: the holder of a
 * quiz's grid cell, its views built in code.
 */
package com.garmerex.storm.ui.quiz.view.holder.grid;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.garmerex.storm.ui.quiz.lib.manager.BadgeManager;
import com.garmerex.storm.ui.quiz.model.grid.QuizGridItem;
import com.garmerex.storm.ui.quiz.model.property.BadgeProperty;
import com.garmerex.storm.ui.view.ImageView;
import com.garmerex.storm.ui.view.TextView;
import com.garmerex.storm.ui.view.holder.ViewHolder;
import com.garmerex.storm.ui.view.holder.ViewHolderFactory;

/**
 * The badge's icon, faded until the badge is achieved, and its title. A click follows the cell's
 * link (StormFragment), opening the quiz.
 */
public class QuizGridItemViewHolder extends ViewHolder<QuizGridItem>
{
	protected ImageView icon;
	protected TextView title;

	public QuizGridItemViewHolder(LinearLayout view)
	{
		super(view);

		int size = (int)(96 * view.getResources().getDisplayMetrics().density);
		icon = new ImageView(view.getContext());
		icon.setLayoutParams(new LinearLayout.LayoutParams(size, size));
		title = new TextView(view.getContext());
		title.setGravity(Gravity.CENTER);

		view.addView(icon);
		view.addView(title);
	}

	@Override
	public void populateView(QuizGridItem model)
	{
		BadgeProperty badge = BadgeManager.getInstance().getBadgeById(model.getBadgeId());
		icon.populate(badge.getIcon());
		icon.setAlpha(badge.hasAchieved(itemView.getContext()) ? 1f : 0.4f);
		title.populate(badge.getTitle());
	}

	public static class Factory extends ViewHolderFactory
	{
		@Override
		public QuizGridItemViewHolder createViewHolder(ViewGroup parent)
		{
			return new QuizGridItemViewHolder(createView(parent));
		}

		/**
		 * @return A column, centred, for the icon and the title
		 */
		protected LinearLayout createView(ViewGroup parent)
		{
			LinearLayout view = new LinearLayout(parent.getContext());
			view.setOrientation(LinearLayout.VERTICAL);
			view.setGravity(Gravity.CENTER_HORIZONTAL);
			view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			int padding = (int)(8 * parent.getResources().getDisplayMetrics().density);
			view.setPadding(padding, padding, padding, padding);

			return view;
		}
	}
}
