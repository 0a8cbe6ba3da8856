/*
 * Declares an Android activity whose empty body inherits all behavior from Flutter's
 * FlutterActivity.
 */
package com.tellemex.cloudtvapp

import io.flutter.embedding.android.FlutterActivity

class MainActivity : FlutterActivity() {



}
