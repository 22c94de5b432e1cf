// Stand-in for React Native's MainReactPackage, with only its text view managers.
package com.facebook.react.shell

import com.facebook.react.ReactPackage
import com.facebook.react.ViewManagerOnDemandReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.facebook.react.views.text.ReactTextViewManager
import com.facebook.react.views.text.SelectableTextViewManager

class MainReactPackage : ReactPackage, ViewManagerOnDemandReactPackage {
  /**
   * None here; React Native's MainReactPackage supplies its core native modules.
   */
  override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = emptyList()

  override fun getViewManagerNames(reactContext: ReactApplicationContext) = listOf("RCTText", "RCTSelectableText")

  override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager> =
    getViewManagerNames(reactContext).mapNotNull { createViewManager(reactContext, it) }

  override fun createViewManager(reactContext: ReactApplicationContext, viewManagerName: String): ViewManager? =
    when (viewManagerName) {
      "RCTText" -> ReactTextViewManager()
      "RCTSelectableText" -> SelectableTextViewManager()
      else -> null
    }
}
