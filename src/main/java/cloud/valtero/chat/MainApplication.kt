/*
 * Sets up the application-wide React Native host and startup. Autolinked packages are used, with
 * InlineViewTextPackage placed first. A custom FLog logging delegate and the release level are set
 * before React Native loads. Expo's lifecycle dispatcher is then told about creation and
 * configuration changes.
 */
package cloud.valtero.chat

import android.app.Application
import android.content.res.Configuration
import cloud.valtero.fontfallback.InlineViewTextPackage
import com.facebook.common.logging.FLog
import com.facebook.react.PackageList
import com.facebook.react.ReactApplication
import com.facebook.react.ReactHost
import com.facebook.react.ReactNativeApplicationEntryPoint.loadReactNative
import com.facebook.react.common.ReleaseLevel
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import expo.modules.ApplicationLifecycleDispatcher
import expo.modules.ExpoReactHostFactory

class MainApplication : Application(), ReactApplication {

  /**
   * Built lazily on first access, with the manual package inserted at index 0 so it comes before
   * the autolinked ones.
   */
  override val reactHost: ReactHost by lazy {
    ExpoReactHostFactory.getDefaultReactHost(
      context = applicationContext,
      packageList =
        PackageList(this).packages.apply {
          // Packages that cannot be autolinked yet can be added manually here
          add(0, InlineViewTextPackage())
        },
    )
  }

  override fun onCreate() {
    super.onCreate()
    FLog.setLoggingDelegate(KnownDrawableLoggingDelegate())
    // valueOf("STABLE") is used, and if the name has no match the IllegalArgumentException falls
    // back to STABLE.
    DefaultNewArchitectureEntryPoint.releaseLevel = try {
      ReleaseLevel.valueOf("stable".uppercase())
    } catch (e: IllegalArgumentException) {
      ReleaseLevel.STABLE
    }
    // Runs after the release level is set, so loading uses it, and before Expo's creation
    // callback.
    loadReactNative(this)
    ApplicationLifecycleDispatcher.onApplicationCreate(this)
  }

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    ApplicationLifecycleDispatcher.onConfigurationChanged(this, newConfig)
  }
}
