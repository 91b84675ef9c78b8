package com.jaldania.user.action.param;

import com.jaldania.user.net.CommReply;

/**
 * uid is numeric text; session goes into later URLs as JSESSIONID; utag is kept as the password cache.
 */
public class LoginReply extends CommReply {
    private String uid;
    private String session;
    private String utag;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getUtag() {
        return utag;
    }

    public void setUtag(String utag) {
        this.utag = utag;
    }
}
