/*
 * Swaps the stock React Native text view managers for copies that rescale inline-view placeholders
 * in text. createViewManager takes the default manager for "RCTText" or "RCTSelectableText" from
 * MainReactPackage, then builds a new instance of its class by reflection with a callback. That
 * callback runs correctInlineViewFrames on a spannable, replacing each
 * TextInlineViewPlaceholderSpan with one whose size has been through toSp and then multiplied by
 * density.
 */
package cloud.valtero.fontfallback;

import android.os.Build;
import android.text.Spannable;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.facebook.react.ReactPackage;
import com.facebook.react.ViewManagerOnDemandReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.views.text.ReactTextViewManagerCallback;
import com.facebook.react.views.text.internal.span.TextInlineViewPlaceholderSpan;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class InlineViewTextPackage implements ReactPackage, ViewManagerOnDemandReactPackage {
  /**
   * createViewManagers reads these by index 0 and 1, so the list order and size must stay in step
   * with it.
   */
  private static final List<String> NAMES = Arrays.asList("RCTText", "RCTSelectableText");

  /**
   * Used only to obtain stock managers whose classes are then re-instantiated with the callback.
   */
  private final MainReactPackage defaults = new MainReactPackage();

  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    return Collections.emptyList();
  }

  @Override
  public List<String> getViewManagerNames(ReactApplicationContext reactContext) {
    return NAMES;
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    return Arrays.asList(
        createViewManager(reactContext, NAMES.get(0)),
        createViewManager(reactContext, NAMES.get(1))
    );
  }

  @Override
  public ViewManager createViewManager(
      ReactApplicationContext reactContext,
      String viewManagerName
  ) {
    // Names outside NAMES yield null rather than an exception.
    if (!NAMES.contains(viewManagerName)) {
      return null;
    }

    ViewManager manager = defaults.createViewManager(reactContext, viewManagerName);
    if (manager == null) {
      throw new IllegalStateException("Missing native text manager: " + viewManagerName);
    }

    // Needs a public constructor taking ReactTextViewManagerCallback on the manager's class;
    // otherwise the reflective failure is rethrown as IllegalStateException.
    try {
      return manager
          .getClass()
          .getConstructor(ReactTextViewManagerCallback.class)
          .newInstance((ReactTextViewManagerCallback) spannable -> correctInlineViewFrames(
              spannable,
              reactContext.getResources().getDisplayMetrics()
          ));
    } catch (ReflectiveOperationException exception) {
      throw new IllegalStateException(
          "Native text manager does not support a spannable callback",
          exception
      );
    }
  }

  private static void correctInlineViewFrames(
      Spannable spannable,
      DisplayMetrics metrics
  ) {
    // getSpans returns an array, so removing and adding spans inside the loop does not disturb the
    // iteration.
    TextInlineViewPlaceholderSpan[] originalSpans = spannable.getSpans(
        0,
        spannable.length(),
        TextInlineViewPlaceholderSpan.class
    );

    for (TextInlineViewPlaceholderSpan span : originalSpans) {
      int start = spannable.getSpanStart(span);
      int end = spannable.getSpanEnd(span);
      int flags = spannable.getSpanFlags(span);

      // With density 3 and scaledDensity 3.3, width 99 becomes ceil((100 / 3.3) * 3) = ceil(90.9)
      // = 91; a zero width stays zero.
      int widthPx =
          span.getWidth() == 0
              ? 0
              : (int) Math.ceil(toSp(span.getWidth() + 1, metrics) * metrics.density);
      // Height gets no +1 and is rounded: 66 gives (66 / 3.3) * 3 = 60.
      int heightPx = Math.round(toSp(span.getHeight(), metrics) * metrics.density);

      // The new span keeps the old range, flags and react tag.
      spannable.removeSpan(span);
      spannable.setSpan(
          new TextInlineViewPlaceholderSpan(span.getReactTag(), widthPx, heightPx),
          start,
          end,
          flags
      );
    }
  }

  /**
   * Before API 34 this divides by scaledDensity; from API 34, deriveDimension does the conversion.
   */
  private static float toSp(float pixels, DisplayMetrics metrics) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
      return TypedValue.deriveDimension(TypedValue.COMPLEX_UNIT_SP, pixels, metrics);
    }

    return pixels / metrics.scaledDensity;
  }
}
