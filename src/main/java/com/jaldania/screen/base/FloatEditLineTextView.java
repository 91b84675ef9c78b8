/*
 * Builds a labelled single-line text input from XML attributes. It inflates a title and an edit
 * field, uses the title attribute as both label and hint, and applies the length and input-type
 * options. Editor-action and focus events go to LineEditorActionListener and LineFocusListener.
 * getText and getInputText both return the field's current text.
 */
package com.jaldania.screen.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldania.screen.R;
import com.jaldania.screen.StyleableIds;

public class FloatEditLineTextView extends RelativeLayout {
	
	private Context context;
	
	EditText editText;
	
	TextView titleView;
	
	String title;

	public FloatEditLineTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Attributes are read by index in floatEditTextView: 0 title, 1 password, 2 phone, 4 max length.
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.floatEditTextView);
        int maxLengthEN = a.getInt(4, 0);	
        title = a.getString(0);
        boolean isPassword = a.getBoolean(1,false);
        boolean isPhone = a.getBoolean(2, false);
        a.recycle();
        
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_float_edit_line, null);
        editText = (EditText) view.findViewById(R.id.ed_floateditline_content);
        titleView = (TextView) view.findViewById(R.id.tv_floateditline_title);
        
        titleView.setText(title);
        editText.setHint(title);
        
        // A max length of 0, the default when the attribute is absent, leaves the field
        // unfiltered. A positive one replaces the field's filters with a single LengthFilter.
        if (maxLengthEN > 0) {
        	editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLengthEN)});
        }
        if (isPassword) {
        	editText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        }
        // Runs after the password step, so when both flags are set the phone input type replaces
        // the password one.
        if (isPhone) {
        	editText.setInputType(InputType.TYPE_CLASS_PHONE);
        }
        
        editText.setOnEditorActionListener(new LineEditorActionListener(this));
        editText.setOnFocusChangeListener(new LineFocusListener(this));
        
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        
        this.addView(view);
	}
	
	public String getInputText() {
		return editText.getText().toString();
	}

	public String getText() {
		return getInputText();
	}
}
