/*
 * Shows one step of a tutorial whose text, a single string resource formatted with a download link
 * and a short note, points the user to the USB driver for the device it runs on. onCreate inflates
 * the layout, reads build fields and the default WebView user agent, then walks a first-match
 * chain of string comparisons to pick the link and note, with a general fallback when nothing
 * matches. It finally wires the previous and done buttons to their listeners. The other lifecycle
 * overrides only call through to the superclass.
 */
package com.zenderel.android.screenshotit.activities;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.edwardkimd.android.screenshotitfull.R;

import unnamed.CompatUtils;

public class NonRootWindowsMethod extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState){
	    	super.onCreate(savedInstanceState);
	    	
	    	// The layout must contain every id looked up below (the tutorial text, the scroller,
	    	// and the previous and done buttons); findViewById returns null for a missing id, and
	    	// the later calls on it would then throw.
	    	this.setContentView(R.layout.non_root_windows_method);
	    	
	    	TextView tutorialText = (TextView)findViewById(R.id.windows_tutorial_1_1);
	    	ScrollView scroller = (ScrollView)findViewById(R.id.scroller);
	    	CompatUtils.disableScrollbarFading(scroller);
	    	
	    	// Prints the four build fields the branches below compare against, followed by the
	    	// user agent, to standard output.
	    	System.out.println("Model: " + Build.MODEL);
	    	System.out.println("Device: " + Build.DEVICE);
	    	System.out.println("Product: " + Build.PRODUCT);
	    	System.out.println("Board: " + Build.BOARD);
	    	
