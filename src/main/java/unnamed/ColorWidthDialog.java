/*
 * Shows a dialog with a colour grid and a line-width list, both filled from integer array
 * resources. When OK is pressed it hands the chosen values to two listeners. The constructor
 * builds the arrays and starting indexes before onCreate builds the views, because the adapters
 * and click listeners read colors, lineWidths, the selected indexes and inflater straight from
 * this dialog's package-visible fields. Item clicks change only the indexes; OkClickListener reads
 * them, calls both listeners and dismisses.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.edwardkimd.android.screenshotitfull.R;

/**
 * This class makes a popup dialog to let users choose color and line width.
 */
public final class ColorWidthDialog extends Dialog {

	// OK, cancel button
	private Button okButton;
	private Button cancelButton;
	// These listeners are called when OK button is clicked.
	SizeChangeListener colorListener;
	PositionChangeListener widthListener;
	// Member variables of dialog component
	private Activity activity;
	/**
	 * Shared with both adapters to inflate their cells.
	 */
	LayoutInflater inflater;
	// Color grid.
	private GridView colorGrid;
	// Current choosed color index
	int selectedColorIndex;
	// Array of colors
	Integer colors[];
	// Line choiser.
	private ListView lineList;
	// Current choosed line index
	int selectedLineIndex;
	// Array of line widthes
	Integer lineWidths[];

	/**
	 * The default constructor.
	 *
	 * @param activity Parent activity
	 * @param listener Color change listener
	 * @param widthListener Width change listener
	 * @param defaultColor Default color
	 * @param defaultWidth Default width
	 */
	public ColorWidthDialog(Activity activity, SizeChangeListener listener, PositionChangeListener widthListener, int defaultColor, float defaultWidth) {
		super(activity);
		this.activity = activity;
		this.inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.colorListener = listener;
		this.widthListener = widthListener;

		// Init colors arrya
		int[] colorArray = activity.getResources().getIntArray(R.array.colors);
		// If defaultColor matches no entry, index 0 stays selected. With duplicate entries the
		// last match wins, because the loop does not stop at the first.
		colors = new Integer[colorArray.length];
		selectedColorIndex = 0;
		for(int i = 0; i < colorArray.length; i++) {
			// Boxed because ArrayAdapter takes an object array.
			colors[i] = new Integer(colorArray[i]);
			if(defaultColor == colorArray[i]) {
				selectedColorIndex = i;
			}
		}

		// Init line widthes array
		selectedLineIndex = 0;
		int[] lineArray = activity.getResources().getIntArray(R.array.lines);
		lineWidths = new Integer[lineArray.length];
		for(int i = 0; i < lineArray.length; i++) {
			lineWidths[i] = new Integer(lineArray[i]);
			// The float default is compared with an int entry: 4.0f matches 4, but 4.5f matches
			// nothing, and then index 0 stays selected.
			if(defaultWidth == lineArray[i]) {
				selectedLineIndex = i;
			}
		}
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view must be set before findViewById, which searches this layout.
		setContentView(R.layout.color_width_picker);

		// For the ok button
		okButton = (Button)findViewById(R.id.ok_button);
		okButton.setOnClickListener(new OkClickListener(this));
		// For the cancel button
		cancelButton = (Button)findViewById(R.id.cancel_button);
		cancelButton.setOnClickListener(new CancelClickListener(this));

		// For the grid (colors)
		colorGrid = (GridView)findViewById(R.id.colors);
		colorGrid.setOnItemClickListener(new ColorItemClickListener(this));
		// The adapter reads the arrays and indexes the constructor prepared.
		ListAdapter colorAdapter = new ColorAdapter(this, activity);
		colorGrid.setAdapter(colorAdapter);

		// For the list (lines)
		lineList = (ListView)findViewById(R.id.lines);
		lineList.setOnItemClickListener(new LineItemClickListener(this));
		ListAdapter lineAdapter = new LineAdapter(this, activity);
		lineList.setAdapter(lineAdapter);
	}
}
