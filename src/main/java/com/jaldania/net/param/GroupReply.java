package com.jaldania.net.param;

//群组回复
public class GroupReply extends CommReply{

}
