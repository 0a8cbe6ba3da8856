// Stand-in for the Flutter engine's FlutterActivity: a plain Activity, so that MainActivity compiles and starts.
package io.flutter.embedding.android;

public class FlutterActivity extends android.app.Activity {
}
