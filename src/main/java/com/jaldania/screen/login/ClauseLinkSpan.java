package com.jaldania.screen.login;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Makes a stretch of text clickable by forwarding span clicks to a supplied listener, so one click
 * handler can serve both a view and a text link.
 */
class ClauseLinkSpan extends ClickableSpan implements View.OnClickListener {
	final RegisterPhoneActivity activity;
    public final View.OnClickListener delegate;
    
    public ClauseLinkSpan(RegisterPhoneActivity activity, View.OnClickListener delegate) {
    	this.activity = activity;
        this.delegate = delegate;
    }

    @Override public void onClick(View widget) {
        delegate.onClick(widget);
    }

    /**
     * Keeps the theme's link color but drops the underline that ClickableSpan draws by default.
     */
    @Override public void updateDrawState(TextPaint ds) {
        // Copy original link color's attributes.
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(false);
    }
}
