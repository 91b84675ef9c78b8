/*
 * Shows a field as a text line with titles, backed by a hidden EditText. The constructor reads the
 * styleable attributes and puts the text attribute into the content view and both title views. It
 * routes content taps, whole-view taps, editor actions and focus changes to EditClickListener,
 * EditForwardClickListener, EditEditorActionListener and EditFocusListener, each given this view.
 * Callers register an item click listener and a commit listener, kept in clickListener and
 * changeListener. setContent fills both the shown text and the edit field.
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

public class FloatEditTextView extends RelativeLayout {
	
	Context context;
	
	TextView mainContentView;
	
	EditText editText;
	
	TextView mainTitleView;
	
	TextView secondTitleView;
	
	OnTextCommittedListener changeListener;
	
	OnClickListener clickListener;
	
	String hintText;
	
	String text;
	
	boolean editing;

	public FloatEditTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.floatEditTextView);
		editing = false;
        // Attribute indexes in StyleableIds.floatEditTextView: 0 text, 1 password, 2 phone, 3
        // number, 4 max length. A max length of 0 means no filter.
        int maxLengthEN = a.getInt(4, 0);	
        text = a.getString(0);
        boolean isPassword = a.getBoolean(1,false);
        boolean isPhone = a.getBoolean(2, false);
        boolean isNumber = a.getBoolean(3, false);
        a.recycle();
        
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_float_edit, null);
        mainContentView = (TextView) view.findViewById(R.id.tv_floatedit_main_content);
        editText = (EditText) view.findViewById(R.id.ed_floatedit);
        mainTitleView = (TextView) view.findViewById(R.id.tv_floatedit_main_title);
        secondTitleView = (TextView) view.findViewById(R.id.tv_floatedit_second_title);
        
        if (maxLengthEN > 0) {
        	editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLengthEN)});
        }
        if (isPassword) {
        	editText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        }
        if (isPhone) {
        	editText.setInputType(InputType.TYPE_CLASS_PHONE);
        }
        // Input types are applied in the order password, phone, number, and each setInputType
        // replaces the one before. So number wins over phone, and phone wins over password.
        if (isNumber) {
        	editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        
        mainContentView.setText(text);
        mainTitleView.setText(text);
        secondTitleView.setText(text);
        mainContentView.setOnClickListener(new EditClickListener(this));
        editText.setOnEditorActionListener(new EditEditorActionListener(this));
        editText.setOnFocusChangeListener(new EditFocusListener(this));
        this.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        this.setOnClickListener(new EditForwardClickListener(this));
	}
	
	public void addTextWatcher() {
		if (editText != null) {
			// Each call adds another EditTextWatcher, so calling this twice registers two.
			editText.addTextChangedListener(new EditTextWatcher(this));
		}
	}
	
	public void setItemClickListener(OnClickListener onClickListener) {
		this.clickListener = onClickListener;
	}
	
	public void setChangeListener(OnTextCommittedListener onTextCommittedListener) {
		this.changeListener = onTextCommittedListener;
	}
	
	/**
	 * The cursor goes to the end of the text the edit field kept, which the length filter may have
	 * cut. Afterwards the main title is hidden and the second title is shown.
	 */
	public void setContent(CharSequence contentStr) {
		mainContentView.setText(contentStr);
		editText.setText(contentStr);
		editText.setSelection(editText.getText().length());
		editText.setVisibility(View.INVISIBLE);
		mainTitleView.setVisibility(View.GONE);
		secondTitleView.setVisibility(View.VISIBLE);
	}
	
	/** Older names: setText, setOnInnerListener, setInnerable, setFilterSpecialText, setOnFloatTextChangeListener. */
	public void setText(CharSequence contentStr) {
		setContent(contentStr);
	}

	public void setOnInnerListener(OnClickListener onClickListener) {
		setItemClickListener(onClickListener);
	}

	public void setInnerable(boolean inner) {
		setEditing(inner);
	}

	public void setFilterSpecialText() {
		addTextWatcher();
	}

	public interface onFloatEditTextViewChangedListener {
		void onTextChanged(String str);
	}

	/**
	 * Wraps the older listener interface as an OnTextCommittedListener, replacing any commit
	 * listener set before.
	 */
	public void setOnFloatTextChangeListener(final onFloatEditTextViewChangedListener listener) {
		setChangeListener(new OnTextCommittedListener() {
			public void onTextCommitted(String str) {
				listener.onTextChanged(str);
			}
		});
	}

	public void setEditing(boolean edit) {
		editing = edit;
		// Neither branch makes the edit field visible: true removes it from layout (GONE), while
		// false keeps its space but hides it (INVISIBLE).
		if (editing) {
			editText.setVisibility(View.GONE);
		} else {
			editText.setVisibility(View.INVISIBLE);
		}
	}
}
