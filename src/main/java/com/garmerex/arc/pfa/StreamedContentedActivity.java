package com.garmerex.arc.pfa;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.garmerex.arc.lib.Constants;
import com.garmerex.storm.LanguageSettings;
import com.garmerex.storm.UiSettings;
import com.garmerex.storm.language.data.Language;
import com.garmerex.storm.language.lib.manager.LanguageManager;
import com.garmerex.storm.ui.activity.StormInterface;
import com.garmerex.storm.ui.data.FragmentIntent;
import com.garmerex.storm.ui.model.descriptor.PageDescriptor;
import com.garmerex.storm.util.lib.manager.FileManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import net.callumtaylor.asynchttp.AsyncHttpClient;
import net.callumtaylor.asynchttp.response.CacheResponseHandler;

public class StreamedContentedActivity extends AppCompatActivity implements StormInterface
{
	private final String s3Base = System.getProperty("pfa.cdn.url", "https://cdn.example/bundles/2/live/unpacked/");

	/**
	 * Remote page URL set in onCreate; its last path segment names the cached file in both
	 * downloadPage and loadNext, so the two stay in step.
	 */
	private String pageUrl;
	/**
	 * Taken before the download replaces the default language, so that a retry asks the CDN again
	 */
	private String languageUrl;

	/**
	 * Provides an abstraction for loading pages in to this activity. This could have not loaded
	 * the page (in case of fail) or simply updated the fragment in this activity. How it does this
	 * isn't a concern, just loads the required activity
	 *
	 * @param uri The page uri
	 */
	@Override
	public void loadPage(String uri)
	{
		// A null intent for the URI is handled as a failed load.
		FragmentIntent intent = UiSettings.getInstance().getIntentFactory().getFragmentIntentForPageUri(Uri.parse(uri));
		if (intent != null)
		{
			// Arguments may be absent, so an empty bundle is created before the extras are copied
			// into it below.
			if (intent.getArguments() == null)
			{
				intent.setArguments(new Bundle());
			}

			// The URI is stored in the activity's own extras and then all extras are copied, so
			// the fragment receives "stormui.uri" plus whatever the caller passed.
			getIntent().putExtra("stormui.uri", uri);
			intent.getArguments().putAll(getIntent().getExtras());

			// replace rather than add, so a load after a retry swaps out any fragment already in
			// the holder.
			Fragment fragment = Fragment.instantiate(StreamedContentedActivity.this, intent.getFragment().getName(), intent.getArguments());
			getSupportFragmentManager().beginTransaction()
				.replace(R.id.fragment_holder, fragment)
				.commit();

			if (!TextUtils.isEmpty(intent.getTitle()))
			{
				setTitle(intent.getTitle());
			}

			findViewById(R.id.progress).setVisibility(View.GONE);
		}
		else
		{
			onLoadFail();
		}
	}

