/*
 * A numeric keypad view: it inflates a table layout and fills its four rows with digits 1 to 9 and
 * a bottom row of blank, 0, blank. dotColor is read from the styled attribute before addKeys runs,
 * because each NumberKeyButton takes its text color from owner.dotColor in its constructor. Clicks
 * go from each key's NumberKeyClickListener to the listener given to setListener. setKeysEnabled
 * switches all keys together.
 */
package com.jaldania.screen.lockpattern;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.jaldania.screen.R;

public class NumberLockPatternView extends FrameLayout {

	public Context context;
	NumberKeyListener2 listener = null;
	/**
	 * Always replaced in the constructor, either by the attribute color or by white.
	 */
	int dotColor = 0xcc000000;


	public NumberLockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.view_number_lock_pattern, this);

		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NumberLockPatternView);
		// Index 0 is the first entry of R.styleable.NumberLockPatternView; white when the attribute is
		// absent.
		dotColor = typedArray.getColor(0, Color.WHITE);
		// The TypedArray is read only before this call; it must not be used afterwards.
		typedArray.recycle();

		// Must follow the inflate, because addKeys finds the rows by ID inside the inflated
		// layout.
		addKeys();

	}
	private void addKeys() {
		TableLayout tableLayoutNmber = (TableLayout)findViewById(R.id.tableLayoutNmber);

		//TableRow 1
		TableRow tableRow1 = (TableRow)findViewById(R.id.tableRow1);
		NumberKeyButton key = new NumberKeyButton(this, context, "1", "1");
		tableRow1.addView(key);

		key = new NumberKeyButton(this, context, "2", "2");
		tableRow1.addView(key);

		key = new NumberKeyButton(this, context, "3", "3");
		tableRow1.addView(key);

		//TableRow 2
		TableRow tableRow2 = (TableRow)findViewById(R.id.tableRow2);
		key = new NumberKeyButton(this, context, "4", "4");
		tableRow2.addView(key);

		key = new NumberKeyButton(this, context, "5", "5");
		tableRow2.addView(key);

		key = new NumberKeyButton(this, context, "6", "6");
		tableRow2.addView(key);

		//TableRow 3
		TableRow tableRow3 = (TableRow)findViewById(R.id.tableRow3);
		key = new NumberKeyButton(this, context, "7", "7");
		tableRow3.addView(key);

		key = new NumberKeyButton(this, context, "8", "8");
		tableRow3.addView(key);

		key = new NumberKeyButton(this, context, "9", "9");
		tableRow3.addView(key);

		//TableRow 4
		TableRow tableRow4 = (TableRow)findViewById(R.id.tableRow4);
		// A null label and null tag make a blank placeholder on each side, which keeps 0 in the
		// middle column.
		key = new NumberKeyButton(this, context, null, null);
		tableRow4.addView(key);

		key = new NumberKeyButton(this, context, "0", "0");
		tableRow4.addView(key);

		key = new NumberKeyButton(this, context, null, null);
		tableRow4.addView(key);
	}

	/**
	 * Can be called at any time after construction. A null listener makes key clicks do nothing.
	 */
	public void setListener(NumberKeyListener2 listener) {
		this.listener = listener;
	}

	/**
	 * Sets the table's enabled flag and each key's; the blank keys stay disabled.
	 */
	public void setKeysEnabled(boolean enabled) {
		TableLayout tableLayoutNmber = (TableLayout)findViewById(R.id.tableLayoutNmber);
		tableLayoutNmber.setEnabled(enabled);
		// Each table child must be a TableRow and each row child a NumberKeyButton; any other view
		// type in the layout would make these casts throw.
		for (int i = 0; i < tableLayoutNmber.getChildCount(); i++) {
			TableRow tableRow = (TableRow)tableLayoutNmber.getChildAt(i);
			for (int j = 0; j < tableRow.getChildCount(); j++) {
				NumberKeyButton key = (NumberKeyButton)tableRow.getChildAt(j);
				key.setEnabled(enabled && key.value != null);
			}
		}
	}
}
