/*
 * Binds a Place into a list row: the name, a distance line in miles, and a call button shown only
 * when the place has a telephone number. Tapping the row opens the details screen with the Place
 * passed as a Serializable extra. Tapping the call button records an analytics event and opens the
 * dialer.
 */
package com.garmerex.arc.pfa.locator.holder;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.core.util.Pair;

import com.garmerex.arc.lib.Constants;
import com.garmerex.arc.lib.Views;
import com.garmerex.arc.lib.helper.AnalyticsHelper;
import com.garmerex.arc.pfa.R;
import com.garmerex.arc.pfa.locator.activity.PlaceDetailsActivity;
import com.garmerex.arc.pfa.locator.model.Place;
import com.garmerex.storm.language.lib.helper.LocalisationHelper;
import com.garmerex.storm.language.lib.processor.Mapping;
import com.garmerex.storm.ui.view.holder.ViewHolder;

@Views.Injectable
public class PlaceViewHolder extends ViewHolder<Place>
{
	@Views.InjectView(R.id.title)
	private TextView title;
	@Views.InjectView(R.id.subtitle)
	private TextView subtitle;
	@Views.InjectView(R.id.call_phone)
	private View call;

	public PlaceViewHolder(View itemView)
	{
		super(itemView);
		// Fields are injected after super so they resolve against the itemView the parent holds.
		Views.inject(this, itemView);
	}

	@Override
	public void populateView(final Place model)
	{
		// Listeners are replaced on every bind, so a recycled row never opens or dials a
		// previously bound place.
		itemView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(v.getContext(), PlaceDetailsActivity.class);
				intent.putExtra(Constants.EXTRA_PLACE, model);
				v.getContext().startActivity(intent);
			}
		});

		if (model.getContact() != null) {
			final String number = model.getContact().getTelephone();

			if (number != null) {
				// The number is trimmed so surrounding whitespace does not end up in the tel: URI.
				final String teluri = "tel:" + number.trim();
				call.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// Any exception, such as no app handling the dial intent, is printed
						// rather than crashing the row.
						try {
							AnalyticsHelper.sendEvent(AnalyticsHelper.EventNames.CALL, new Pair<>(AnalyticsHelper.EventParamNames.PHONE_NUMBER, number.trim()));
							Intent intent = new Intent(Intent.ACTION_DIAL);
							intent.setData(Uri.parse(teluri));
							v.getContext().startActivity(intent);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				// Visibility is set in every branch because a reused row may still show the button
				// from an earlier place.
				call.setVisibility(View.VISIBLE);
			} else {
				call.setVisibility(View.GONE);
			}
		} else {
			call.setVisibility(View.GONE);
		}

		title.setText(model.getName());

		//Meters to miles
		float distance = model.getDistance() * 0.0006213712f;

		// The stored distance is in meters, so 1609 gives about 0.9998 miles, shown as "1.00". 100
		// gives 0.062, which falls below 0.1 and uses the small-distance text.
		if (distance >= 0.1f)
		{
			subtitle.setText(LocalisationHelper.localise("_LOCATOR_RESULTS_DISTANCE", new Mapping("DISTANCE", String.format("%.2f", distance))));
		}
		else
		{
			subtitle.setText(LocalisationHelper.localise("_LOCATOR_RESULTS_SMALL_DISTANCE"));
		}
	}
}
