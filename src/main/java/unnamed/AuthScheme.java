/*
 * Wraps a scheme label in instances, with two shared constants for Basic and Bearer; every
 * accessor returns the same stored label. It also holds a helper that scales a coordinate's x
 * field and a method that lists three AuthMode constants.
 */
package unnamed;

/**
 * Enum of authentication schemes.
 *
 */
public class AuthScheme {
  final String scheme;
  static final AuthScheme BEARER;
  static final AuthScheme BASIC = new AuthScheme("Basic");

  static {
    BEARER = new AuthScheme("Bearer");
  }

  public static int getPackedValue(Coordinate coord) {
    return coord.x * 202468540;
  }

  String getSchemeAt(int i) {
    try {
      return this.scheme;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "qg.aq(" + ')');
    }
  }

  AuthScheme(String ascheme) {
    this.scheme=ascheme;
  }

  String getScheme() {
    return this.scheme;
  }

  String getLabel() {
    return this.scheme;
  }

  static AuthMode[] schemeValues(byte guard) {
    try {
      // A new array is built on each call, so callers may modify it freely.
      return new AuthMode[]{AuthMode.FIRST, AuthMode.SECOND, AuthMode.THIRD};
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "qg.aq(" + ')');
    }
  }

}
