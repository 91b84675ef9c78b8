package com.jaldania.user.action.param;

import com.jaldania.user.net.CommRequest;

/**
 * 检查app更新类
 */
public class AppVersionRequest extends CommRequest {
}
