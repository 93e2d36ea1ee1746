/*
 * Preference click handler that starts the ScreenShotCountdown activity and then finishes the
 * settings activity. The launch uses FLAG_ACTIVITY_NEW_TASK plus the flag that
 * CompatUtils.getNoAnimationFlag returns.
 */
package com.zenderel.android.screenshotit.activities;

import android.content.Intent;
import android.preference.Preference;

import unnamed.CompatUtils;

final class CountdownStartListener implements Preference.OnPreferenceClickListener
{

    CountdownStartListener( ScreenShotIt screenShotIt )
    {
        this.screenShotIt = screenShotIt;
    }

    @Override
    public final boolean onPreferenceClick( Preference preference )
    {
        Intent launchIntent = new Intent( screenShotIt, ScreenShotCountdown.class );
        launchIntent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | CompatUtils.getNoAnimationFlag() );

        screenShotIt.startActivity( launchIntent );
        // finish() comes after startActivity, so the countdown is launched before this screen goes
        // away. Returning true marks the click as handled.
        screenShotIt.finish();

        return true;
    }

    final ScreenShotIt screenShotIt;
}
