/*
 * Reply type with no fields of its own; it carries only what CommReply holds.
 */
package com.jaldania.net.param;

public class WallpaperSetScreenedReply extends CommReply {
}
