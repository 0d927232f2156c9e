/*
 * Shares a quiz badge image through a chain of dialogs. share stores the badge, message, listener
 * and topic in fields and loads the pet records; with pets it goes to checkCustomize, otherwise it
 * offers only the plain badge. checkCustomize leads either to customizeBadge, which lets the user
 * pick a pet, composites the badge over that pet's photo and saves a JPEG, or to
 * shareDefaultBadge, which saves the icon as a PNG and shares it. Customizing does not share by
 * itself: it stores the file's content URI and notifies the listener, and the next share call on
 * the same helper sends that composite.
 */
package com.garmerex.arc.lib.helper;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.core.util.Pair;

import com.garmerex.arc.lib.manager.SQLiteManager;
import com.garmerex.arc.lib.util.ImageCompositor;
import com.garmerex.arc.model.Pet;
import com.garmerex.arc.pfa.R;
import com.garmerex.storm.UiSettings;
import com.garmerex.storm.language.lib.helper.LocalisationHelper;
import com.garmerex.storm.ui.lib.helper.ImageHelper;
import com.garmerex.storm.ui.quiz.model.property.BadgeProperty;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BadgeHelper
{
	/**
	 * Refilled on each share call and holds every pet record, each given an image URI; its order
	 * matches the picker list, so the dialog's which index selects the pet.
	 */
	private List<Pet> petsWithImages;
	private BadgeProperty badge;
	/**
	 * Set true only after a composite file was written; from then on checkCustomize shares
	 * customBadgeUri without asking again.
	 */
	private boolean badgeHasBeenCustomized = false;
	private Uri customBadgeUri;
	private CharSequence msg;
	/**
	 * May be null; it is checked before onBadgeCustomized is called.
	 */
	private BadgeCustomizationListener listener;
	/**
	 * Sent as the quiz_topic parameter of the BADGE_SHARED event.
	 */
	private String quizTopic;

	/**
	 * The context to use
	 */
	private Context ctx;

	/**
	 * ctx shows the dialogs, reaches the cache directory and FileProvider, and starts the chooser,
	 * so it must be able to show an AlertDialog, such as an Activity.
	 */
	public BadgeHelper(Context ctx)
	{
		this.ctx = ctx;
	}

	/**
	 * Shares the given badge
	 *
	 * @param badge     The badge to share
	 * @param msg       The text to share with the badge
	 * @param listener  Notified when the badge has been customized
	 * @param quizTopic The quiz topic reported to analytics
	 */
	@SuppressWarnings("ConstantConditions")
	public void share(final BadgeProperty badge, CharSequence msg, BadgeCustomizationListener listener, String quizTopic)
	{
		// Dialog callbacks read these fields later, so calling share again before the user answers
		// changes what the earlier dialogs share.
		this.badge = badge;
		this.msg = msg;
		this.listener = listener;
		this.quizTopic = quizTopic;

		// Fetch pets, giving the default image to those without one
		List<Pet> pets = SQLiteManager.getInstance().getPetRecords();
		petsWithImages = new ArrayList<>();
		for (Pet pet : pets)
		{
			// A null or empty image is replaced with an android.resource URI to the default_pet
			// drawable, set on the Pet objects returned by the query.
			if (TextUtils.isEmpty(pet.getImage()))
			{
				// Use the default pet image
				pet.setImage(Uri.parse("android.resource://com.garmerex.arc.pfa/" + R.drawable.default_pet).toString());
			}
			petsWithImages.add(pet);
		}

		// With no pets the user can still share the plain badge; the cancel button does nothing.
		if (petsWithImages.size() > 0)
		{
			checkCustomize();
		}
		else
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
			builder.setTitle(LocalisationHelper.localise("_QUIZ_SHARE_FACEBOOK_NOPET_TITLE"));
			builder.setMessage(LocalisationHelper.localise("_QUIZ_SHARE_FACEBOOK_NOPET_MESSAGE"));
			builder.setPositiveButton(LocalisationHelper.localise("_QUIZ_SHARE_FACEBOOK_NOPET_ACTION"), new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialogInterface, int i)
				{
					shareDefaultBadge();
				}
			});
			builder.setNegativeButton(LocalisationHelper.localise("_QUIZ_SHARE_FACEBOOK_NOPET_CANCEL"), null);
			builder.show();
		}
	}

	/**
	 * Receives the decoded badge bitmap, images[0], not the pet composite.
	 */
	public interface BadgeCustomizationListener
	{
		void onBadgeCustomized(Bitmap bitmap);
	}

	/**
	 * Check to see if the user wants to customize the badge
	 */
	private void checkCustomize()
	{
		if (badgeHasBeenCustomized)
		{
			shareBadge(customBadgeUri);
		}
		else
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
			builder.setTitle(LocalisationHelper.localise("_QUIZ_SHARE_CUSTOMISE_TITLE"));
			builder.setMessage(LocalisationHelper.localise("_QUIZ_SHARE_CUSTOMISE_MESSAGE"));
			builder.setPositiveButton(LocalisationHelper.localise("_QUIZ_SHARE_CUSTOMISE_ACTION"), new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialogInterface, int i)
				{
					customizeBadge();
				}
			});
			builder.setNegativeButton(LocalisationHelper.localise("_QUIZ_SHARE_CUSTOMISE_SHARE"), new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialogInterface, int i)
				{
					shareDefaultBadge();
				}
			});
			builder.show();
		}
	}

	/**
	 * Customize the badge for sharing
	 */
	private void customizeBadge()
	{
		// Show pet choice
		List<CharSequence> sequence = new ArrayList<>(petsWithImages.size());

		for (Pet pet : petsWithImages)
		{
			// A null name is listed as Unnamed pet so the list keeps exactly one entry per pet.
			sequence.add((pet.getName() != null) ? pet.getName() : "Unnamed pet");
		}
		final CharSequence[] petNames = sequence.toArray(new CharSequence[sequence.size()]);

		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setTitle(LocalisationHelper.localise("_QUIZ_SHARE_FACEBOOK_TITLE"));
		builder.setItems(petNames, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				final Pet pet = petsWithImages.get(which);

				// Show progress dialog
				final ProgressDialog progressDialog = new ProgressDialog(ctx);
				// This dialog must be dismissed on every path below, success or failure, since
				// nothing else closes it.
				progressDialog.setIndeterminate(true);
				progressDialog.setMessage(LocalisationHelper.localise("_QUIZ_SHARE_FACEBOOK_PROGRESS"));
				progressDialog.show();

				ImageCompositor compositor = new ImageCompositor();
				compositor.setCompositionListener(new ImageCompositor.CompositionListener()
				{
					@Override
					public void onCompositionCompleted(Bitmap[] images)
					{
						// Index 0 is read as the plain badge and index 1 as the composite.
						final Bitmap badge = images[0];
						final Bitmap composite = images[1];
						File file;

						try
						{
							// Save the file to the external cache dir to share it
							file = new File(ctx.getExternalCacheDir(), "badge." + new Date().getTime() + ".jpg");

							// The file name carries a millisecond timestamp so each save is a new
							// file; a time of 12345 gives badge.12345.jpg.
							FileOutputStream fOut = new FileOutputStream(file);
							// JPEG at quality 90 stores the composite lossily and without an alpha
							// channel.
							composite.compress(Bitmap.CompressFormat.JPEG, 90, fOut);
							fOut.close();

						}
						catch (Exception e)
						{
							e.printStackTrace();
							// A failed write reports through onCompositionFailed, which shows the
							// toast and dismisses the dialog, and the customized flag stays false.
							onCompositionFailed();
							return;
						}

						progressDialog.dismiss();
						// The flag and URI are set only after the file exists; nothing is shared
						// here, and the next share call sends this URI.
						badgeHasBeenCustomized = true;
						// The authority must match the app's declared FileProvider, and that
						// provider must expose the external cache directory, or getUriForFile
						// throws.
						customBadgeUri = FileProvider.getUriForFile(ctx, "com.garmerex.arc.pfa.provider", file);

						if (listener != null)
						{
							listener.onBadgeCustomized(badge);
						}
					}

					@Override
					public void onCompositionFailed()
					{
						Toast.makeText(ctx, "There was a problem creating the custom badge", Toast.LENGTH_SHORT).show();
						progressDialog.dismiss();
					}
				});

				try
				{
					Bitmap badge = null;
					// The icon source is resolved through ImageHelper and opened via the Storm
					// file factory; a null stream leaves badge null.
					InputStream is = UiSettings.getInstance().getFileFactory().loadFromUri(Uri.parse(ImageHelper.getImageSrc(BadgeHelper.this.badge.getIcon(), Integer.MAX_VALUE, Integer.MAX_VALUE)));
					if (is != null)
					{
						BitmapFactory.Options options = new BitmapFactory.Options();
						// inScaled false decodes at the stored pixel size instead of scaling for
						// screen density.
						options.inScaled = false;
						// The Rect only receives padding output from decodeStream and is then
						// discarded.
						badge = BitmapFactory.decodeStream(is, new Rect(0, 0, 0, 0), options);
						is.close();
					}

					Uri imagePath = Uri.parse(pet.getImage());
					// Reads the chosen pet image through the content resolver; any failure lands
					// in the catch below.
					Bitmap petImage = MediaStore.Images.Media.getBitmap(ctx.getContentResolver(), imagePath);

					// A new Matrix is the identity, so no extra transform is handed to the
					// compositor.
					Matrix matrix = new Matrix();

					if (badge != null)
					{
						// Success or failure arrives through the listener set above, and both of
						// its paths dismiss the dialog.
						compositor.composite(badge, petImage, matrix);
					}
					else
					{
						// With no badge to composite, nothing would close the progress dialog
						Toast.makeText(ctx, "There was a problem creating the custom badge", Toast.LENGTH_SHORT).show();
						progressDialog.dismiss();
					}
				}
				catch (Exception e)
				{
					// Any load or decode error shows the same toast and closes the dialog, leaving
					// the badge uncustomized.
					e.printStackTrace();
					Toast.makeText(ctx, "There was a problem creating the custom badge", Toast.LENGTH_SHORT).show();
					progressDialog.dismiss();
				}
			}
		});
		builder.show();
	}

	/**
	 * Share the default badge
	 */
	@SuppressWarnings("ConstantConditions")
	private void shareDefaultBadge()
	{
		// Loads the badge icon the same way customizeBadge does; a null stream leaves badge null.
		InputStream is = UiSettings.getInstance().getFileFactory().loadFromUri(Uri.parse(ImageHelper.getImageSrc(this.badge.getIcon(), Integer.MAX_VALUE, Integer.MAX_VALUE)));
		Bitmap badge = null;

		if (is != null)
		{
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inScaled = false;
			badge = BitmapFactory.decodeStream(is, new Rect(0, 0, 0, 0), options);
			try
			{
				// A failing close is ignored because the bitmap has already been decoded.
				is.close();
			}
			catch (IOException ignored)
			{
			}
		}

		File file = null;

		try
		{
			// PNG keeps the icon's transparency; a time of 12345 gives badge.12345.png.
			file = new File(ctx.getExternalCacheDir(), "badge." + new Date().getTime() + ".png");

			FileOutputStream fOut = new FileOutputStream(file);

			// If the icon could not be decoded, the file is closed empty and still shared.
			if (badge != null)
			{
				// The quality value 90 is ignored for PNG, which is lossless.
				badge.compress(Bitmap.CompressFormat.PNG, 90, fOut);
			}
			fOut.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// A file that could not be written is not shared
			return;
		}

		// Unlike a customized badge, this file is shared at once and its URI is not stored.
		shareBadge(FileProvider.getUriForFile(ctx, "com.garmerex.arc.pfa.provider", file));
	}

	/**
	 * Share the badge with the intent
	 *
	 * @param file The content uri of the badge image
	 */
	private void shareBadge(Uri file)
	{
		// Logged before the chooser opens, so it counts openings whether or not the user completes
		// the share.
		AnalyticsHelper.sendEvent(AnalyticsHelper.EventNames.BADGE_SHARED, new Pair<>(AnalyticsHelper.EventParamNames.TOPIC, quizTopic));

		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_TEXT, msg);
		intent.putExtra(Intent.EXTRA_STREAM, file);
		intent.setType("image/*");

		// A chooser is shown every time rather than reusing a default sharing app.
		ctx.startActivity(Intent.createChooser(intent, "send to"));
	}
}
