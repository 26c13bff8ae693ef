// Replaces AndroidX's profile installer start-up initializer; DispatchRunnable kind 1 schedules its install.
package androidx.profileinstaller;

public final class ProfileInstallerInitializer {
}
