package com.jaldania.net.param;

/**
 * Declares no fields of its own, so only what CommRequest holds is sent.
 */
public class UserInfoDownloadRequest extends CommRequest {
	
}
