package cloud.valtero.fontfallback;

public final class R {
  private R() {
  }
}
