/*
 * Request with no fields of its own; it sends only what the user.net CommRequest carries.
 */
package com.jaldania.user.action.param;

import com.jaldania.user.net.CommRequest;

public class UserInfoDownloadRequest extends CommRequest {
	
}
