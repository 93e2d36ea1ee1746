/*
 * Drives the Crop activity end to end under Robolectric. start writes a 200x300 PNG with a green
 * top-left block, launches Crop on its path and answers the buy dialog. touch takes image
 * coordinates and maps them to view coordinates, so the test numbers stay in image pixels. saved
 * drains the loopers and reads the saved path from the last toast. An output pixel's colour shows
 * which region it came from, since only x 0-99, y 0-149 are green.
 */
package com.zenderel.android.screenshotit.activities;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.EditText;
import com.android.internal.os.BackgroundThread;
import com.edwardkimd.android.screenshotitfull.R;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import unnamed.ColorWidthDialog;

@RunWith(RobolectricTestRunner.class)
public class CropTest {
  /** The device's media provider: a scan gives the file's uri. */
  public static final class Media extends ContentProvider {
    /**
     * Answers every call with a Bundle holding a file uri built from arg; the other provider
     * methods are empty stubs.
     */
    @Override public Bundle call(String method, String arg, Bundle extras) {
      Bundle b = new Bundle();
      b.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
      return b;
    }
    @Override public boolean onCreate() { return true; }
    @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
    @Override public String getType(Uri u) { return null; }
    @Override public Uri insert(Uri u, ContentValues v) { return null; }
    @Override public int delete(Uri u, String s, String[] a) { return 0; }
    @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
  }

  private Context app;

  @Before
  public void setUp() {
    // Registered before each test under the authority "media", so Crop's provider calls reach
    // Media.
    Robolectric.setupContentProvider(Media.class, "media");
    app = RuntimeEnvironment.getApplication();
  }

  /** Starts Crop as the service does on a white 200x300 image with a green 100x150 top-left
   *  block, then presses that button of the buy dialog (0: none). */
  private Crop start(int button) throws Exception {
    Bitmap b = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
    b.eraseColor(Color.WHITE);
    for (int x = 0; x < 100; x++) for (int y = 0; y < 150; y++) b.setPixel(x, y, Color.GREEN);
    File f = new File(app.getCacheDir(), "shot.png");
    try (FileOutputStream out = new FileOutputStream(f)) {
      b.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    // setup runs the activity through create, start and resume, and by then the buy dialog is
    // already showing.
    Crop crop = Robolectric.buildActivity(Crop.class, new Intent(app, Crop.class)
        .putExtra("image_path", f.getPath())).setup().get();
    AlertDialog buy = ShadowAlertDialog.getLatestAlertDialog();
    assertTrue(buy.isShowing());
    // With 0 the dialog stays open, so a test can cancel it instead.
    if (button != 0) buy.getButton(button).performClick();
    // Runs the work that the click posted to the main looper before the activity is returned.
    ShadowLooper.idleMainLooper();
    return crop;
  }

  private void touch(Crop crop, int action, float x, float y) {
    float[] p = {x, y};
    // Maps image pixels to view pixels through the view's current image matrix, because the event
    // must be in view pixels, as a real finger would give.
    crop.cropView.getImageMatrix().mapPoints(p);
    crop.cropView.onTouchEvent(obtain(0, 0, action, p[0], p[1], 0));
  }

  private void stroke(Crop crop) {
    // Draws a horizontal line at y 200, below the green block, over white.
    touch(crop, ACTION_DOWN, 20, 200);
    touch(crop, ACTION_MOVE, 180, 200);
    touch(crop, ACTION_UP, 180, 200);
  }

  private void click(Crop crop, int id) {
    crop.optionsDialog.findViewById(id).performClick();
  }

  /** The saved file, named by the toast; its scan is waited for. */
  private String saved() {
    // The background looper runs first, so anything it posts back to the main looper is there when
    // the main looper is drained.
    shadowOf(BackgroundThread.getHandler().getLooper()).idle();
    ShadowLooper.idleMainLooper();
    String toast = ShadowToast.getTextOfLatestToast();
    // The path is everything from the first '/' of the toast text onward.
    return toast.substring(toast.indexOf('/'));
  }

  private static float scale(Crop crop) {
    // Returns view pixels per image pixel; a view distance d is d / s image pixels.
    return crop.cropView.getImageMatrix().mapRadius(1);
  }

  @Test
  public void buyDialogComesFirst() throws Exception {
    Crop crop = start(BUTTON_POSITIVE);
    // The positive button starts a view intent and finishes Crop, the negative one keeps it open,
    // and cancelling the dialog finishes it.
    assertEquals("http://www.androidlicenser.com/store_fronts/46/buy",
        shadowOf(crop).getNextStartedActivity().getDataString());
    assertTrue(crop.isFinishing());
    assertFalse(start(BUTTON_NEGATIVE).isFinishing());
    crop = start(0);
    ShadowAlertDialog.getLatestAlertDialog().cancel();
    ShadowLooper.idleMainLooper();
    assertTrue(crop.isFinishing());
  }

  @Test
  public void savesChosenColourWidthStrokesAndText() throws Exception {
    Crop crop = start(BUTTON_NEGATIVE);
    shadowOf(crop).clickMenuItem(1);
    ColorWidthDialog dialog = (ColorWidthDialog) ShadowDialog.getLatestDialog();
    ShadowLooper.idleMainLooper();
    AbsListView colors = dialog.findViewById(R.id.colors), lines = dialog.findViewById(R.id.lines);
    // Position 2 of colors and position 3 of lines give the blue, 20-view-pixel stroke asserted
    // below.
    colors.performItemClick(colors.getChildAt(2), 2, 2);
    lines.performItemClick(lines.getChildAt(3), 3, 3);
    dialog.findViewById(R.id.ok_button).performClick();
    stroke(crop);
    click(crop, R.id.crop_tool);
    // Text is entered after the tap at (10,290); the count below looks for blue in x 10-199, y
    // 250-289, just above and to the right of the tap.
    touch(crop, ACTION_DOWN, 10, 290);
    touch(crop, ACTION_UP, 10, 290);
    ((EditText) crop.findViewById(R.id.crop_text)).setText("MMMM");
    click(crop, R.id.crop_save);
    String path = saved();
    Bitmap out = BitmapFactory.decodeFile(path);
    float s = scale(crop);
    // Blue, 20 view pixels wide: 7.5 from the middle is blue, 12 is not.
    assertEquals(Color.BLUE, out.getPixel(100, 200));
    // Half the stroke width is 10 view pixels, so 7.5 lies inside and 12 outside. At s = 2 these
    // map to 203.75, rounded to 204, and to 206.
    assertEquals(Color.BLUE, out.getPixel(100, Math.round(200 + 7.5f / s)));
    assertEquals(Color.WHITE, out.getPixel(100, Math.round(200 + 12 / s)));
    int text = 0;
    for (int x = 10; x < 200; x++) for (int y = 250; y < 290; y++) if (out.getPixel(x, y) == Color.BLUE) text++;
    // More than 100 blue pixels shows the text was drawn in the chosen colour.
    assertTrue(text > 100);
    assertTrue(crop.isFinishing());
    Intent view = shadowOf(crop).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, view.getAction());
    assertEquals(path, view.getData().getPath());
  }

