/*
 * Keeps a draggable floating button on screen in its own system window and turns taps on it into a
 * screenshot countdown. onCreate builds the button and its window layout from the saved size and
 * position, a start attaches it once, and onTouch tells a tap from a drag: a tap hides the button
 * and opens the countdown, while a drag moves the window and saves the new position. Bound clients
 * resize or hide the button through setButtonSize and setButtonHidden, and onDestroy detaches the
 * window if it was attached. The viewAdded flag guards addView, removeView and the resize update.
 */
package com.zenderel.android.screenshotit.services;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.android.vending.licensing.w;
import com.zenderel.android.screenshotit.activities.ScreenShotCountdown;
import com.edwardkimd.android.screenshotitfull.R;

import unnamed.CompatUtils;
import unnamed.FramebufferClient;

public class ScreenShotButtonService extends Service implements View.OnTouchListener {
  private SharedPreferences prefs;
  private WindowManager windowManager;
  private Button button;
  /**
   * Factor applied to the drawable's intrinsic width and height, derived from the size setting by
   * setScale; 1.0 keeps the drawable's own size.
   */
  private float scale;
  private WindowManager.LayoutParams layoutParams;
  /**
   * Set on ACTION_DOWN and cleared on ACTION_UP; MOVE events are ignored unless it is set.
   */
  private boolean pressed;
  /**
   * Becomes true once the finger has moved more than 3 px on both axes since the press, and turns
   * the release into a position save instead of a tap.
   */
  private boolean dragged;
  /**
   * True only while the button is attached to the window manager.
   */
  private boolean viewAdded;
  /**
   * Raw screen coordinates of the press, used only to measure the drag threshold.
   */
  private int touchStartX;
  private int touchStartY;
  private final IBinder binder = new ButtonBinder(this);

  private int iconWidth;
  private int iconHeight;

  /**
   * Extra upward shift in pixels applied while dragging, so the button sits above the finger point
   * rather than centred on it.
   */
  private int touchOffsetY;

  /**
   * Signing certificate read in onCreate; it stays null if the lookup fails.
   */
  private Signature signature;

  @Override
  public IBinder onBind(Intent intent) {
    return binder;
  }

