/*
 * Listens to the field attached by CropImageView.setTextInput and, after each edit, copies the
 * whole text into the newest label and redraws; the other two callbacks do nothing.
 */
package com.zenderel.android.screenshotit.views;

import android.text.Editable;
import android.text.TextWatcher;

import unnamed.TextOverlay;

final class CropTextWatcher implements TextWatcher {
  final CropImageView view;

  CropTextWatcher(CropImageView view) {
    this.view = view;
  }

  @Override
  public final void afterTextChanged(Editable editable) {
    // only in text mode: the last placed text follows the input field
    if (view.drawMode == 1 && view.texts.size() > 0) {
      ((TextOverlay) view.texts.get(view.texts.size() - 1))
          .text = editable.toString();
      // invalidate makes onDraw paint the label with its new text.
      view.invalidate();
    }
  }

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count,
      int after) {
  }

  @Override
  public final void onTextChanged(CharSequence s, int start, int before,
      int count) {
  }
}