  @Test
  public void highlightMovedAndReleasedCrops() throws Exception {
    Crop crop = start(BUTTON_NEGATIVE);
    click(crop, R.id.crop_tool);
    // Two clicks of crop_tool leave the crop highlight showing.
    click(crop, R.id.crop_tool);
    // The highlight spans (20,30)-(180,270). Grow its left edge to 40, grabbed just outside it.
    float s = scale(crop);
    // A touch 5 view pixels left of the edge is within EDGE_SLOP, so the drag grows the left edge
    // by 20 image pixels, to 40.
    touch(crop, ACTION_DOWN, 20 - 5 / s, 150);
    touch(crop, ACTION_MOVE, 40 - 5 / s, 150);
    touch(crop, ACTION_UP, 40 - 5 / s, 150);
    // Releasing on the edge does not crop, so the image keeps its 200-pixel width.
    assertEquals(200, crop.image.getWidth());
    // Move it far left, where it stops at 0, and release inside: (0,30)-(140,270).
    touch(crop, ACTION_DOWN, 100, 150);
    // The move of -100 takes left to -60, and the clamp shifts it by +60, giving 0 to 140. The
    // release at 60 lies inside that, so it crops.
    touch(crop, ACTION_MOVE, 0, 150);
    touch(crop, ACTION_UP, 60, 150);
    assertEquals(140, crop.image.getWidth());
    assertEquals(240, crop.image.getHeight());
    // Crop pixel (0,0) is image (0,30), which is green; (120,0) is image (120,30), past the
    // block's x 99; (0,239) is image (0,269), past its y 149.
    assertEquals(Color.GREEN, crop.image.getPixel(0, 0));
    assertEquals(Color.WHITE, crop.image.getPixel(120, 0));
    assertEquals(Color.WHITE, crop.image.getPixel(0, 239));
  }

  @Test
  public void dismissClearsAndShareSendsTheFormat() throws Exception {
    app.getSharedPreferences("screen_shot_it_preferences", Context.MODE_PRIVATE).edit().putString("format", "jpeg").commit();
    Crop crop = start(BUTTON_NEGATIVE);
    stroke(crop);
    // Dismiss removes the stroke, so (100,200) is white again. JPEG is lossy, hence a threshold on
    // the green channel rather than an exact colour.
    click(crop, R.id.crop_dismiss);
    click(crop, R.id.crop_share);
    // The started intent carries the send intent in EXTRA_INTENT, as a chooser does.
    Intent send = shadowOf(crop).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals("image/jpeg", send.getType());
    BitmapFactory.Options o = new BitmapFactory.Options();
    Bitmap out = BitmapFactory.decodeFile(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath(), o);
    assertEquals("image/jpeg", o.outMimeType);
    assertTrue(Color.green(out.getPixel(100, 200)) > 200);
    assertTrue(crop.isFinishing());
  }

  @Test
  public void cancelAsksAndLeaves() throws Exception {
    Crop crop = start(BUTTON_NEGATIVE);
    crop.onBackPressed();
    // Back shows the options dialog rather than leaving, and its cancel button then asks for
    // confirmation.
    assertTrue(crop.optionsDialog.isShowing());
    click(crop, R.id.crop_cancel);
    ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_POSITIVE).performClick();
    ShadowLooper.idleMainLooper();
    assertTrue(crop.isFinishing());
  }

  @Test
  public void savesAtOnceWithoutEditingTurned() throws Exception {
    app.getSharedPreferences("screen_shot_it_preferences", Context.MODE_PRIVATE).edit()
        .putBoolean("edit_after_save", false).putString("rotation", "90").commit();
    Crop crop = start(BUTTON_NEGATIVE);
    String path = saved();
    assertTrue(crop.isFinishing());
    // Exactly one toast is shown: the one for the save.
    assertEquals(1, ShadowToast.shownToastCount());
    Bitmap out = BitmapFactory.decodeFile(path);
    assertEquals(300, out.getWidth());
    assertEquals(200, out.getHeight());
    // Turned clockwise: the top-left block is now top-right.
    assertEquals(Color.GREEN, out.getPixel(299, 0));
    assertEquals(Color.WHITE, out.getPixel(0, 0));
    NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    // The first notification opens the saved file.
    assertEquals(path, shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent)
        .getSavedIntent().getData().getPath());
  }
}
