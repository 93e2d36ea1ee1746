/*
 * Background thread that waits half a second and then runs the activity's license check with its
 * result handler.
 */
package com.zenderel.android.screenshotit.activities;

final class DelayedRunThread extends Thread
{

    DelayedRunThread( ScreenShotIt screenShotIt )
    {
        this.screenShotIt = screenShotIt;
    }

    @Override
    public final void run()
    {
        try
        {
            Thread.sleep( 500L );
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }

        screenShotIt.licenseChecker.check( screenShotIt.licenseResultHandler );
    }

    final ScreenShotIt screenShotIt;
}
