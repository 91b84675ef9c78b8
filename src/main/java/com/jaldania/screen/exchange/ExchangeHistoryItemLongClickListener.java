/*
 * Long-press handler for history rows. When an exchange has status 2 and its description contains
 * digits, it stores those digits in the activity's statusDigits and opens the float menu next to
 * the row's description. Any other status hides the menu.
 */
package com.jaldania.screen.exchange;

import android.view.View;
import android.widget.AdapterView;

import com.jaldania.screen.R;

class ExchangeHistoryItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final ExchangeHistoryActivity activity;

    ExchangeHistoryItemLongClickListener( ExchangeHistoryActivity activity ) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick( AdapterView<?> parent, View view, int position, long id ) {
        // Successful exchanges show the float menu when their description holds digits
        if(this.activity.historyList.get(position).getStatus().intValue() == 2) {
            if(this.activity.historyList.get(position).getStatusDesc() != null) {
                // Every non-digit is stripped, e.g. a description "code: 12-34" leaves "1234".
                this.activity.statusDigits = this.activity.historyList.get(position).getStatusDesc().toString().replaceAll("\\D", "");
                if(!this.activity.statusDigits.isEmpty() || this.activity.statusDigits.length() > 0) {
                    this.activity.floatMenu.setVisibility(View.VISIBLE);
                    this.activity.positionFloatMenu(view.findViewById(R.id.textViewDescription), this.activity.floatMenu);
                }
            }
        } else {
            this.activity.floatMenu.setVisibility(View.INVISIBLE);
        }

        // Returning false reports the long press as not consumed.
        return false;
    }
}
