package com.zenderel.android.screenshotit.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zenderel.android.screenshotit.views.CropHighlight;
import com.zenderel.android.screenshotit.views.CropImageView;
import com.edwardkimd.android.screenshotitfull.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.ColorWidthDialog;
import unnamed.RotatableBitmap;

/**
 * The editor. It shows the captured image (the "image_path" extra) turned by the rotation
 * preference; the user draws strokes, writes texts or crops, then saves or shares it from the
 * options dialog that Back opens. With edit_after_save off the image is saved at once.
 */
public class Crop extends Activity implements DialogInterface.OnDismissListener {
	private static final int MENU_COLOR_WIDTH = 1;
	private static final int TOOL_CROP = 2;

	Bitmap image;
	CropImageView cropView;
	SharedPreferences preferences;
	String format;
	Dialog optionsDialog;
	boolean pendingSave;
	boolean alreadySaved;
	boolean viewAfterScan;
	private MediaScannerConnection scanner;
	private EditText textInput;
	private Button toolButton;
	private int tool;
	private int rotation;
	private String savedPath;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crop);
		preferences = getSharedPreferences("screen_shot_it_preferences", MODE_PRIVATE);
		format = preferences.getString("format", "png");
		rotation = Integer.parseInt(preferences.getString("rotation", "0"));
		image = BitmapFactory.decodeFile(getIntent().getStringExtra("image_path"));

		cropView = (CropImageView) findViewById(R.id.crop_image);
		textInput = (EditText) findViewById(R.id.crop_text);
		cropView.setTextInput(textInput);
		cropView.setShowDeviceInfo(preferences.getBoolean("device_info", false));
		showImage();

		optionsDialog = new Dialog(this);
		optionsDialog.setTitle(R.string.crop_options);
		optionsDialog.setContentView(R.layout.crop_options);
		optionsDialog.findViewById(R.id.crop_save).setOnClickListener(new CropSaveClickListener(this));
		optionsDialog.findViewById(R.id.crop_share).setOnClickListener(new CropShareListener(this));
		optionsDialog.findViewById(R.id.crop_dismiss).setOnClickListener(new CropDismissListener(this));
		optionsDialog.findViewById(R.id.crop_cancel).setOnClickListener(new CropCancelListener(this));
		toolButton = (Button) optionsDialog.findViewById(R.id.crop_tool);
		toolButton.setOnClickListener(new CropToolListener(this));
		toolButton.setText(getResources().getStringArray(R.array.crop_tools)[tool]);

		scanner = new MediaScannerConnection(this, new CropMediaScannerClient(this));
		// Saved as soon as the scanner connects, without the editor.
		pendingSave = !preferences.getBoolean("edit_after_save", true);
		if (preferences.getBoolean("full_licensed", false)) {
			scanner.connect();
		} else {
			AlertDialog buyDialog = new AlertDialog.Builder(this)
					.setTitle(R.string.crop_buy_title)
					.setMessage(R.string.crop_buy_message)
					.setPositiveButton(R.string.crop_buy, new CropBuyClickListener(this))
					.setNegativeButton(R.string.crop_no, new CropNoOpClickListener(this))
					.setOnCancelListener(new CropCancelListener2(this))
					.create();
			buyDialog.setOnDismissListener(this);
			buyDialog.show();
		}
	}

	/**
	 * The buy dialog closed. Unless buy or cancel finished Crop, the editor goes on: the scanner
	 * connects, which runs a pending save.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		if (!isFinishing()) {
			scanner.connect();
		}
	}

	@Override
	public void onBackPressed() {
		optionsDialog.show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, MENU_COLOR_WIDTH, 0, R.string.crop_color_width);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == MENU_COLOR_WIDTH) {
			new ColorWidthDialog(this, new CropSizeChangeListener(this), new CropPositionChangeListener(this),
					cropView.getPaintColor(), cropView.getStrokeWidth()).show();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private void showImage() {
		RotatableBitmap shown = new RotatableBitmap(image);
		shown.setRotation(rotation);
		cropView.setBitmap(shown, true);
	}

	/**
	 * The image with the strokes and texts (and the device info while the view shows it) drawn on
	 * it. They are drawn in view coordinates, so the view's image matrix is inverted to bring them
	 * onto the image pixels under them.
	 */
	private Bitmap compose() {
		Bitmap composed = image.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(composed);
		Matrix inverse = new Matrix();
		cropView.getImageMatrix().invert(inverse);
		canvas.concat(inverse);
		cropView.cropHighlights.clear();
		// The view draws only its overlays here; the image is already on the canvas.
		cropView.setImageAlpha(0);
		cropView.draw(canvas);
		cropView.setImageAlpha(255);
		return composed;
	}

	String saveImage(Rect rect, boolean view) {
		viewAfterScan = view;
		Matrix turn = new Matrix();
		turn.postRotate(rotation);
		Bitmap saved = Bitmap.createBitmap(compose(), rect.left, rect.top, rect.width(), rect.height(), turn, false);

		boolean jpeg = "jpeg".equals(format);
		File dir = new File(Environment.getExternalStorageDirectory(),
				preferences.getString("save_directory_path", "/data/com.example.android.screenshotitfull/screenshots/"));
		dir.mkdirs();
		String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
		savedPath = new File(dir, "screenshot_" + time + (jpeg ? ".jpg" : ".png")).getAbsolutePath();
		try {
			FileOutputStream out = new FileOutputStream(savedPath);
			try {
				saved.compress(jpeg ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		alreadySaved = true;
		scanner.scanFile(savedPath, "image/" + format);
		return savedPath;
	}

	/** A notification that opens the saved file. */
	void notifyScreenshot() {
		NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		Intent open = new Intent(Intent.ACTION_VIEW);
		open.setDataAndType(Uri.fromFile(new File(savedPath)), "image/" + format);
		PendingIntent content = PendingIntent.getActivity(this, 0, open, 0);
		Notification.Builder builder = new Notification.Builder(this);
		builder.setSmallIcon(android.R.drawable.ic_menu_gallery)
				.setContentTitle(getString(R.string.crop_saved_title))
				.setContentText(savedPath)
				.setContentIntent(content)
				.setAutoCancel(true);
		manager.notify("crop", 1, builder.build());
	}

	void onScanFinished() {
		scanner.disconnect();
	}

	/** Cycles the tools: draw, text, crop (a highlight over the image). */
	void handleToolSelected() {
		tool = (tool + 1) % 3;
		cropView.setTool(tool);
		cropView.cropHighlights.clear();
		if (tool == TOOL_CROP) {
			RectF cropRect = new RectF(0, 0, image.getWidth(), image.getHeight());
			cropRect.inset(image.getWidth() / 10f, image.getHeight() / 10f);
			cropView.addHighlight(new CropHighlight(cropView, cropView.getImageMatrix(),
					new Rect(0, 0, image.getWidth(), image.getHeight()), cropRect));
		}
		textInput.setVisibility(tool == 1 ? View.VISIBLE : View.GONE);
		if (tool == 1) {
			textInput.requestFocus();
		}
		toolButton.setText(getResources().getStringArray(R.array.crop_tools)[tool]);
		cropView.invalidate();
	}

	/**
	 * Crops the image, with what is drawn on it, to the highlight, and goes back to drawing.
	 */
	public void onHighlightReleased() {
		Rect rect = ((CropHighlight) cropView.cropHighlights.get(0)).getCropRect();
		// The device info is drawn again over the saved image, so it is left out here.
		cropView.setShowDeviceInfo(false);
		image = Bitmap.createBitmap(compose(), rect.left, rect.top, rect.width(), rect.height());
		cropView.setShowDeviceInfo(preferences.getBoolean("device_info", false));
		cropView.clearStrokes();
		cropView.clearTexts();
		tool = TOOL_CROP;
		handleToolSelected();
		showImage();
	}

	void handleDismiss() {
		cropView.clearStrokes();
		cropView.clearTexts();
		cropView.invalidate();
	}

	void handleCancel() {
		new AlertDialog.Builder(this)
				.setMessage(R.string.crop_leave)
				.setPositiveButton(R.string.crop_yes, new CropExitClickListener(this))
				.setNegativeButton(R.string.crop_no, new CropNoOpClickListener(this))
				.show();
	}
}
