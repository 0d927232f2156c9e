/*
 * Binds a Card model to the card layout: the constructor fills the annotated view fields by id,
 * and populateView sets the title, the message and the two action buttons. Each text is looked up
 * through the language manager, falling back to the model's own text when the lookup gives
 * nothing. Each action button is shown only when the card has a listener for it, and the icon only
 * for a resource id above 0. The nested Factory inflates the layout and builds the holder.
 */
package com.garmerex.arc.view.holder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmerex.arc.lib.Views;
import com.garmerex.arc.pfa.R;
import com.garmerex.arc.view.Card;
import com.garmerex.storm.LanguageSettings;
import com.garmerex.storm.language.lib.manager.LanguageManager;
import com.garmerex.storm.ui.view.holder.ViewHolder;
import com.garmerex.storm.ui.view.holder.ViewHolderFactory;

/**
 * ViewHolder for populating a view from a {@link Card}
 */
@Views.Injectable
public class CardViewHolder extends ViewHolder<Card> {
    /**
     * The positive action text view
     */
    @Views.InjectView(R.id.action)
    private TextView positiveAction;

    /**
     * Close action text view, shown only when the card has a negative action listener.
     */
    @Views.InjectView(R.id.action_close)
    private TextView negativeAction;

    /**
     * The description text view
     */
    @Views.InjectView(R.id.description)
    private TextView description;

    /**
     * The title text view
     */
    @Views.InjectView(R.id.title)
    private TextView title;

    /**
     * Icon view, hidden unless the card gives an image resource.
     */
    @Views.InjectView(R.id.action_icon)
    private ImageView image;

    /**
     * Constructor
     * @param view The View instance to populate
     */
    public CardViewHolder(final View view) {
        super(view);
        // Sets each InjectView field from the view by its id; populateView relies on these fields
        // being set.
        Views.inject(this, view);
    }

    @Override
    public void populateView(Card model) {
        LanguageManager languageManager = LanguageSettings.getInstance().getLanguageManager();

        String titleText = languageManager.getValue(model.getTitle());
        // If the title has no localised value, for example getValue returns an empty string, the
        // title string from the model is shown as is.
        titleText = TextUtils.isEmpty(titleText) ? model.getTitle() : titleText;
        title.setText(titleText);

        String descriptionText = languageManager.getValue(model.getMessage());
        descriptionText = TextUtils.isEmpty(descriptionText) ? model.getMessage() : descriptionText;
        description.setText(descriptionText);

        // The listener, not the text, decides whether the button appears; a card with a listener
        // but no text still shows the button, just empty.
        if (model.getOnPositiveActionClickListener() != null) {
            String positiveActionText = languageManager.getValue(model.getPositiveActionText());
            positiveActionText = TextUtils.isEmpty(positiveActionText) ? model.getPositiveActionText() : positiveActionText;
            positiveAction.setText(positiveActionText);
            positiveAction.setOnClickListener(model.getOnPositiveActionClickListener());
            positiveAction.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so a card without this action takes no space for it.
            positiveAction.setVisibility(View.GONE);
        }

        if (model.getOnNegativeActionClickListener() != null) {
            String negativeActionText = languageManager.getValue(model.getNegativeActionText());
            negativeActionText = TextUtils.isEmpty(negativeActionText) ? model.getNegativeActionText() : negativeActionText;
            negativeAction.setText(negativeActionText);
            negativeAction.setOnClickListener(model.getOnNegativeActionClickListener());
            negativeAction.setVisibility(View.VISIBLE);
        } else {
            negativeAction.setVisibility(View.GONE);
        }

        // The image shows only for a resource id above 0; otherwise it is GONE.
        if (model.getImageRes() > 0) {
            image.setImageResource(model.getImageRes());
            image.setVisibility(View.VISIBLE);
        } else {
            image.setVisibility(View.GONE);
        }
    }

    /**
     * {@link ViewHolderFactory} instance for constructing a {@link CardViewHolder}
     */
    public static class Factory extends ViewHolderFactory {
        @Override
        public CardViewHolder createViewHolder(ViewGroup parent) {
            // attachToRoot is false, so the view gets the parent's layout params without being
            // added to the parent.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view, parent, false);

            return new CardViewHolder(view);
        }
    }
}
