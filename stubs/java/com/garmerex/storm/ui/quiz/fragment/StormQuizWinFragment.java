/*
 * Stand-in for the content framework (com.garmerex.storm), which is not served: the screen of a quiz
 * won (storm://pages/quiz_win).
 */
package com.garmerex.storm.ui.quiz.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.garmerex.arc.pfa.R;
import com.garmerex.storm.UiSettings;
import com.garmerex.storm.ui.lib.helper.ImageHelper;
import com.garmerex.storm.ui.quiz.lib.manager.BadgeManager;
import com.garmerex.storm.ui.quiz.model.page.QuizPage;
import com.garmerex.storm.ui.quiz.model.property.BadgeProperty;
import com.garmerex.storm.ui.view.Button;
import com.garmerex.storm.ui.view.ImageView;
import com.garmerex.storm.ui.view.TextView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Shows the badge of the quiz page named by the {@link #ARGUMENT_QUIZ_URI} argument (layout
 * quiz_win_view): its icon, title and completion text, and a share button, which is left to the
 * app, as {@link #saveBadgeToTemp(BadgeProperty)} is.
 */
public class StormQuizWinFragment extends Fragment
{
	/**
	 * The uri of the quiz page won
	 */
	public static final String ARGUMENT_QUIZ_URI = "stormui.quiz_uri";

	protected ImageView badge;
	protected Button share;
	private QuizPage page;

	public QuizPage getPage()
	{
		if (page == null)
		{
			page = (QuizPage)UiSettings.getInstance().getViewBuilder().buildPage(Uri.parse(requireArguments().getString(ARGUMENT_QUIZ_URI)));
		}

		return page;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.quiz_win_view, container, false);
		badge = view.findViewById(R.id.badge);
		share = view.findViewById(R.id.share);

		BadgeProperty property = BadgeManager.getInstance().getBadgeById(getPage().getBadgeId());
		badge.populate(property.getIcon());
		((TextView)view.findViewById(R.id.quiz_win_title)).populate(property.getTitle());
		((TextView)view.findViewById(R.id.quiz_win_message)).populate(property.getCompletion());

		return view;
	}

	/**
	 * Copies the badge's icon to the cache folder (badge_1.png for badge "1"), for sharing
	 *
	 * @return The copy's content uri, from the app's FileProvider (authority: the package name and
	 * ".provider"), null when it cannot be written
	 */
	protected Uri saveBadgeToTemp(BadgeProperty badge)
	{
		File file = new File(requireContext().getCacheDir(), "badge_" + badge.getId() + ".png");

		try (InputStream stream = UiSettings.getInstance().getFileFactory().loadFromUri(Uri.parse(ImageHelper.getImageSrc(badge.getIcon(), Integer.MAX_VALUE, Integer.MAX_VALUE))))
		{
			Files.copy(stream, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return null;
		}

		return FileProvider.getUriForFile(requireContext(), requireContext().getPackageName() + ".provider", file);
	}
}
