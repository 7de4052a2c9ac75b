/*
 * Models five HTTP methods as constants, each holding a numeric id, its name, a safe flag and a
 * hasBody flag. Only GET is safe and has no body; POST, PUT, PATCH and DELETE are unsafe and carry
 * a body. The id is stored multiplied by a constant and read back through the IdentifiedEnum
 * getters with another multiplier. A static helper hashes a character sequence from mapped
 * character codes.
 */
package unnamed;

public class HttpMethod implements IdentifiedEnum {
  boolean hasBody;
  public static final HttpMethod GET;
  public static final HttpMethod POST = new HttpMethod(0, "POST", false, true);
  static final HttpMethod PATCH;
  static final HttpMethod DELETE;
  int methodId;
  String methodName;
  boolean safe;
  static final HttpMethod PUT;


  boolean hasBodyFlag(int check) {
    try {
      return this.hasBody;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "pf.az(" + ')');
    }
  }

  boolean isSafeFlag(byte check) {
    try {
      return this.safe;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "pf.aq(" + ')');
    }
  }

  public String getNameChecked(int check) {
    try {
      return this.methodName;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "pf.ae(" + ')');
    }
  }

  boolean isIdempotent() {
    return this.safe;
  }

  @Override
  public int getMethodIdChecked(int check) {
    try {
      return -1303743709 * this.methodId;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "pf.ah(" + ')');
    }
  }

  @Override
  public int getMethodIdValue() {
    return -1303743709 * this.methodId;
  }

  // 31-based hash over the mapped character codes.
  public static int hashString(CharSequence sequence, int check) {
    // A null sequence throws from length(), and the exception is rethrown wrapped.
    try {
      int length = sequence.length();
      int hash = 0;

      for(int i = 0; i < length; ++i) {
        // The check sits inside the loop, so a wrong check throws only for a non-empty sequence;
        // an empty one returns 0.
        if (check != 1086968845) {
          throw new IllegalStateException();
        }

        char c = sequence.charAt(i);
        // (hash << 5) - hash equals hash * 31 in wrapping int arithmetic. For example, mapped
        // codes 1 then 2 give 1, then 1 * 31 + 2 = 33.
        hash = (hash << 5) - hash + TextUtil.charToCode(c, 184881789);
      }

      return hash;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "pf.ab(" + ')');
    }
  }

  boolean isSafeMethod() {
    return this.safe;
  }

  public String getMethodName() {
    return this.methodName;
  }

  static {
    GET = new HttpMethod(1, "GET", true, false);
    PUT = new HttpMethod(2, "PUT", false, true);
    PATCH = new HttpMethod(3, "PATCH", false, true);
    DELETE = new HttpMethod(4, "DELETE", false, true);
  }

  HttpMethod(int id, String methodName, boolean safe, boolean hasBody) {
    // The id is kept multiplied by a constant, so code reading methodId directly does not see 0 to
    // 4.
    this.methodId = id * 1069831307;
    this.methodName = methodName;
    this.safe = safe;
    this.hasBody = hasBody;
  }

  boolean bodyAllowed() {
    return this.hasBody;
  }
}
