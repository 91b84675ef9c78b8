/*
 * Shows the service terms. Each entry of a string-array resource becomes one paragraph, with a
 * newline after each entry, including the last, and the joined text is set on a single TextView.
 */
package com.jaldania.screen.setting;

import android.os.Bundle;
import android.widget.TextView;

import com.jaldania.screen.R;
import com.jaldania.screen.base.BackTitleActivity;

public class SettingClauseActivity extends BackTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_clause);

        setTitle(R.string.app_service_clause_title);

        String[] serviceContent = getResources().getStringArray(R.array.winwho_service_clause_string);

        String content = "";

        // For entries "A" and "B" the text is "A\nB\n". An empty array leaves an empty string.
        for (String paragraph : serviceContent) {

            content += paragraph + "\n";
        }

        ((TextView) findViewById(R.id.textViewServiceContent)).setText(content);
    }
}
