package com.zenderel.android.screenshotit.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.edwardkimd.android.screenshotitfull.R;

import unnamed.CompatUtils;

/**
 * First tutorial page. It reads the first_run extra, shows the capture method passed as "method",
 * and passes an OK result of the next pages back to its caller.
 */
public class Tutorial1 extends Activity
{
    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        setContentView( R.layout.tutorial_1 );

        CompatUtils.disableScrollbarFading( (ScrollView) findViewById( R.id.scroller ) );

        Bundle extras = getIntent().getExtras();
        int method = 0;

        firstRun = false;

        if ( extras != null )
        {
            firstRun = extras.getBoolean( "first_run" );
            method = extras.getInt( "method" );
        }

        ( (TextView) findViewById( R.id.tutorial_method ) ).setText( getString( R.string.tutorial_1_method, method ) );

        ( (Button) findViewById( R.id.next ) ).setOnClickListener( new Tutorial1NextListener( this ) );
        ( (Button) findViewById( R.id.previous ) ).setOnClickListener( new Tutorial1CloseListener( this ) );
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
