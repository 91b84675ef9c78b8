/*
 * Declares no members; a reply carries only state inherited from com.jaldania.user.net.CommReply.
 */
package com.jaldania.user.action.param;

import com.jaldania.user.net.CommReply;

public class DeviceInfoUploadReply extends CommReply {

}
