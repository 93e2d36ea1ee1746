/*
 * Dialog button handler that starts the system uninstall flow for another package, named by a
 * package: URI with ACTION_DELETE. The system shows its own confirmation before removing anything.
 */
package com.zenderel.android.screenshotit.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class UninstallClickListener implements DialogInterface.OnClickListener
{

    UninstallClickListener( ScreenShotIt screenShotIt )
    {
        this.screenShotIt = screenShotIt;
    }

    @Override
    public final void onClick( DialogInterface dialogInterface, int i )
    {
        Uri packageUri = Uri.parse( "package:com.example.android.screenshotitfreenoroot" );
        Intent uninstallIntent = new Intent( Intent.ACTION_DELETE, packageUri );

        screenShotIt.startActivity( uninstallIntent );
    }

    final ScreenShotIt screenShotIt;
}
