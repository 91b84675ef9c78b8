/*
 * Filters typing in the picker's editor. Without displayedValues, it admits only edits whose
 * resulting text parses to at most maxValue. With displayedValues, it completes the typed prefix
 * to the first matching label and selects the completed tail.
 */
package com.jaldania.screen.base;

import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.NumberKeyListener;

class PickerKeyListener extends NumberKeyListener
{
	final NumberPicker picker;
	
	PickerKeyListener(NumberPicker picker)
	{
		this.picker = picker;
	}

	@Override
	protected char[] getAcceptedChars() 
	{
		return NumberPicker.acceptedChars;
	}

	@Override
	public int getInputType() {
		return InputType.TYPE_CLASS_TEXT;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
			int dend) 
	{
		CharSequence filtered = null;
        if (picker.displayedValues == null) 
        {
            filtered = super.filter(source, start, end, dest, dstart, dend);
            if (filtered == null)
                filtered = source.subSequence(start, end);
            
            // Builds the text as it would read after the edit; dest "5" with "9" typed at the end
            // gives "59".
            String result = "" + dest.subSequence(0, dstart) + filtered
                    + dest.subSequence(dend, dest.length());

            if ("".equals(result))
                return result;
            
            int val = picker.parseInputValue(result);
            // Edits above maxValue are dropped by returning an empty replacement; with maxValue
            // 59, typing "7" after "6" is rejected.
            if (val > picker.maxValue)
                return "";
            else
                return filtered;
        }

        filtered = String.valueOf(source.subSequence(start, end));
        if (TextUtils.isEmpty(filtered)) 
            return "";
 
        String result = "" + dest.subSequence(0, dstart) + filtered
                    + dest.subSequence(dend, dest.length());
        String str = String.valueOf(result).toLowerCase();
        
        for (String val : picker.displayedValues) 
        {
            String valLowerCase = val.toLowerCase();
            // The match is a case-insensitive prefix test, and the first label in array order
            // wins; with labels {"Jan","Feb"}, typing "j" into an empty field selects 1 to 3 and
            // inserts "Jan" from dstart.
            if (valLowerCase.startsWith(str))
            {
            	picker.selectInputRange(result.length(),val.length());
                return val.subSequence(dstart, val.length());
            }
        }
        
        return "";
	}
}
