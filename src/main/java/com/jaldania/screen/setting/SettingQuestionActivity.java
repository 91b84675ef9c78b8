/*
 * FAQ screen that builds one collapsible item per question from two parallel arrays of string
 * resource ids. loadQuestions inflates an item for each index, sets the question as its title,
 * turns each line of the matching answer into its own TextView, and starts the answer hidden.
 * onDownUp takes a tapped view, finds that item's answer block through the view's parent, and
 * toggles its visibility while swapping the arrow drawable and the title color.
 */
package com.jaldania.screen.setting;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldania.screen.R;
import com.jaldania.screen.base.BackTitleActivity;

public class SettingQuestionActivity extends BackTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_question);
        setTitleBarColor(this.getResources().getColor(R.color.base_light_gray_color));
        setTitleColor("常见问题", this.getResources().getColor(R.color.base_text_color));

        loadQuestions();
    }

    /**
     * Paired by index with answers, so both arrays must keep the same length and order.
     * loadQuestions reads answers[i] for each questions[i], and a shorter answers array would fail
     * there.
     */
    int[] questions = {
            R.string.app_question_q01,
            R.string.app_question_q02,
            R.string.app_question_q03,
            R.string.app_question_q04,
            R.string.app_question_q05,
            R.string.app_question_q06,
            R.string.app_question_q07 };

    int[] answers = {
            R.string.app_question_a01,
            R.string.app_question_a02,
            R.string.app_question_a03,
            R.string.app_question_a04,
            R.string.app_question_a05,
            R.string.app_question_a06,
            R.string.app_question_a07 };


    public void loadQuestions() {

        ViewGroup containerView = (ViewGroup) findViewById(R.id.layoutQuestList);

        // Clearing first makes a repeated call rebuild the list instead of adding duplicate items.
        containerView.removeAllViews();

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        for (int i = 0; i < questions.length; i++) {

            View questionTitleView = inflater.inflate(R.layout.list_item_setting_question, null);

            ((TextView) questionTitleView.findViewById(R.id.tv_question_title1)).setText(questions[i]);

            ViewGroup contentContainer = (ViewGroup) questionTitleView.findViewById(R.id.layout_text);

            // add lines
            String answer = this.getResources().getString(answers[i]);
            addAnswerLines(contentContainer, answer);

            // collapse answer
            View exp = questionTitleView.findViewById(R.id.layoutQuestion);
            exp.setVisibility(View.GONE);

            containerView.addView(questionTitleView);
        }

    }

    protected void addAnswerLines(ViewGroup container, String content) {

        // An answer "A\nB" gives two rows, and text without a newline gives one. String.split
        // drops trailing empty strings, so a final newline adds no blank row.
        String[] lines = content.split("\n");

        // One LayoutParams object is shared by every line. Each row gets a 3-pixel top margin.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 3, 0, 0);

        // add lines
        for (int index = 0; index < lines.length; index++) {

            TextView text = new TextView(this);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            // Black at half alpha, the same color onDownUp puts back on the title when it
            // collapses an item.
            text.setTextColor(0x80000000);
            text.setText(lines[index]);
            text.setLayoutParams(params);
            container.addView(text);
        }
    }

    public void onDownUp(View view) {
        // The answer block is looked up from the tapped view's parent, while the arrow and the
        // title are looked up inside the view itself. The view must therefore hold those two
        // children and sit directly under the item that holds layoutQuestion.
        View contentLayout = ((View) view.getParent()).findViewById(R.id.layoutQuestion);

        // Visible means expanded. That branch collapses the item with the down arrow and a gray
        // title; the other branch expands it with the up arrow and a golden title.
        if (contentLayout.getVisibility() == View.VISIBLE) {
            contentLayout.setVisibility(View.GONE);
            view.findViewById(R.id.btn_question_title1).
                    setBackgroundResource(R.drawable.icon_slidedown_state);
            ((TextView) view.findViewById(R.id.tv_question_title1)).
                    setTextColor(Color.parseColor("#80000000"));
        } else {
            contentLayout.setVisibility(View.VISIBLE);
            view.findViewById(R.id.btn_question_title1).
                    setBackgroundResource(R.drawable.icon_slideup_golden_state);
            ((TextView) view.findViewById(R.id.tv_question_title1)).
                    setTextColor(this.getResources().getColor(R.color.base_golden_color));
        }

    }
}
