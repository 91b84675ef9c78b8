/*
 * On click, reads the suggestion text and submits it with the user's uid and session through
 * RequestLoop; SuggestResponseListener then reports the reply.
 */
package com.jaldania.screen.setting;

import android.view.View;
import android.widget.EditText;

import com.jaldania.appconfig.Account;
import com.jaldania.appconfig.UserProfile;
import com.jaldania.request.RequestLoop;
import com.jaldania.request.api.SuggestApi;
import com.jaldania.screen.R;
import com.jaldania.util.DebugLog;

class SuggestClickListener implements View.OnClickListener {
	final SettingSuggestActivity activity;
	SuggestClickListener(SettingSuggestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// The field is read at click time, so whatever text it holds now is sent as is.
		String content = ((EditText)activity.findViewById(R.id.editTextContent)).getText().toString();
		DebugLog.debug("", "suggest content:" + content);
		SuggestApi suggest = new SuggestApi();
		RequestLoop.addRequest(suggest.suggest(UserProfile.getUid(),Account.getSession(), content,
				new SuggestResponseListener(this)));
	}
}
