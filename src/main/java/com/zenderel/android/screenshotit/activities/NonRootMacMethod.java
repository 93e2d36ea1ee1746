package com.zenderel.android.screenshotit.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ScrollView;

import com.edwardkimd.android.screenshotitfull.R;

import unnamed.CompatUtils;

/**
 * Shows the Mac steps of the non-root setup, with a button that tests the result.
 */
public class NonRootMacMethod extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.non_root_mac_method);

		CompatUtils.disableScrollbarFading((ScrollView)findViewById(R.id.scroller));

		Button cancelButton = (Button)this.findViewById(R.id.previous);
		cancelButton.setOnClickListener(new NonRootMacCancelClickListener(this));
		Button okButton = (Button)this.findViewById(R.id.done);
		okButton.setOnClickListener(new NonRootMacTestClickListener(this));
	}
}
