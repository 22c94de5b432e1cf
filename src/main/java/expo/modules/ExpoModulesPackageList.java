/*
 * Supplies the module classes that ExpoModulesPackage hands to AppContext, which creates each
 * through its no-argument constructor and keys it by its definition's Name.
 */
package expo.modules;

import cloud.valtero.fontfallback.FontFallbackModule;
import cloud.valtero.messageselection.MessageSelectionModule;
import expo.modules.kotlin.modules.Module;

import java.util.Arrays;
import java.util.List;

/**
 * The app's own Expo modules, as Expo's tooling lists them from each module's
 * expo-module.config.json.
 */
public final class ExpoModulesPackageList {
  private ExpoModulesPackageList() {
  }

  public static List<Class<? extends Module>> getModulesList() {
    return Arrays.asList(FontFallbackModule.class, MessageSelectionModule.class);
  }
}
