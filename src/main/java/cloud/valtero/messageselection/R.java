package cloud.valtero.messageselection;

/**
 * Minimal generated file.
 */
public final class R {
  private R() {}
}
