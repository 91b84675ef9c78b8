package com.jaldania.net.param;

/**
 * ClassName: AppVersionRequest. <br/>
 */
public class AppVersionRequest extends CommRequest {
}
