/* Binds the plug-in to the Flutter engine it runs in. */
package app.flutter;

import io.flutter.embedding.engine.FlutterJNI;

public final class FlutterBinding {
    public final Engine engine;

    public FlutterBinding(Engine engine) {
        this.engine = engine;
    }

    /** The engine, reached through its native bridge. */
    public static final class Engine {
        public final FlutterJNI flutterJni;

        public Engine(FlutterJNI flutterJni) {
            this.flutterJni = flutterJni;
        }
    }
}
