/*
 * An empty final class with no members, state or behavior.
 */
package com.jaldania.screen;

public final class PlaceholderHolder {
}
