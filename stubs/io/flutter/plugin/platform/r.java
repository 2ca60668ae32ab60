/*
 * Stand-in for a class of Flutter's platform-view support (outside code): e(boolean) is the one
 * call the plug-in makes on it, and what it does belongs to the engine.
 */
package io.flutter.plugin.platform;

public interface r {
    void e(boolean value);
}