	    	// This WebView is built only to read its default user-agent string. It is never added
	    	// to the layout, and is destroyed once read.
	    	WebView webView = new WebView(this);
	    	String ua = webView.getSettings().getUserAgentString();
	    	webView.destroy();
	    	// The user agent is consulted by a single branch further down, the only one that
	    	// matches on text inside a string rather than on a whole build field.
	    	System.out.println("User Agent: " + ua);
	    	// Each branch formats the same string resource with two arguments, a link and a note,
	    	// and the first test that passes decides the text. Most tests compare Build.MODEL
	    	// ignoring case, but the last test in this condition uses equals, so only the exact
	    	// lowercase "pg06100" matches there.
	    	if (Build.PRODUCT.equalsIgnoreCase("htc_supersonic")
	    			|| Build.BOARD.equalsIgnoreCase("supersonic")
	    			|| Build.MODEL.equalsIgnoreCase("pc36100")
	    			|| Build.MODEL.equalsIgnoreCase("pg86100")
	    			|| Build.MODEL.equals("pg06100")) {
	    		tutorialText.setText(getString(R.string.non_root_windows_method_1_1, "http://www.htc.com/us/support/evo-sprint/downloads", "Note: Download the HTC SYNC software."));
	    	} else if (Build.MODEL.equalsIgnoreCase("pg58100")) {
	    		// Same link and note as the branch above; only the matched model differs.
	    		tutorialText.setText(getString(R.string.non_root_windows_method_1_1, "http://www.htc.com/us/support/evo-sprint/downloads", "Note: Download the HTC SYNC software."));
	    	} else if (Build.MODEL.equalsIgnoreCase("t-mobile g2") || Build.MODEL.equalsIgnoreCase("htc vision") || Build.MODEL.equalsIgnoreCase("google ion")) {
	    		// Same link and note again; three model names lead here.
	    		tutorialText.setText(getString(R.string.non_root_windows_method_1_1, "http://www.htc.com/us/support/evo-sprint/downloads", "Note: Download the HTC SYNC software."));
	    	} else if (Build.MODEL.equalsIgnoreCase("desire hd") || Build.MODEL.equalsIgnoreCase("desire")) {
	    		// Only whole-string matches count: a model such as "desire z" equals neither
	    		// string, so it falls through to later tests.
	    		tutorialText.setText(getString(R.string.non_root_windows_method_1_1, "http://www.htc.com/us/support/desire-uscellular/downloads/", "Note: Download the HTC SYNC software."));
	    	} else if (Build.MODEL.equalsIgnoreCase("htc hd2")) {
	    		tutorialText.setText(getString(R.string.non_root_windows_method_1_1, "http://www.htc.com/us/support/evo-sprint/downloads", "Note: Download the HTC SYNC software."));
	    	} else if (Build.MODEL.equalsIgnoreCase("nexus one")) {
	    		// Example: Build.MODEL "Nexus One" matches here ignoring case and gets the
	    		// platform's own driver page, with a note naming the section to follow.
	    		tutorialText.setText(getString(R.string.non_root_windows_method_1_1, "http://developer.android.com/sdk/win-usb.html", "Note: Follow the directions under \"Installing the USB Driver\""));
	    	} else if (Build.MODEL.equalsIgnoreCase("sch-i500")) {
	    		tutorialText.setText(getString(R.string.non_root_windows_method_1_1, "http://www.samsung.com/us/support/downloads/SCH-I500", "Note: Click on \"Software\" and install \"USB Driver\""));
	    	} else if (Build.MODEL.equalsIgnoreCase("sch-i400")) { 
	    		tutorialText.setText(getString(R.string.non_root_windows_method_1_1, "http://www.samsung.com/us/support/downloads/SCH-I400ZKAVZW", "Note: Click on \"Software\" and install \"USB Driver\""));
	    	} else if (Build.MODEL.equalsIgnoreCase("sph-m580")) {
	    		// Passes an empty string as the note argument, so the formatted text has the link
	    		// and nothing in the note's place.
	    		tutorialText.setText(getString(R.string.non_root_windows_method_1_1, "http://forum.xda-developers.com/showthread.php?t=728929", ""));
	    	} else if (Build.MODEL.equalsIgnoreCase("sgh-t959v")) {
	    		tutorialText.setText(getString(R.string.non_root_windows_method_1_1, "http://www.samsung.com/us/support/downloads/SGH-T959ZKDTMB", "Note: Click on \"Software\" and install \"USB Driver\""));
	    	} else if (Build.MODEL.equalsIgnoreCase("samsung-sgh-i897") || Build.MODEL.equalsIgnoreCase("samsung-sgh-i896")) {
	    		tutorialText.setText(getString(R.string.non_root_windows_method_1_1, "http://www.samsung.com/us/support/downloads/SEG-I897ZKAATT", "Note: Click on \"Software\" and install \"USB Driver\""));
	    	} else if (Build.MODEL.equalsIgnoreCase("sph-m910")) {
	    		tutorialText.setText(getString(R.string.non_root_windows_method_1_1, "http://www.samsung.com/us/support/downloads/SPH-M910ZKASPR", "Note: Click on \"Software\" and install \"USB Driver\""));
	    	} else if (Build.MODEL.equalsIgnoreCase("droid") || Build.MODEL.equalsIgnoreCase("milestone") || Build.MODEL.equalsIgnoreCase("a854") || Build.MODEL.equalsIgnoreCase("umts_sholes") || Build.MODEL.equalsIgnoreCase("motorola xt720") || Build.MODEL.equalsIgnoreCase("milestone xt720")) {
	    		// This branch and the next two give identical text and differ only in the model
	    		// lists they accept.
	    		tutorialText.setText(getString(R.string.non_root_windows_method_1_1, "http://developer.motorola.com/docstools/USB_Drivers/", "Note: Download \"Handset USB Driver for Windows\""));
	    	} else if (Build.MODEL.equalsIgnoreCase("droid2") || Build.MODEL.equalsIgnoreCase("motoa953") || Build.MODEL.equalsIgnoreCase("a955") || Build.MODEL.equalsIgnoreCase("droid2 global") || Build.MODEL.equalsIgnoreCase("droid pro")) {
	    		tutorialText.setText(getString(R.string.non_root_windows_method_1_1, "http://developer.motorola.com/docstools/USB_Drivers/", "Note: Download \"Handset USB Driver for Windows\""));
	    	} else if (Build.MODEL.equalsIgnoreCase("mb860")) {
	    		tutorialText.setText(getString(R.string.non_root_windows_method_1_1, "http://developer.motorola.com/docstools/USB_Drivers/", "Note: Download \"Handset USB Driver for Windows\""));
	    	} else if (Build.MODEL.equalsIgnoreCase("adr6300") || Build.MODEL.equalsIgnoreCase("pb99400")) {
	    		tutorialText.setText(getString(R.string.non_root_windows_method_1_1, "http://www.htc.com/us/support/droid-incredible-verizon/downloads/", "Note: Download \"HTC SYNC\""));
	    	} else if (Build.MODEL.equalsIgnoreCase("htc liberty")) {
	    		tutorialText.setText(getString(R.string.non_root_windows_method_1_1, "http://www.htc.com/us/support/aria-att/downloads/", "Note: Download \"HTC SYNC\""));
	    	} else if (Build.MODEL.equalsIgnoreCase("adr6400l")) {
	    		tutorialText.setText(getString(R.string.non_root_windows_method_1_1, "http://www.htc.com/us/support/thunderbolt-verizon/downloads/", "Note: Download \"HTC SYNC\""));
	    	} else if (Build.MODEL.equalsIgnoreCase("hero200") || Build.MODEL.equalsIgnoreCase("htc hero")) {
	    		tutorialText.setText(getString(R.string.non_root_windows_method_1_1, "http://www.htc.com/us/support/hero-sprint/downloads/", "Note: Download \"HTC SYNC\""));
	    	} else if (Build.MODEL.equalsIgnoreCase("droidx") || Build.MODEL.equalsIgnoreCase("motoroix")) {
	    		tutorialText.setText(getString(R.string.non_root_windows_method_1_1, "http://developer.motorola.com/docstools/USB_Drivers/", "Note: Download \"Handset USB Driver for Windows\""));
	    	} else if (Build.MODEL.equalsIgnoreCase("eris")) {
	    		tutorialText.setText(getString(R.string.non_root_windows_method_1_1, "http://www.htc.com/us/support/droid-eris-verizon/downloads/", "Note: Download \"HTC SYNC\""));
	    	} else if (Build.MODEL.equalsIgnoreCase("nexus s")) {
	    		// Same link and note as the "nexus one" branch.
	    		tutorialText.setText(getString(R.string.non_root_windows_method_1_1, "http://developer.android.com/sdk/win-usb.html", "Note: Follow the directions under \"Installing the USB Driver\""));
	    	} else if (Build.MODEL.equalsIgnoreCase("sph-p100")) {
	    		tutorialText.setText(getString(R.string.non_root_windows_method_1_1, "http://www.samsung.com/us/support/downloads/SPH-P100ZKASPR", "Note: Click on \"Software\" and install \"USB Driver\""));
	    	} else if (Build.MODEL.equalsIgnoreCase("sph-d700")) {
	    		tutorialText.setText(getString(R.string.non_root_windows_method_1_1, "http://www.samsung.com/us/support/downloads/SPH-D700ZKASPR", "Note: Click on \"Software\" and install \"USB Driver\""));
	    	} else if (ua.toLowerCase().contains("htc glacier") || ua.toLowerCase().contains("mytouch 4g")) {
	    		// Reached only when no model test above matched; both checks lowercase the user
	    		// agent first, so the phrases must be written in lower case to match at all.
	    		tutorialText.setText(getString(R.string.non_root_windows_method_1_1, "http://www.htc.com/us/support/t-mobile-mytouch-4g/downloads/", "Note: Click on \"USB TETHERING DRIVER\""));
	    	} else if (Build.MODEL.equalsIgnoreCase("Kindle Fire")) {
	        	// Comes after the user-agent test, so a device whose user agent contains either
	        	// phrase above takes that branch even if its model would match here.
	        	tutorialText.setText(getString(R.string.non_root_windows_method_1_1, "http://www.technipages.com/kindle-fire-enable-usb-debugging.html", "Note: Follow steps 1-8 under the \"Windows\" section"));
	    	} else if (Build.MODEL.equalsIgnoreCase("ally") ||
	    			Build.MODEL.equalsIgnoreCase("lg-us670") ||
	    			Build.MODEL.equalsIgnoreCase("lg-ms690") ||
	    			Build.MODEL.equalsIgnoreCase("ls670") ||
	    			Build.MODEL.equalsIgnoreCase("lg-ku3700") ||
	    			Build.MODEL.equalsIgnoreCase("p500") ||
	    			Build.MODEL.equalsIgnoreCase("lg-p500") ||
	    			Build.MODEL.equalsIgnoreCase("lg-p509") ||
	    			Build.MODEL.equalsIgnoreCase("lg-p500h") ||
	    			Build.MODEL.equalsIgnoreCase("vm670") ||
	    			Build.MODEL.equalsIgnoreCase("vortex")) {
	    		// Any of eleven model names ends here; supporting another model means adding one
	    		// more equalsIgnoreCase test to this condition.
	    		tutorialText.setText(getString(R.string.non_root_windows_method_1_1, "http://www.lg.com/us/support/mc-support/mobile-phone-support.jsp", "Note: Click on \"Mobile Drivers\""));
	    	} else {
	    		// Fallback for every device no test above matched: a general list of drivers, with
	    		// a note to choose the phone's maker rather than the computer's.
	    		tutorialText.setText(getString(R.string.non_root_windows_method_1_1, "http://developer.android.com/sdk/oem-usb.html", "Note: When choosing a driver, pick the manufacturer for your PHONE, not your computer. For example, if you have a HTC EVO, pick HTC."));
	    	}
	    	
		// The previous button gets the cancel listener and the done button the test listener; both
		// are handed this activity.
		Button cancelButton = (Button)this.findViewById(R.id.previous);
		cancelButton.setOnClickListener(new NonRootWindowsCancelClickListener(this));
		Button okButton = (Button)this.findViewById(R.id.done);
		okButton.setOnClickListener(new NonRootWindowsTestClickListener(this));
	}

	/**
	 * This and the lifecycle overrides after it add nothing beyond the superclass call.
	 */
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
