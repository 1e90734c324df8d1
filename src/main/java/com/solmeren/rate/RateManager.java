/*
 * Keeps the rating prompt's state in a private "rate_manager" preferences file, which every method
 * reaches through prefs. onLaunch counts fresh starts and stamps the first one.
 * shouldShowRateDialog combines the count, the wait since that stamp, the remind time and the
 * never flag. The other three methods push the prompt back or switch it off. Every write uses
 * commit, so it is saved before the method returns.
 */
package com.solmeren.rate;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

/**
 * Decides when the rating prompt is due. It keeps, in its own preferences, the launches counted
 * by onLaunch, the time of the first counted launch, a remind-later time and a never flag.
 */
public class RateManager
{
    static final int  LAUNCHES_UNTIL_PROMPT = 5;
    static final long DAYS_UNTIL_PROMPT     = 3;
    static final long DAYS_REMIND_LATER     = 1;
    private static final long DAY           = 24L * 60 * 60 * 1000;

    private static SharedPreferences prefs( Context c )
    {
        return c.getSharedPreferences( "rate_manager", Context.MODE_PRIVATE );
    }

    /**
     * Counts a launch. A recreation, which hands in its saved state, is not a launch.
     */
    public static void onLaunch( Context c, Bundle savedInstanceState )
    {
        if ( savedInstanceState != null )
            return;
        SharedPreferences p = prefs( c );
        SharedPreferences.Editor editor = p.edit().putInt( "launches", p.getInt( "launches", 0 ) + 1 );
        // A stored 0 means no stamp yet, so only the first counted launch sets the time and later
        // launches keep it.
        if ( p.getLong( "first_launch", 0 ) == 0 )
            editor.putLong( "first_launch", System.currentTimeMillis() );
        editor.commit();
    }

    /**
     * Due once enough launches and days have passed since the first counted launch and any
     * remind-later time is reached, unless the user said never.
     */
    public static boolean shouldShowRateDialog( Context c )
    {
        SharedPreferences p = prefs( c );
        long now = System.currentTimeMillis();
        return !p.getBoolean( "never", false )
                && p.getInt( "launches", 0 ) >= LAUNCHES_UNTIL_PROMPT
                && now >= p.getLong( "first_launch", now ) + DAYS_UNTIL_PROMPT * DAY
                && now >= p.getLong( "remind_at", 0 );
    }

    /**
     * Starts the count of launches again; the first launch's time stays.
     */
    public static void resetReminder( Context c )
    {
        prefs( c ).edit().putInt( "launches", 0 ).commit();
    }

    public static void remindLater( Context c )
    {
        prefs( c ).edit().putLong( "remind_at", System.currentTimeMillis() + DAYS_REMIND_LATER * DAY ).commit();
    }

    public static void disableRateDialog( Context c )
    {
        prefs( c ).edit().putBoolean( "never", true ).commit();
    }
}
