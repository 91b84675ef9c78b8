/*
 * Shows the rules screen by joining every entry of the category_choice_rules string array, each
 * followed by a newline, into one text view.
 */
package com.jaldania.screen.shake;

import android.os.Bundle;
import android.widget.TextView;

import com.jaldania.screen.R;
import com.jaldania.screen.base.BackTitleActivity;

public class ChoiceRuleActivity extends BackTitleActivity {
        @Override
        public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);

                setContentView(R.layout.activity_choice_rule);
                setTitle("规则说明");
                
                String [] stringArray = getResources().getStringArray(R.array.category_choice_rules);
                String text = "";
                // The last entry also gets a trailing newline; an empty array leaves the view
                // empty.
                for (String item : stringArray) {
	        		text += item + "\n";
	        	}
                ((TextView)findViewById(R.id.textViewServiceContent)).setText(text);
        }
}
