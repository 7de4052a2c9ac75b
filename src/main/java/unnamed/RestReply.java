/*
 * Wraps a REST reply that is either already resolved to text or still pending as a Future expected
 * to yield a TextResponse. A reply counts as resolved unless text is null and a future is present.
 * Every setter turns null into an empty string, then cancels and drops the future, so a reply
 * resolved that way never goes back to pending. The fetch methods share one path: resolved text is
 * wrapped in a new TextResponse, an unfinished future gives null, and a finished future is read,
 * with any failure logged and stored as the text.
 */
package unnamed;

import java.util.concurrent.Future;

/**
 * Asynchronous REST request reply.
 *
 */
public class RestReply {
  /**
   * Resolved body; once non-null, the reply counts as resolved whatever the future holds.
   */
  String text;
  /**
   * Pending source of the reply, read with get and cast to TextResponse once done; set to null
   * after a setter cancels it.
   */
  Future future;
  public static String textOf(RestReply reply) {
    if (reply == null)
      return reply.getBody();
    return reply.text;
  }

  public boolean isUnset() {
    // True when text is present or no future exists, the same condition isValid tests.
    return null!=text||null==future;
  }

  public static void setText(RestReply reply, String text) {
    if (reply == null)
      reply.isUnsetState();
    String value = text;
    // Turning null into an empty string makes text non-null, so the reply is resolved after this
    // call.
    if (null==value) {
      value = "";
    }

    reply.text=value;
    if (reply.future!=null) {
      // Cancelling with true may interrupt a running task; clearing the field stops later checks
      // from consulting a stale future.
      reply.future.cancel(true);
      reply.future=null;
    }

  }

  RestReply(String text) {
    // Passes guard 12, so a null argument becomes an empty string and the reply starts resolved
    // with no future.
    setTextChecked(this, text, (byte) 12);
  }

