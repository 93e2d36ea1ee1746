package com.zenderel.android.screenshotit.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ScrollView;

import com.edwardkimd.android.screenshotitfull.R;

import unnamed.CompatUtils;

/**
 * First step of the non-root setup: the user picks the computer to run the setup from. A passed
 * setup on the Mac or Windows screen is handed back to the caller.
 */
public class NonRootMethod extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.non_root_method);

		CompatUtils.disableScrollbarFading((ScrollView)findViewById(R.id.scroller));

		Button macButton = (Button)this.findViewById(R.id.mac);
		macButton.setOnClickListener(new NonRootStartMacClickListener(this));
		Button windowsButton = (Button)this.findViewById(R.id.windows);
		windowsButton.setOnClickListener(new NonRootStartWindowsClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {
			setResult(RESULT_OK, data);
			finish();
		}
	}
}
