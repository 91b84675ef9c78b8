/*
 * Feedback form whose send button starts disabled and drawn at 30% opacity. SuggestTextWatcher is
 * attached to the text field and SuggestClickListener handles taps on the send button. Both
 * receive this activity.
 */
package com.jaldania.screen.setting;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.jaldania.screen.R;
import com.jaldania.screen.base.BackTitleActivity;

public class SettingSuggestActivity extends BackTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_suggest);

        setTitle("给我们提建议");

        ((EditText) findViewById(R.id.editTextContent)).addTextChangedListener(new SuggestTextWatcher(this));
        ((Button) findViewById(R.id.buttonSend)).setEnabled(false);
        ((Button) findViewById(R.id.buttonSend)).setAlpha(0.3f);

        findViewById(R.id.buttonSend).setOnClickListener(new SuggestClickListener(this));
    }
}
