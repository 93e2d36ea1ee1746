package com.zenderel.android.screenshotit.activities;

import android.view.View;

// SKELETON: to be written (issue 6).
final class Tutorial3ReviewListener implements View.OnClickListener {
	final Tutorial3 tutorial3;

	Tutorial3ReviewListener(Tutorial3 tutorial3) {
		this.tutorial3 = tutorial3;
	}

	@Override
	public final void onClick(View view) {
	}
}
