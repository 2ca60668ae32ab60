/*
 * Stand-in for Flutter's FlutterJNI (outside code), the bridge to the native engine. No native
 * engine runs here, so the font manager prefetch has nothing to do.
 */
package io.flutter.embedding.engine;

public class FlutterJNI {
    public void prefetchDefaultFontManager() {
    }
}
