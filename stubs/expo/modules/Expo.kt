// Stand-in for Expo's activity delegate wrapper, application lifecycle, React host factory and
// modules package.
package expo.modules

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.ReactHost
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.runtime.ReactHostImpl
import com.facebook.react.uimanager.ViewManager
import expo.modules.kotlin.AppContext

class ReactActivityDelegateWrapper(
  activity: ReactActivity,
  isNewArchitectureEnabled: Boolean,
  private val delegate: ReactActivityDelegate,
) : ReactActivityDelegate(activity, delegate.mainComponentName) {
  /**
   * Ignores isNewArchitectureEnabled and forwards only onCreate; Expo's wrapper forwards the whole
   * lifecycle and notifies its lifecycle listeners.
   */
  override fun onCreate(savedInstanceState: Bundle?) = delegate.onCreate(savedInstanceState)
}

interface ApplicationLifecycleListener {
  fun onCreate(application: Application) {}

  fun onConfigurationChanged(newConfig: Configuration) {}
}

object ApplicationLifecycleDispatcher {
  /** The Expo packages' listeners; the app's own modules bring none. */
  val listeners = mutableListOf<ApplicationLifecycleListener>()

  fun onApplicationCreate(application: Application) = listeners.forEach { it.onCreate(application) }

  fun onConfigurationChanged(application: Application, newConfig: Configuration) =
    listeners.forEach { it.onConfigurationChanged(newConfig) }
}

object ExpoReactHostFactory {
  private var host: ReactHostImpl? = null

  /** One host per process, that is per application: each Robolectric test brings a new one. */
  fun getDefaultReactHost(context: Context, packageList: List<ReactPackage>): ReactHost =
    host?.takeIf { it.context === context } ?: ReactHostImpl(context, packageList).also { host = it }
}

/** Creates the modules that the app's ExpoModulesPackageList lists when the React host starts. */
class ExpoModulesPackage : ReactPackage {
  override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
    listOf(AppContext(reactContext, ExpoModulesPackageList.getModulesList()))

  /**
   * None here; Expo's package also supplies its modules' view managers.
   */
  override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager> = emptyList()
}
