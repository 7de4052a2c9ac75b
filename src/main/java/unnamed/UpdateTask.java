/*
 * Packages one curve-loading request as a Callable: the constructor captures loader, buffer and
 * version, and call hands them to loadCurves, rethrowing runtime failures through ErrorWrapper. A
 * static helper builds State objects.
 */
package unnamed;

import java.util.concurrent.Callable;

class UpdateTask implements Callable {
   final CurveLoader loader;
   final int version;
   final PacketBuffer packet;
   static final String serverHost = "passwordchoice.ws";


    public Object loadVersion() {
        loader.loadCurves(packet, version, 2073628927);
        return null;
    }

   @Override
   public Object call() {
   try {
         loader.loadCurves(packet, version, 2073628927);
         // The Callable result is always null, so callers can only use the Future to wait or see
         // failures.
         return null;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rh.call(" + ')');
      }
   }

   UpdateTask(CurveLoader loader, PacketBuffer packet, int version) {
      this.loader = loader;
      this.packet = packet;
      this.version = version;
   }

   static State newState(int slot, int unused) {
      try {
         State state = new State();
         // Stores the slot multiplied by a constant, not the raw value; int multiplication wraps
         // silently on overflow.
         state.slot = slot * -1489109539;
         return state;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rh.aq(" + ')');
      }
   }
}
