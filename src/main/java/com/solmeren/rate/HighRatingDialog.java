/*
 * Rating dialog with two buttons that share one click handler, the dialog itself. The rate button
 * opens the app's store listing, built from the running package name, and either button then
 * closes the dialog. The layout comes from fragment_rate_dialog_high.
 */
package com.solmeren.rate;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

/**
 * Shown for a rating of 4 or 5 stars: thanks the user and offers the app's store page.
 */
public class HighRatingDialog extends RateDialog
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.fragment_rate_dialog_high, container);

		Button btRate = v.findViewById(R.id.btRate);
		btRate.setOnClickListener( this );
		Button btNotNow = v.findViewById(R.id.btNotNow);
		btNotNow.setOnClickListener( this );

		return v;
	}

	@Override
	public void onClick(View view)
	{
		if ( view.getId() == R.id.btRate )
		{
			getActivity().startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
		}
		// Runs for both buttons, so not-now only closes the dialog.
		dismiss();
	}
}
