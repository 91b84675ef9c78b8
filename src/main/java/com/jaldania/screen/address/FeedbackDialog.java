/*
 * Feedback form dialog with a text field and a send button. The button stays disabled and faded
 * until SendButtonTextWatcher sees text. SendFeedbackClickListener submits the text, and
 * SendFeedbackCallback handles the reply. The fields are package-visible so those helpers can
 * reach them.
 */
package com.jaldania.screen.address;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.widget.Button;
import android.widget.EditText;

import com.jaldania.screen.R;

public class FeedbackDialog extends Dialog {

    EditText contentEdit;
    Button sendButton;
    Context context;

    public FeedbackDialog(Context context) {
        super(context, R.style.JaldaNiaDialog);
        this.context = context;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_feedback);
        contentEdit = (EditText) findViewById(R.id.editTextContent);
        contentEdit.setHint("如果您不知道如何使用，或者希望更快得到回复，请加入示例应用QQ群：123456789");
        sendButton = (Button) findViewById(R.id.buttonSend);

        // Starts empty with the button disabled at 30% opacity, the same state the watcher sets
        // for empty text. setText runs before the watcher is added, so it does not trigger it.
        contentEdit.setText("");
        sendButton.setEnabled(false);
        sendButton.setAlpha(0.3F);
        sendButton.setOnClickListener(new SendFeedbackClickListener(this));
        contentEdit.addTextChangedListener(new SendButtonTextWatcher(this));
    }

    public void show() {
        super.show();
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        android.view.WindowManager.LayoutParams layoutparams = getWindow().getAttributes();
        // Stretches the dialog window to the display's full width.
        layoutparams.width = display.getWidth();
        getWindow().setAttributes(layoutparams);
    }
}
