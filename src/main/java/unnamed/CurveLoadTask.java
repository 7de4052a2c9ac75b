/*
 * Applies a stored correction curve to a float buffer, and runs a slice of curve jobs as one
 * Callable. applyCurve first rebuilds each point's y from a prediction between its neighbours plus
 * a coded delta, marking which points count. It then draws line segments between the active points
 * into the output buffer. Any samples past the last drawn point are scaled by one gain. The job
 * slice covers indexes workStart inclusive to workEnd exclusive of a shared job array.
 */
package unnamed;

import java.util.concurrent.Callable;

class CurveLoadTask implements Callable {
   final CurveLoader loader;
   final int workStart;
   final CurveJob[] curveLoadJobs;
   final int workEnd;
   public static final int BATCH_SIZE = 1280;
   public static final int WORK_UNIT = 17;

   /**
    * Runs the same half-open slice as call(), but any RuntimeException passes through as is; it
    * always returns null.
    */
   public static Object runJobs(CurveLoadTask curveLoadTask) {
      for (int i = curveLoadTask.workStart; i < curveLoadTask.workEnd; ++i) {
         curveLoadTask.curveLoadJobs[i].call();
      }

      return null;
   }

   /**
    * Decodes point ys in place, then renders into out up to index end. Points 0 and 1 are always
    * active. Each later point is predicted from two neighbours that lowNeighbor and highNeighbor
    * pick among the xs. Its stored y is read as a delta: zero deactivates the point and takes the
    * prediction, small odd or even values step down or up, and values at or past twice the smaller
    * margin are taken more directly.
    */
   public static void applyCurve(CurveState cur, float[] out, int end) {
      int length = cur.curve.points.length;
      int range = HitInfo.ranges[cur.curve.multiplier - 1];
      boolean[] active = cur.active;
      boolean set = true;
      active[1] = set;
      cur.active[0] = set;

      for(int i = 2; i < length; ++i) {
         int low = cur.curve.lowNeighbor(cur.xs, i);
         int high = cur.curve.highNeighbor(cur.xs, i);
         int predicted = cur.curve.predict(cur.xs[low], cur.ys[low], cur.xs[high], cur.ys[high], cur.xs[i]);
         int value = cur.ys[i];
         // The margins are the distances from the prediction to 0 and to range. With range 30 and
         // predicted 10, headroom is 20, room is 10 and limit is 20.
         int headroom = range - predicted;
         int room = predicted;
         if(headroom < predicted) {
            room = headroom;
         }

         int limit = room << 1;
         if(0 != value) {
            boolean[] flags = cur.active;
            boolean mark = true;
            flags[low] = mark;
            flags[high] = mark;
            cur.active[i] = mark;
            // The delta is past both sides' reach. With headroom above predicted the result is the
            // raw value, e.g. 25 stays 25. Otherwise it counts down from the top: with range 30
            // and predicted 25, value 12 gives 25-12+5-1 = 17.
            if(value >= limit) {
               if(headroom > predicted) {
                  value -= predicted;
                  cur.ys[i] = predicted + value;
               } else {
                  cur.ys[i] = predicted - value + headroom - 1;
               }
               continue;
            }

            // odd values step down, even values step up
            if(0 != (value & 1)) {
               cur.ys[i] = predicted - (value + 1) / 2;
               continue;
            }

            cur.ys[i] = predicted + value / 2;
            continue;
         }

         cur.active[i] = false;
         cur.ys[i] = predicted;
      }

      // Sorting must come after decoding, because decoding reads xs by neighbour index in their
      // stored order.
      cur.sortPoints(0, length - 1, -1176912188);

      int lastX = 0;
      // ys are scaled by the multiplier before drawing. lastY also serves below as an index into
      // HitInfo.gains.
      int lastY = cur.curve.multiplier * cur.ys[0];

      for(int i = 1; i < length; ++i) {
         if(cur.active[i]) {
            int x = cur.xs[i];
            int y = cur.curve.multiplier * cur.ys[i];
            cur.curve.renderLine(lastX, lastY, x, y, out, end);
            // Once a segment reaches end, the rest of the buffer is already covered, so the tail
            // gain is skipped.
            if(x >= end) {
               return;
            }

            lastX = x;
            lastY = y;
         }
      }

      // The tail from the last active x up to end is scaled by the gain of the last drawn level.
      float gain = HitInfo.gains[lastY];

      for(int i = lastX; i < end; ++i) {
         out[i] *= gain;
      }

   }

   public static CurveType[] getCurveTypes(int check) {
      try {
         // A new four-element array is built on each call, so callers may change it freely.
         return new CurveType[]{CurveType.LINEAR, CurveType.EASE_IN, CurveType.EASE_OUT, CurveType.SMOOTH};
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rx.aq(" + ')');
      }
   }

   /**
    * Calls each job in [workStart, workEnd) in order. A RuntimeException is rethrown through
    * ErrorWrapper.wrap with a tag, and the result is null.
    */
   @Override
   public Object call() {
      try {
         for(int i = this.workStart; i < this.workEnd; ++i) {
            this.curveLoadJobs[i].call();
         }

         return null;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rx.call(" + ')');
      }
   }

   public static int getIndex(Frame frame) {
      return -1815244554 * frame.index;
   }

   /**
    * The job array is stored as given and shared with whoever built it.
    */
   CurveLoadTask(CurveLoader loader, int workStart, int workEnd, CurveJob[] curveLoadJobs) {
      this.loader = loader;
      this.workStart = workStart;
      this.workEnd = workEnd;
      this.curveLoadJobs = curveLoadJobs;
   }
}
