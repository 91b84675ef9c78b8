/*
 * Shows the gold pool rules screen: a styled title bar with a back button over one text view. The
 * text view's body is built from two string resources, each indented with two tabs.
 */
package com.jaldania.screen.YongjinPool;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import com.jaldania.screen.R;
import com.jaldania.screen.base.BackTitleActivity;

public class GoldPoolRuleActivity extends BackTitleActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choice_rule);

		setTitleColorHex("钱庄规则说明","#ffffff");
		//标题栏背景颜色
        setTitleBarColor(Color.parseColor("#b49a66"));
		//返回按钮
        setLeftButton(true,"",R.drawable.ic_wback_white_bg,getResources().getColor(R.color.transparent));
		
        /*
		正文
        */
        String text = "";
        // The first rule ends in two newlines to leave a blank line between the paragraphs; the
        // second ends with a single newline.
        text += "\t\t" + getResources().getString(R.string.app_yongjinchi_rule1) + "\n\n";
        text += "\t\t" + getResources().getString(R.string.app_yongjinchi_rule2) + "\n";

        // 服务条款
        TextView textView = (TextView) findViewById(R.id.textViewServiceContent);
        textView.setText(text);
	}

}
