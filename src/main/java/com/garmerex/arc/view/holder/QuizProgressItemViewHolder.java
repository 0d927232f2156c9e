package com.garmerex.arc.view.holder;

import android.graphics.drawable.LevelListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmerex.arc.pfa.R;
import com.garmerex.arc.view.QuizProgressItem;
import com.garmerex.storm.ui.quiz.lib.manager.BadgeManager;
import com.garmerex.storm.ui.quiz.model.property.BadgeProperty;
import com.garmerex.storm.ui.view.holder.ViewHolder;
import com.garmerex.storm.ui.view.holder.ViewHolderFactory;

/**
 * A view holder for showing quiz progress
 */
@Deprecated
public class QuizProgressItemViewHolder extends ViewHolder<QuizProgressItem> {
    /**
     * The text view to display the progress of the quiz
     */
    private TextView progressText;
    /**
     * The view representing the empty space
     */
    private View emptySpace;
    /**
     * The view representing the progress
     */
    private View progress;

    /**
     * Constructor
     * @param view the view to show the progress for
     */
    public QuizProgressItemViewHolder(View view) {
        super(view);

        progressText = view.findViewById(R.id.progress_text);
        emptySpace = view.findViewById(R.id.empty_space);
        progress = view.findViewById(R.id.progress);
    }

	@Override
	public void populateView(QuizProgressItem item) {
		// Progress is the share of listed badges achieved, e.g. 3 of 4 gives 0.75. A null list
		// leaves the view unchanged.
		if (item.getQuizzes() != null) {
			int progress = 0;
			for (String badgeId : item.getQuizzes()) {
				progress += isCompleted(badgeId) ? 1 : 0;
			}
			setProgress((float) progress / item.getQuizzes().size());
		}
	}

    /**
     * Set the progress to show
     * @param progress the progress as a percentage representative value between 0 and 1
     */
    public void setProgress(float progress) {
        LinearLayout.LayoutParams progressParams = (LinearLayout.LayoutParams)this.progress.getLayoutParams();
        LinearLayout.LayoutParams emptyParams = (LinearLayout.LayoutParams)emptySpace.getLayoutParams();
        // Scaled to 0–100. The text floors the value, e.g. 0.756 shows "75%", and the drawable
        // level takes the truncated value.
        progress *= 100;
        progressText.setText((int)Math.floor(progress) + "%");
        progressParams.weight = Math.max(10, (int)Math.floor(progress));
        emptyParams.weight = 100 - progressParams.weight;
        ((LevelListDrawable)this.progress.getBackground()).setLevel((int)progress);
        // Weight changes take effect only after the parent LinearLayout lays out again.
        this.progress.getParent().requestLayout();
    }

	/**
	 * Only a badge that exists and is achieved counts. An unknown id or any exception counts as
	 * not completed.
	 */
	public boolean isCompleted(String badgeId) {
		try {
			BadgeProperty badge = BadgeManager.getInstance().getBadgeById(badgeId);
			if (badge != null && badge.hasAchieved(progressText.getContext())) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

    /**
     * {@link ViewHolderFactory} instance for constructing a {@link QuizProgressItemViewHolder}
     */
    @Deprecated
    public static class Factory extends ViewHolderFactory {
        @Override
        public QuizProgressItemViewHolder createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.quiz_progress_list_item_view, parent, false);

            return new QuizProgressItemViewHolder(view);
        }
    }
}
