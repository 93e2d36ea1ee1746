/*
 * Drag modes for a crop highlight; any mode but None draws its outline orange.
 */
package com.zenderel.android.screenshotit.views;

/**
 * What a drag on a crop highlight does: nothing, move it, or grow it by its edges.
 */
enum HighlightMode {
	None, Move, Grow
}
