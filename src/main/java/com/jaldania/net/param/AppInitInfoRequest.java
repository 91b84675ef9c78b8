package com.jaldania.net.param;

/**
 * 请求初始化基本信息
 */
public class AppInitInfoRequest extends CommRequest{
}
