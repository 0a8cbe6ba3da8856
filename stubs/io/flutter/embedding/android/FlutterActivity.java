// Stand-in for the Flutter engine's activity: a plain Activity, so that MainActivity runs.
package io.flutter.embedding.android;

public class FlutterActivity extends android.app.Activity {
}
