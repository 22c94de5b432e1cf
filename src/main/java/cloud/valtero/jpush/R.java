package cloud.valtero.jpush;

/**
 * Minimal generated file.
 */
public final class R {
  private R() {}
}
