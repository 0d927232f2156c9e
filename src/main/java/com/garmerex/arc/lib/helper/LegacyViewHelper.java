/*
 * Builds the map from view names used in content to resolvers, each pairing a model class with a
 * view holder factory. It starts with every LegacyViews entry keyed by its enum name, then adds
 * the app's own names. Because HashMap.put replaces existing entries, any added key equal to an
 * enum name would override the library entry.
 */
package com.garmerex.arc.lib.helper;

import com.garmerex.arc.lib.view.EmergencyLinkProperty;
import com.garmerex.arc.view.Card;
import com.garmerex.arc.view.LegacyVideoListItem;
import com.garmerex.arc.view.QuizProgressItem;
import com.garmerex.arc.view.holder.AppCollectionItemViewHolder;
import com.garmerex.arc.view.holder.CardViewHolder;
import com.garmerex.arc.view.holder.PetVideoListItemViewHolder;
import com.garmerex.arc.view.holder.QuizProgressItemViewHolder;
import com.garmerex.storm.ui.lib.migration.LegacyViews;
import com.garmerex.storm.ui.lib.resolver.DefaultViewResolver;
import com.garmerex.storm.ui.lib.resolver.ViewResolver;
import com.garmerex.storm.ui.model.list.VideoListItem;
import com.garmerex.storm.ui.model.list.collection.AppCollectionItem;
import com.garmerex.storm.ui.quiz.model.grid.QuizGridItem;
import com.garmerex.storm.ui.quiz.model.list.collection.QuizCollectionItem;
import com.garmerex.storm.ui.quiz.model.page.QuizPage;
import com.garmerex.storm.ui.quiz.model.quiz.AreaQuizItem;
import com.garmerex.storm.ui.quiz.model.quiz.ImageQuizItem;
import com.garmerex.storm.ui.quiz.model.quiz.SliderQuizItem;
import com.garmerex.storm.ui.quiz.model.quiz.TextQuizItem;
import com.garmerex.storm.ui.quiz.view.holder.AreaQuizItemViewHolder;
import com.garmerex.storm.ui.quiz.view.holder.ImageQuizItemViewHolder;
import com.garmerex.storm.ui.quiz.view.holder.SliderQuizItemViewHolder;
import com.garmerex.storm.ui.quiz.view.holder.TextQuizItemViewHolder;
import com.garmerex.storm.ui.quiz.view.holder.grid.QuizGridItemViewHolder;
import com.garmerex.storm.ui.quiz.view.holder.list.QuizCollectionItemViewHolder;
import com.garmerex.storm.ui.view.holder.list.VideoListItemViewHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * A class to hold legacy views for the app
 */
public class LegacyViewHelper
{

	/**
	 * Get the legacy view resolvers
	 *
	 * @return The view resolver map
	 */
	public static Map<String, ViewResolver> getLegacyViewResolvers()
	{
		// A new map is built on every call, so a caller can change its copy without affecting
		// others.
		Map<String, ViewResolver> legacyViewResolverMap = new HashMap<>();

		// Store legacy views
		for (LegacyViews value : LegacyViews.values())
		{
			// The key is the enum constant's name, so content must use exactly that spelling to
			// resolve.
			legacyViewResolverMap.put(value.name(), new DefaultViewResolver(value.getModel(), value.getHolder()));
		}

		// These quiz and collection names resolve to library models, except AppCollectionCell,
		// which uses an app view holder.
		legacyViewResolverMap.put("AppCollectionCell", new DefaultViewResolver(AppCollectionItem.class, AppCollectionItemViewHolder.Factory.class));
		legacyViewResolverMap.put("TextSelectionQuestion", new DefaultViewResolver(TextQuizItem.class, TextQuizItemViewHolder.Factory.class));
		legacyViewResolverMap.put("QuizGridCell", new DefaultViewResolver(QuizGridItem.class, QuizGridItemViewHolder.Factory.class));
		legacyViewResolverMap.put("QuizCollectionCell", new DefaultViewResolver(QuizCollectionItem.class, QuizCollectionItemViewHolder.Factory.class));
		legacyViewResolverMap.put("ImageSelectionQuestion", new DefaultViewResolver(ImageQuizItem.class, ImageQuizItemViewHolder.Factory.class));
		legacyViewResolverMap.put("ImageSliderSelectionQuestion", new DefaultViewResolver(SliderQuizItem.class, SliderQuizItemViewHolder.Factory.class));
		legacyViewResolverMap.put("AreaSelectionQuestion", new DefaultViewResolver(AreaQuizItem.class, AreaQuizItemViewHolder.Factory.class));
		// Registered with a null holder factory, so this name resolves to a model class only, with
		// no view holder.
		legacyViewResolverMap.put("QuizPage", new DefaultViewResolver(QuizPage.class, null));
		// Custom views
		legacyViewResolverMap.put("VideoListItemView", new DefaultViewResolver(LegacyVideoListItem.class, PetVideoListItemViewHolder.Factory.class));
		// Unlike VideoListItemView above, which maps to the app's LegacyVideoListItem and pet
		// holder, this name uses the library's video model and holder.
		legacyViewResolverMap.put("MultiVideoListItemView", new DefaultViewResolver(VideoListItem.class, VideoListItemViewHolder.Factory.class));
		// Like QuizPage, this has a model class but no view holder factory.
		legacyViewResolverMap.put("EmergencyLink", new DefaultViewResolver(EmergencyLinkProperty.class, null));
		// Names starting with an underscore map to app-only types.
		legacyViewResolverMap.put("_Card", new DefaultViewResolver(Card.class, CardViewHolder.Factory.class));
		legacyViewResolverMap.put("_QuizProgress", new DefaultViewResolver(QuizProgressItem.class, QuizProgressItemViewHolder.Factory.class));

		return legacyViewResolverMap;
	}
}
