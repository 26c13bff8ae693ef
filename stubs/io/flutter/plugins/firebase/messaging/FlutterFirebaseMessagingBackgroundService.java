// Replaces the Firebase Messaging plugin's background service; it holds the executor for the background isolate.
package io.flutter.plugins.firebase.messaging;

public final class FlutterFirebaseMessagingBackgroundService {
    public static BackgroundExecutor v;
}
