// Stand-in for Expo's splash screen: a blank view until React's root view replaces it.
package expo.modules.splashscreen

import android.app.Activity
import android.view.View

/**
 * Only replaces the activity's content view, whereas Expo's version installs the Android splash
 * screen.
 */
object SplashScreenManager {
  fun registerOnActivity(activity: Activity) = activity.setContentView(View(activity))
}
