/*
 * Request type with no fields. It declares Serializable directly and fixes its own
 * serialVersionUID.
 */
package com.jaldania.net.param;

import java.io.Serializable;

public class UserAddrQueryRequest extends CommRequest implements Serializable{
	private static final long serialVersionUID = -3172664583176019910L;
}
