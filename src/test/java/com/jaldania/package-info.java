/**
 * The app's tests. Conscrypt is off: the JDK's own TLS serves the backend stand-in and the app's HTTPS.
 */
@ConscryptMode(ConscryptMode.Mode.OFF)
package com.jaldania;

import org.robolectric.annotation.ConscryptMode;
