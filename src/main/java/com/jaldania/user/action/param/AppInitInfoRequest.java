package com.jaldania.user.action.param;

import com.jaldania.user.net.CommRequest;

/**
 * 请求初始化基本信息
 */
public class AppInitInfoRequest extends CommRequest{
}