  @Override
  public void onCreate() {
    prefs = getSharedPreferences("screen_shot_it_preferences", MODE_PRIVATE);
    
    // Lookup failures are swallowed by the empty catch and leave signature null.
    try {
      PackageInfo pi = w.getPackageInfo(getApplicationContext()
          .getPackageManager(), "com.example.android.screenshotitfull",
          PackageManager.GET_SIGNATURES);
      signature = pi.signatures[0];
    } catch (Exception e) {
    }
    Drawable icon = getResources().getDrawable(
        R.drawable.screenshot_overlay_button);
    // The drawable's intrinsic size is the base that every width and height below is scaled from.
    iconWidth = icon.getIntrinsicWidth();
    iconHeight = icon.getIntrinsicHeight();
    // With the default size 50, setScale gives 1.0, so the button starts at the drawable's own
    // size.
    setScale(prefs.getInt("overlay_button_size", 50));
    touchOffsetY = 25;
    button = new Button(this);
    button.setOnTouchListener(this);
    button.setBackgroundResource(R.drawable.screenshot_overlay_button);
    button.setWidth((int) (iconWidth * scale));
    button.setHeight((int) (iconHeight * scale));
    // TYPE_PRIORITY_PHONE puts the button in a system window above apps, FLAG_NOT_FOCUSABLE leaves
    // key input to the window below, and FLAG_WATCH_OUTSIDE_TOUCH also asks for touches outside
    // it.
    layoutParams = new WindowManager.LayoutParams(
        (int) (iconWidth * scale), (int) (iconHeight * scale),
        WindowManager.LayoutParams.TYPE_PRIORITY_PHONE,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
        PixelFormat.TRANSLUCENT);
    // LEFT|TOP gravity makes x and y plain offsets from the screen's top-left corner, the same
    // values that onTouch writes and saves.
    layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
    // With no saved position the button starts half its own size in from the corner, e.g. 40 px
    // for an 80 px wide button at scale 1.
    layoutParams.x = prefs.getInt("overlay_button_x", (int) (iconWidth * scale) / 2);
    layoutParams.y = prefs.getInt("overlay_button_y", (int) (iconHeight * scale) / 2);
    windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
    pressed = false;
    dragged = false;
    viewAdded = false;
    try {
      if (52479 != FramebufferClient.checksum(signature
          .toByteArray())
          && 45710 != FramebufferClient
              .checksum(signature.toByteArray())) {
        w.invokeHook(Service.class.getMethod("stopSelf"), this, new Object[0]);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // removeView works only on an attached view, so a service destroyed before showOverlay ran
    // just drops the button.
    if (button != null) {
      if (viewAdded) {
        windowManager.removeView(button);
      }
      button = null;
    }
  }

  @Override
  public void onStart(Intent intent, int startId) {
    // Both start callbacks only attach the overlay; the guard in showOverlay makes repeated starts
    // harmless.
    showOverlay();
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    showOverlay();
    // START_STICKY asks the system to recreate the service after it is killed, which runs onCreate
    // and onStartCommand again and so adds the button back.
    return START_STICKY;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    switch (event.getAction()) {
      // A press never counts as a drag at first and shows the pressed image; the start point is
      // kept in raw screen coordinates because the window itself moves.
      case MotionEvent.ACTION_DOWN:
        dragged = false;
        pressed = true;
        touchStartX = (int) event.getRawX();
        touchStartY = (int) event.getRawY();
        button.setBackgroundResource(R.drawable.screenshot_overlay_button_pressed);
        windowManager.updateViewLayout(button, layoutParams);
        break;
      case MotionEvent.ACTION_MOVE:
        if (!pressed) {
          break;
        }
        if (!dragged) {
          // Both axes must move more than 3 px; e.g. a move of 10 px right and 2 px down does not
          // start a drag yet. Once set, dragged stays true until release.
          if (Math.abs(touchStartX - (int) event.getRawX()) > 3
              && (Math.abs(touchStartY - (int) event.getRawY())) > 3) {
            dragged = true;
          }
        }
        if (dragged) {
          // The window follows the finger, with the button centred horizontally under it and
          // raised by touchOffsetY; e.g. at raw (300, 500) with an 80x80 button, x = 260 and y =
          // 500 - 40 - 25 = 435.
          layoutParams.x = ((int) event.getRawX())
              - (int) (iconWidth * scale) / 2;
          layoutParams.y = ((int) event.getRawY()) - (int) (iconHeight * scale)
              / 2 - touchOffsetY;
          windowManager.updateViewLayout(button, layoutParams);
          dragged = true;
        }
        break;
      case MotionEvent.ACTION_UP:
        // A release without a drag is a tap. The button is hidden first, and the activity needs
        // FLAG_ACTIVITY_NEW_TASK because it is started from a service rather than from an
        // activity.
        if (pressed && !dragged) {
          setButtonHidden(true);
          Intent i = new Intent(this, ScreenShotCountdown.class);
          i.setFlags(CompatUtils.getNoAnimationFlag() | Intent.FLAG_ACTIVITY_NEW_TASK);
          startActivity(i);
        }
        // Only a drag stores the position, under the same keys that onCreate reads back.
        if (dragged) {
          SharedPreferences.Editor editor = prefs.edit();
          editor.putInt("overlay_button_x", layoutParams.x);
          editor.putInt("overlay_button_y", layoutParams.y);
          editor.commit();
        }
        // Every release restores the normal image and resets both flags for the next press.
        button.setBackgroundResource(R.drawable.screenshot_overlay_button);
        windowManager.updateViewLayout(button, layoutParams);
        pressed = false;
        dragged = false;
    }
    // The touch is always consumed, so the button's own click handling never runs.
    return true;
  }

  private void setScale(int size) {
    // Maps the size setting to a factor: 0 gives 0.5, 50 gives 1.0 and 100 gives 1.5.
    scale = ((size + 50) / 100.0f);
  }

  private void showOverlay() {
    // A second start finds the view attached already, and addView would throw for it.
    if (!viewAdded) {
      windowManager.addView(button, layoutParams);
      viewAdded = true;
    }
    prefs.edit().commit();
  }

  /**
   * Resizes both the button and its window; the window is updated only while attached, and
   * otherwise the new size takes effect at addView.
   */
  public final void setButtonSize(int size) {
    setScale(size);
    button.setWidth((int) (iconWidth * scale));
    button.setHeight((int) (iconHeight * scale));
    layoutParams.width = (int) (iconWidth * scale);
    layoutParams.height = (int) (iconHeight * scale);
    if (viewAdded) {
      windowManager.updateViewLayout(button, layoutParams);
    }
  }

  public final void setButtonHidden(boolean hidden) {
    if (hidden) {
      // GONE draws nothing but keeps the window attached; hiding does not remove the view.
      button.setVisibility(View.GONE);
    } else {
      button.setVisibility(View.VISIBLE);
    }
  } 
}
