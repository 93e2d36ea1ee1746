/*
 * Final tutorial screen. onCreate builds the page, wires the Done, Previous, review and more-apps
 * buttons to their listeners, and hides the trial expiration view. It also reads the "first_run"
 * flag that the Done listener checks later. The options menu offers a single item. That item zips
 * the app's data directory into a file and offers it to an email chooser, and it shows a toast if
 * any step throws.
 */
package com.zenderel.android.screenshotit.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.edwardkimd.android.screenshotitfull.R;

import java.io.FileOutputStream;
import java.util.zip.ZipOutputStream;

import unnamed.AppConstants;
import unnamed.CompatUtils;
import unnamed.ScreenshotHelper;

public class Tutorial3 extends Activity
{
    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        setContentView( R.layout.tutorial_3 );

        CompatUtils.disableScrollbarFading( (ScrollView) findViewById( R.id.scroller ) );

        // This is the default for a restored instance. Extras are read only on a fresh start, so
        // after recreation firstRun stays false.
        firstRun = false;

        ( (TextView) findViewById( R.id.tutorial_3_6 ) ).setText( R.string.tutorial_3_6b );

        ( (Button) findViewById( R.id.next ) ).setOnClickListener( new Tutorial3DoneListener( this ) );
        ( (Button) findViewById( R.id.previous ) ).setOnClickListener( new Tutorial3CloseListener( this ) );
        ( (Button) findViewById( R.id.review ) ).setOnClickListener( new Tutorial3ReviewListener( this ) );
        ( (Button) findViewById( R.id.more_apps ) ).setOnClickListener( new Tutorial3MoreAppsListener( this ) );

        // The view is hidden unconditionally, so the trial notice never shows on this screen.
        findViewById( R.id.trial_expiration ).setVisibility( View.GONE );

        if ( savedInstanceState == null )
        {
            Bundle extras = getIntent().getExtras();

            if ( extras != null )
            {
                // getBoolean returns false when the key is absent, for example when the previous
                // screen omitted it.
                firstRun = extras.getBoolean( "first_run" );
            }
        }
    }

    @Override
    protected void onSaveInstanceState( Bundle outState )
    {

    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public boolean onPrepareOptionsMenu( Menu menu )
    {
        boolean result = super.onPrepareOptionsMenu( menu );

        // The menu is cleared on every prepare, so the single item is not added again each time
        // the menu opens.
        menu.clear();

        // Item id 1 is the only id that onOptionsItemSelected handles itself.
        menu.add( 0, 1, 0, R.string.send_error_log ).setIcon( android.R.drawable.ic_menu_manage );

        return result;
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item )
    {
        switch ( item.getItemId() )
        {
            case 1:
            {
                // Zip the app's data directory and offer it as an e-mail attachment
                try
                {
                    // The archive is written into AppConstants.dataDir, and the email intent below
                    // points to the same path by file URI.
                    ZipOutputStream zipOut = new ZipOutputStream( new FileOutputStream( AppConstants.dataDir + "debug.zip" ) );

                    ScreenshotHelper.zipDirectory( "/data/data/com.example.android.screenshotitfull/", zipOut );
                    // Closing the stream writes the end of the zip before the file is attached; an
                    // unfinished archive could not be read.
                    zipOut.close();

                    Intent emailIntent = new Intent( Intent.ACTION_SEND );

                    emailIntent.putExtra( Intent.EXTRA_EMAIL, new String[] {"developer@mail.example"} );
                    emailIntent.putExtra( Intent.EXTRA_SUBJECT, "[Screen Shot It] Error Log" );

                    emailIntent.putExtra( Intent.EXTRA_STREAM, Uri.parse( "file://" + AppConstants.dataDir + "debug.zip" ) );

                    emailIntent.setType( "application/zip" );

                    startActivity( Intent.createChooser( emailIntent, "Email:" ) );
                }
                catch ( Exception e )
                {
                    // Any failure, whether in zipping or in starting the chooser, ends here. The
                    // menu event still counts as handled.
                    Toast.makeText( this, R.string.send_error_log_failed, Toast.LENGTH_SHORT ).show();
                }

                break;
            }
            default:
            {
                // Every other item is passed to the framework.
                return super.onOptionsItemSelected( item );
            }
        }

        return true;
    }

    /**
     * True only when the launching intent carried "first_run" true on a fresh start.
     * Tutorial3DoneListener reads it to decide whether to show the tip.
     */
    boolean firstRun;
}
