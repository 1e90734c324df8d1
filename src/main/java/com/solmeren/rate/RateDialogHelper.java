/*
 * Gives static entry points that show the rating dialogs through an activity's support fragment
 * manager. Each one shows a non-cancelable dialog under the tag fragment_rate.
 * showRateDialogIfNeeded first reports the launch to RateManager. It then shows RateDialog only if
 * RateManager allows it and no fragment with that tag is already attached.
 */
package com.solmeren.rate;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

public class RateDialogHelper 
{
	public static void showRateDialog( Context c )
	{
        FragmentManager fm = getSupportFragmentManager(c);
        RateDialog dialog = new HighRatingDialog();
        dialog.setCancelable( false );
        dialog.show(fm, "fragment_rate" );
	}
	
	public static void showRateDialogWithRating( Context c, float rating, String appName )
	{
		FragmentManager fm = getSupportFragmentManager(c);
		RateFeedbackDialog dialog = RateFeedbackDialog.newInstance( appName );
		dialog.setRating( rating );
		dialog.setCancelable( false );
		dialog.show( fm, "fragment_rate" );
	}

	public static void showRateDialogIfNeeded( Context c, Bundle pref, String appName )
	{
        // onLaunch runs before shouldShowRateDialog on every call, whether or not a dialog ends up
        // shown.
        RateManager.onLaunch( c, pref );
        FragmentManager fm = getSupportFragmentManager( c );
        // The tag lookup stops a second dialog from stacking on one already attached, such as one
        // restored after the activity is recreated.
        if ( RateManager.shouldShowRateDialog( c ) && fm.findFragmentByTag("fragment_rate") == null )
        {
            RateDialog dialog = RateDialog.newInstance( appName );
            dialog.setCancelable( false );
            dialog.show(fm, "fragment_rate" );
        }
	}
	
	private static FragmentManager getSupportFragmentManager( Context context )
	{
		// The context must be an AppCompatActivity; any other context throws ClassCastException.
		return ((AppCompatActivity)context).getSupportFragmentManager();
	}	
}
