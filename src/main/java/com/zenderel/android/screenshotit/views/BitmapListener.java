package com.zenderel.android.screenshotit.views;

/**
 * Told when the view lets go of the bitmap it showed.
 */
interface BitmapListener {
}
