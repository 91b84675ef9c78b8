/*
 * Request carrying only a user code beyond the CommRequest fields; an unset code reads back as
 * null.
 */
package com.jaldania.user.action.param;

import com.jaldania.user.net.CommRequest;

public class PanningRequest extends CommRequest {

    private String uidcode;
    private static final long serialVersionUID = -4122670175897390432L;

    public String getUidcode() {
        return uidcode;
    }

    public void setUidcode(String uidcode) {
        this.uidcode = uidcode;
    }
}
