package com.zenderel.android.screenshotit.activities;

import android.app.Activity;

// SKELETON: to be written (issue 6).
public class NonRootMacMethod extends Activity {
}