  public final String getText(int guard) {
    try {
      return this.text;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "qf.aq(" + ')');
    }
  }

  public final TextResponse awaitReply(int guard) {
    try {
      if (isValid(this, 550374698)) {
        // Callers must pass a guard below 652276121; otherwise both the resolved path and the
        // not-yet-done path throw.
        if (guard >= 652276121)
          throw new IllegalStateException();
        return new TextResponse(this.text);
      }

      if (!checkDone(this, (byte) -14)) {
        if (guard >= 652276121)
          throw new IllegalStateException();
        return null;
      }

      try {
        // checkDone has already seen isDone return true, so get returns at once instead of
        // blocking.
        return (TextResponse) this.future.get();
      } catch (Exception cause) {
        // Any failure, whether an ExecutionException, a CancellationException or a
        // ClassCastException from the cast, is stored as text, so later calls return this message
        // without reading the future again.
        String message = "Error retrieving REST request reply";
        System.err.println(message + "\r\n" + cause);
        setTextChecked(this, message, (byte) 12);
        return new TextResponse(message);
      }
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "qf.aj(" + ')');
    }
  }

  public final String getTextValue() {
    return this.text;
  }

  public final boolean isReady() {
    if (isValid(this, 550374698))
      return true;
    else
      return this.future.isDone();
  }

  /**
   * Leaves text null; a null future therefore leaves both fields null, which isValid treats as
   * resolved, and the fetch methods then build a TextResponse from null text.
   */
  RestReply(Future future) {
    this.future=future;
  }

  /**
   * Returns false only when text is null and a future is set, for example right after the Future
   * constructor, until a setter or a failed fetch stores text. While text is null, any guard other
   * than 550374698 throws, and ErrorWrapper wraps the exception.
   */
  public static boolean isValid(RestReply r, int guard) {
    if (r == null)
      return r.isValidState(guard);
    try {
      if (null==r.text) {
        if (guard!=550374698)
          throw new IllegalStateException();

        if (r.future!=null) {
          return false;
        } else if (guard!=550374698)
          throw new IllegalStateException();
      }

      return true;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "qf.ae(" + ')');
    }
  }

  void setTextField(String string) {
    if (null==string) {
      string = "";
    }

    this.text=string;
    if (this.future!=null) {
      this.future.cancel(true);
      this.future=null;
    }
  }

  public static TextResponse fetchReply(RestReply reply) {
    if (reply == null)
      return reply.getReplyNow();
    if (isValid(reply, 550374698))
      return new TextResponse(reply.text);
    if (!checkDone(reply, (byte) -69))
      return null;
    try {
      return (TextResponse) reply.future.get();
    } catch (Exception cause) {
      String s = "Error retrieving REST request reply";
      System.err.println(s + "\r\n" + cause);
      setTextChecked(reply, s, (byte) 12);
      return new TextResponse(s);
    }
  }

  static void lerpPosition(Coordinate from, Coordinate to, float t, Coordinate out, int guard) {
    try {
      // Clamps t to the range 0..1 and truncates each step toward zero: from x 10 to x 20 with t
      // 0.25 gives 10 + (int) 2.5 = 12, and t 1.5 lands exactly on the target.
      float clamped = Math.max(0.0F, Math.min(t, 1.0F));
      int dx = to.getX(635934890) - from.getX(224975126);
      int dy = to.getY(1817029535) - from.getY(1869027213);
      out.setPositionChecked(from.getX(94320043) + (int) (dx * clamped), from.getY(1645278702) + (int) (dy * clamped), (byte) 40);
      // The plane is interpolated the same way, adding clamped times MathUtils.difference of the
      // two getXOf values to the start getXOf value.
      int planeOffset = (int) (clamped * MathUtils.difference(Coordinate.getXOf(from, -1612875825), Coordinate.getXOf(to, 1284752895), -827118179));
      out.setPlane(Coordinate.getXOf(from, -389026382) + planeOffset, 2102927572);
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "qf.aq(" + ')');
    }
  }

  public boolean isUnsetState() {
    return null!=this.text||null==this.future;
  }

  public final boolean isFinished() {
    if (isValid(this, 550374698))
      return true;
    else
      return this.future.isDone();
  }

  public static TextResponse fetchReplyChecked(RestReply r) {
    if (r == null) {
      r.getBody();
    }

    if (isValid(r, 550374698))
      return new TextResponse(r.text);
    if (!checkDone(r, (byte) -86))
      return null;
    try {
      return (TextResponse) r.future.get();
    } catch (Exception cause) {
      String s = "Error retrieving REST request reply";
      System.err.println(s + "\r\n" + cause);
      setTextChecked(r, s, (byte) 12);
      return new TextResponse(s);
    }
  }

  public final String getTextCopy() {
    return this.text;
  }

  /**
   * Guard 12 is required when s is null or a future is pending; any other value throws
   * IllegalStateException, and ErrorWrapper wraps it.
   */
  public static void setTextChecked(RestReply r, String s, byte guard) {
    if (r == null) {
      r.setTextInternal(s, guard);
    } else {
      try {
        String value = null;
        if (null==s) {
          if (guard != 12)
            throw new IllegalStateException();

          value = "";
        } else {
          value = s;
        }

        r.text=value;
        if (r.future!=null) {
          if (guard!=12)
            throw new IllegalStateException();

          r.future.cancel(true);
          r.future=null;
        }

      } catch (RuntimeException e) {
        throw ErrorWrapper.wrap(e, "qf.ah(" + ')');
      }
    }
  }

  public final TextResponse getReply() {
    if (isValid(this, 550374698)) {
      return new TextResponse(this.text);
    }

    if (!checkDone(this, (byte) -85))
      return null;

    try {
      return (TextResponse) this.future.get();
    } catch (Exception cause) {
      String s = "Error retrieving REST request reply";
      System.err.println(s + "\r\n" + cause);
      setTextChecked(this, s, (byte) 12);
      return new TextResponse(s);
    }
  }

  public final TextResponse getReplyNow() {
    if (isValid(this, 550374698))
      return new TextResponse(this.text);

    if (!checkDone(this, (byte) -78))
      return null;

    try {
      return (TextResponse) this.future.get();
    } catch (Exception cause) {
      String s = "Error retrieving REST request reply";
      System.err.println(s + "\r\n" + cause);
      setTextChecked(this, s, (byte) 12);
      return new TextResponse(s);

    }
  }

  public final boolean isComplete() {
    if (isValid(this, 550374698))
      return true;
    else
      return this.future.isDone();
  }

  /**
   * For a resolved reply only a negative guard returns true, while a guard of zero or more throws;
   * every call to this method in this class passes a negative byte.
   */
  public static boolean checkDone(RestReply r, byte guard) {
    if (r == null)
      r.isDoneFlagged(guard);

    try {
      if (isValid(r, 550374698)) {
        if (guard>=0)
          throw new IllegalStateException();

        return true;
      } else {
        return r.future.isDone();
      }
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "qf.az(" + ')');
    }
  }

  public static void resetText(RestReply r, String s) {
    if (r == null)
      r.isReady();
    String value = s;
    if (null==s)
      value = "";

    r.text=value;
    if (r.future!=null) {
      r.future.cancel(true);
      r.future=null;
    }

  }

  void setTextInternal(String s, byte guard) {
    try {
      String value = null;
      if (null==s) {
        if (guard!=12)
          throw new IllegalStateException();

        value = "";
      } else {
        value = s;
      }

      this.text=value;
      if (this.future!=null) {
        if (guard != 12) {
          throw new IllegalStateException();
        }

        this.future.cancel(true);
        this.future=null;
      }

    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "qf.ah(" + ')');
    }
  }

  public boolean isValidState(int n) {
    try {
      if (null==this.text) {
        if (n!=550374698)
          throw new IllegalStateException();

        if (this.future!=null)
          return false;
        else if (n!=550374698)
          throw new IllegalStateException();

      }
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "qf.ae(" + ')');
    }
    return true;
  }

  public final boolean isDoneFlagged(byte guard) {
    try {
      if (isValid(this, 550374698)) {
        if (guard>=0) {
          throw new IllegalStateException();
        }
        return true;
      } else {
        return this.future.isDone();
      }
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "qf.az(" + ')');
    }
  }

  public final String getBody() {
    return this.text;
  }
}
