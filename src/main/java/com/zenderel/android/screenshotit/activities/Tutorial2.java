package com.zenderel.android.screenshotit.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ScrollView;

import com.edwardkimd.android.screenshotitfull.R;

import unnamed.CompatUtils;

/**
 * Second tutorial page. It reads the first_run extra forwarded by Tutorial1NextListener and
 * passes an OK result of the next pages back to its caller.
 */
public class Tutorial2 extends Activity
{
    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        setContentView( R.layout.tutorial_2 );

        CompatUtils.disableScrollbarFading( (ScrollView) findViewById( R.id.scroller ) );

        Bundle extras = getIntent().getExtras();

        firstRun = false;

        if ( extras != null )
        {
            firstRun = extras.getBoolean( "first_run" );
        }

        ( (Button) findViewById( R.id.next ) ).setOnClickListener( new Tutorial2NextListener( this ) );
        ( (Button) findViewById( R.id.previous ) ).setOnClickListener( new Tutorial2CloseListener( this ) );
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        super.onActivityResult( requestCode, resultCode, data );

        if ( resultCode == RESULT_OK )
        {
            setResult( RESULT_OK, data );
            finish();
        }
    }

    boolean firstRun;
}