	@Override
	public void onLoadFail()
	{
		// Either download can call this; the retry listener is set again on each failure.
		findViewById(R.id.progress).setVisibility(View.GONE);
		findViewById(R.id.failed_view).setVisibility(View.VISIBLE);
		findViewById(R.id.retry).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				findViewById(R.id.failed_view).setVisibility(View.GONE);
				// loadNext opens the page only when the count is exactly 2. If the language had
				// succeeded (count 1) and the page failed, a retry without this reset would reach
				// 2 after only one more success.
				downloadCount.set(0);
				downloadLanguage();
				downloadPage();
			}
		});
	}

	/**
	 * Number of downloads finished successfully in the current attempt: 0, 1 or 2.
	 */
	public AtomicInteger downloadCount = new AtomicInteger(0);

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(getLayoutResource());

		// Downloads start only on a fresh creation that carries "stormui.uri"; after recreation
		// the restored fragment is shown and pageUrl and languageUrl stay null.
		if (savedInstanceState == null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("stormui.uri"))
		{

			// Create the directory if it doesn't exist
			final File cdnDir = new File(getCacheDir().getAbsolutePath() + "/cdn/");
			cdnDir.mkdirs();

			pageUrl = getIntent().getExtras().getString("stormui.uri");
			pageUrl = pageUrl.replace("cache://", s3Base);
			languageUrl = LanguageSettings.getInstance().getDefaultLanguage().getSourceUri().replace("cache://", s3Base);

			// Both requests run together; completion order does not matter because loadNext waits
			// for both.
			downloadLanguage();
			downloadPage();
		}

		// Setup the toolbar
		setSupportActionBar(findViewById(R.id.toolbar));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	protected void onSaveInstanceState(@NonNull Bundle outState)
	{
		super.onSaveInstanceState(outState);
		if (getIntent().getExtras() != null)
		{
			// Keeps the launching extras, including "stormui.uri", in the saved state.
			outState.putAll(getIntent().getExtras());
		}
	}

	/**
	 * Download the language
	 */
	public void downloadLanguage()
	{
		// Create the directory if it doesn't exist
		final File cdnDir = new File(getCacheDir().getAbsolutePath() + "/cdn/");
		cdnDir.mkdirs();

		Uri languageUri = Uri.parse(languageUrl);

		findViewById(R.id.progress).setVisibility(View.VISIBLE);
		// The response is cached under the URL's last path segment, e.g. ".../languages/en.json"
		// is stored as cdn/en.json.
		new AsyncHttpClient(languageUri).get(new CacheResponseHandler(getCacheDir().getAbsolutePath() + "/cdn/" + languageUri.getLastPathSegment())
		{
			/**
			 * Called when the response has finished loading all the data.
			 */
			@Override
			public void onFinish()
			{
				// A missing or empty cached file counts as a failed download.
				if (!getContent().exists() || getContent().length() <= 0)
				{
					onLoadFail();
				}
				else
				{
					// Builds the language from the cached file and makes it the default, so the
					// page loaded afterwards uses it.
					Language language = LanguageSettings.getInstance().getLanguageBuilder().buildLanguage(Uri.parse("file://" + getContent().getAbsolutePath()));
					LanguageSettings.getInstance().setDefaultLanguage(language);

					downloadCount.incrementAndGet();
					loadNext();
				}
			}
		});
	}

	/**
	 * Download the page
	 */
	public void downloadPage()
	{
		Uri pageUri = Uri.parse(pageUrl);

		findViewById(R.id.progress).setVisibility(View.VISIBLE);

		new AsyncHttpClient(pageUri).get(new CacheResponseHandler(getCacheDir().getAbsolutePath() + "/cdn/" + pageUri.getLastPathSegment())
		{
			private PageDescriptor pageDescriptor;

			/**
			 * Called when the response was successful.
			 */
			@Override
			public void onSuccess()
			{
				try (FileInputStream in = new FileInputStream(getContent()))
				{
					JsonParser parser = new JsonParser();
					JsonElement el = parser.parse(new JsonReader(new InputStreamReader(in)));
					String json = el.toString().replaceAll("cache://content/", s3Base + "content/");
					FileManager.getInstance().writeFile(getContent().getAbsolutePath(), json.getBytes());
					pageDescriptor = new PageDescriptor();
					// The page type is taken from the top-level "class" member, and its source is
					// the cached file itself.
					pageDescriptor.setType(el.getAsJsonObject().get("class").getAsString());
					pageDescriptor.setSrc("file://" + getContent().getAbsolutePath());
				}
				catch (IOException e)
				{
					// pageDescriptor stays null here, as it does when onSuccess is never called,
					// so onFinish reports the failure.
					e.printStackTrace();
				}
			}

			/**
			 * Called when the response has finished loading all the data.
			 */
			@Override
			public void onFinish()
			{
				if (pageDescriptor != null)
				{
					// Registers the descriptor, whose source is the same cached file URI that
					// loadNext passes to loadPage.
					UiSettings.getInstance().getApp().getMap().add(pageDescriptor);

					downloadCount.incrementAndGet();
					loadNext();
				}
				else
				{
					onLoadFail();
				}
			}
		});

	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		// Cleanup runs only when the activity is really closing, not on a configuration change.
		if (isFinishing())
		{
			SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(StreamedContentedActivity.this);
			LanguageManager languageManager = LanguageSettings.getInstance().getLanguageManager();
			Uri uri;
			if (defaultPrefs.contains(Constants.PREFS_LOCALE))
			{
				String filename = defaultPrefs.getString(Constants.PREFS_LOCALE, "").toLowerCase(Locale.US);
				uri = Uri.parse("cache://languages/" + filename + ".json");
			}
			else
			{
				uri = MainApplication.findFallbackLanguage(getBaseContext());
			}

			Language language = languageManager.loadLanguage(StreamedContentedActivity.this, uri);
			LanguageSettings.getInstance().setDefaultLanguage(language);

			// Removes every downloaded file so the next streamed page starts with an empty folder.
			deleteRecursive(new File(getCacheDir().getAbsolutePath() + "/cdn/"));
		}
	}

	public void loadNext()
	{
		// Exactly 2 means one completed language download and one completed page download.
		if (downloadCount.get() == 2)
		{
			Uri uri = Uri.parse(pageUrl);
			loadPage("file://" + getCacheDir().getAbsolutePath() + "/cdn/" + uri.getLastPathSegment());
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// The up button returns to BootActivity and finishes this one, which runs the language
		// restore and cleanup in onDestroy.
		if (item.getItemId() == android.R.id.home)
		{
			startActivity(new Intent(getApplicationContext(), BootActivity.class));
			finish();
			return true;
		}
		else
		{
			return super.onOptionsItemSelected(item);
		}
	}

	public void deleteRecursive(File fileOrDirectory)
	{
		// Children are deleted before their parent because File.delete fails on a non-empty
		// directory.
		if (fileOrDirectory.isDirectory())
		{
			File[] files = fileOrDirectory.listFiles();

			// listFiles returns null when the folder cannot be read; the folder itself is then
			// still tried.
			if (files != null)
			{
				for (File child : files)
				{
					deleteRecursive(child);
				}
			}
		}

		fileOrDirectory.delete();
	}

	@Override
	public int getLayoutResource()
	{
		return R.layout.streamed_activity_view;
	}
}
