/*
 * Request naming a task by id, a user code, and an action code from the constants below.
 */
package com.jaldania.user.action.param;

import com.jaldania.user.net.CommRequest;

public class PanningHandleRequest extends CommRequest {

    /**
     * Boxed Integer constants, so compare them to type with equals; two are named for page tasks
     * and two for download tasks.
     */
    public static final Integer HANDLE_PAGE_APPLY = 1;
    public static final Integer HANDLE_PAGE_SHARE = 2;
    public static final Integer HANDLE_DOWN_INSTALL = 3;
    public static final Integer HANDLE_DOWN_COMPLETE = 4;

    private Long id;
    private Integer type;
    private String uidcode;

    public Long getId() {
        return id;
    }

    public Integer getType() {
        return type;
    }

    public String getUidcode() {
        return uidcode;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUidcode(String uidcode) {
        this.uidcode = uidcode;
    }
}
