/*
 * Only the two-argument w is overridden; every other LoggingDelegate call, including w with a
 * Throwable, reaches the wrapped delegate through Kotlin's interface delegation.
 */
package cloud.valtero.chat

import com.facebook.common.logging.FLogDefaultLoggingDelegate
import com.facebook.common.logging.LoggingDelegate

/**
 * Passes every FLog message on to Fresco's default delegate, except the warning that WrappingUtils
 * logs for each drawable it can't round: React Native's images ask for rounding with radius 0, so
 * vector and XML drawables raise it while nothing needs rounding.
 */
class KnownDrawableLoggingDelegate private constructor(
  private val delegate: LoggingDelegate,
) : LoggingDelegate by delegate {
  constructor() : this(FLogDefaultLoggingDelegate.getInstance())

  override fun w(tag: String, msg: String) {
    // Tag and message prefix must both match, so any other WrappingUtils warning still passes.
    if (tag == "WrappingUtils" && msg.startsWith("Don't know how to round that drawable: ")) return
    delegate.w(tag, msg)
  }
}
