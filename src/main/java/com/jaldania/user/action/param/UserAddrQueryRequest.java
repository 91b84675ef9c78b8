/*
 * Request with no fields beyond CommRequest; it declares Serializable with a fixed version id.
 */
package com.jaldania.user.action.param;

import com.jaldania.user.net.CommRequest;

import java.io.Serializable;

public class UserAddrQueryRequest extends CommRequest implements Serializable {
    private static final long serialVersionUID = -3172664583176019910L;

}
