/*
 * Evaluates keyed animation curves: a time is matched to a key segment, and that segment is held,
 * stepped, or turned into cubic coefficients cached on the AnimSequence. Segments on sequences
 * with hasLinks go through setupCurve, which normalises and repairs Bézier control points, and
 * then solveCurveValue, which inverts the time cubic and evaluates the value cubic; other segments
 * use a direct cubic in elapsed time. Times before the first or after the last key go to
 * evaluatePeriodic unless the mode is CONSTANT; it folds them back into the key range,
 * extrapolates or offsets them, and re-enters interpolateYAlt. The coefficient fields, dirty,
 * changed, rangeStart and rangeEnd are shared state, so coefficients must be built before the
 * evaluators read them.
 */
package unnamed;

public class CurveMath {
   /**
    * Normalised first x control when the x controls sit at thirds of the span; with points 0, 1/3,
    * 2/3 and 1 the time cubic reduces to x(t) = t.
    */
   static final float ONE_THIRD = 0.33333334F;
   /**
    * Normalised second x control of that evenly spaced case; it equals the literal that setupCurve
    * compares against when setting changed.
    */
   static final float TWO_THIRDS = 0.6666667F;
   public static final float DOUBLE_EPSILON;
   /**
    * Gap between 1.0F and the next float, about 1.19e-7; setupCurve uses it as the margin that
    * pushes repaired controls strictly inside the allowed region.
    */
   public static final float EPSILON = Math.ulp(1.0F);
   public static final int SUBDIVISION_COUNT = 12;
   public static final int CURVE_KIND = 71;
   static int[] scratchIndices;
   /**
    * First-control value at which the boundary quadratic in setupCurve has a zero discriminant:
    * with c0 = 4/3, (c0 - 2)^2 - 4(c0 - 1)^2 = 4/9 - 4/9 = 0, so the only boundary root is c1 =
    * 1/3.
    */
   static final float FOUR_THIRDS = 1.3333334F;

   static {
      // The block comes after EPSILON's initializer in textual order, so EPSILON already holds
      // ulp(1) here; an initializer on DOUBLE_EPSILON's own declaration would run before EPSILON
      // is set.
      DOUBLE_EPSILON = 2.0F * EPSILON;
   }

   // Normalises the x control points, clamps them so the time curve stays monotonic,
   // and stores the cubic coefficients of both axes on the sequence.
   static void setupCurve(AnimSequence sequence, float startX, float controlX1, float controlX2, float endX, float startY, float controlY1, float controlY2, float endY) {
      if (null == sequence) {
         return;
      } else {
         float width = endX - startX;
         // A zero-width span returns before any division, leaving the sequence's range and
         // coefficients as they were.
         if (0.0F == width) {
            return;
         } else {
            float offset1 = controlX1 - startX;
            float offset2 = controlX2 - startX;
            // Controls become fractions of the span: startX 0, controls 1 and 2 and endX 3 give
            // 1/3 and 2/3.
            float[] controls = new float[]{offset1 / width, offset2 / width};
            // changed is true only for exactly evenly spaced controls, and solveCurveValue then
            // uses the x fraction as the curve parameter instead of finding roots. Float equality
            // means a near-third such as 0.3333333 leaves it false.
            sequence.changed = 0.33333334F == controls[0] && controls[1] == 0.6666667F;
            // The unclamped controls are kept so the y controls can later be rescaled by the same
            // factor as any x change.
            float originalControl1 = controls[0];
            float originalControl2 = controls[1];
            // Values past their own endpoint are clamped first: a first control before the start
            // goes to 0, a second one past the end goes to 1.
            if (controls[0] < 0.0F) {
               controls[0] = 0.0F;
            }

            if (controls[1] > 1.0F) {
               controls[1] = 1.0F;
            }

            // Only a first control past the end, or a second one before the start, needs the
            // monotonicity repair below.
            if (controls[0] > 1.0F || controls[1] < 0.0F) {
               // The second control is measured as a distance from the end, so both values count
               // inward from their own endpoint and the symmetric region test below treats the
               // pair alike.
               controls[1] = 1.0F - controls[1];
               if (controls[0] < 0.0F) {
                  controls[0] = 0.0F;
               }

               if (controls[1] < 0.0F) {
                  controls[1] = 0.0F;
               }

               // The test expands to c0^2 + c0*c1 + c1^2 - 2*c0 - 2*c1 + 1 > -EPSILON; the pair
               // changes only when one value exceeds 1 and lies on or outside the curve where that
               // quadratic is 0. For example c0 = 1.2, c1 = 0 gives 1.44 - 2.4 + 1 = 0.04, so it
               // is repaired.
               if ((controls[0] > 1.0F || controls[1] > 1.0F) && 1.0F + ((controls[1] + (controls[0] - 2.0F)) * controls[0] + controls[1] * (controls[1] - 2.0F)) + EPSILON > 0.0F) {
                  float linearTerm;
                  // Below 4/3 the boundary has real c1 roots for the current c0, so only c1 moves;
                  // at or beyond it both values are reset to just inside the tangent point (4/3,
                  // 1/3).
                  if (EPSILON + controls[0] < 1.3333334F) {
                     linearTerm = controls[0] - 2.0F;
                     float shifted = controls[0] - 1.0F;
                     // Roots of c1^2 + (c0 - 2)*c1 + (c0 - 1)^2 = 0, the boundary solved for c1.
                     // With c0 = 1.2: linearTerm = -0.8, shifted = 0.2, root = sqrt(0.64 - 0.16) ≈
                     // 0.693, giving bounds ≈ 0.746 and ≈ 0.054.
                     float root = (float)Math.sqrt((double)(linearTerm * linearTerm - 4.0F * shifted * shifted));
                     float bound = (-linearTerm + root) * 0.5F;
                     // c1 moves EPSILON inside whichever bound it crosses: in the c0 = 1.2
                     // example, c1 = 0 is below 0.054 and becomes about 0.054 + EPSILON, while a
                     // value between the bounds stays as it is.
                     if (EPSILON + controls[1] > bound) {
                        controls[1] = bound - EPSILON;
                     } else {
                        bound = (-linearTerm - root) * 0.5F;
                        if (controls[1] < EPSILON + bound) {
                           controls[1] = EPSILON + bound;
                        }
                     }
                  } else {
                     controls[0] = 1.3333334F - EPSILON;
                     controls[1] = 0.33333334F - EPSILON;
                  }
               }

               // Turns the second control back into a fraction from the start before it is
               // compared with its original.
               controls[1] = 1.0F - controls[1];
            }

            float diff0;
            // When the first control moved, its y offset from startY is scaled by new over old,
            // keeping the handle's direction: an original of 1.5 reset to just under 4/3 scales
            // the offset by about 0.889. An original of exactly 0 skips the scaling, so no
            // division by zero occurs.
            if (controls[0] != originalControl1) {
               diff0 = startX + width * controls[0];
               if (0.0F != originalControl1) {
                  controlY1 = startY + (controlY1 - startY) * controls[0] / originalControl1;
               }
            }

            if (controls[1] != originalControl2) {
               diff0 = width * controls[1] + startX;
               // The second handle is scaled the same way, measured back from endY with distances
               // 1 - c1; an original of exactly 1 is left unscaled.
               if (1.0F != originalControl2) {
                  controlY2 = endY - (endY - controlY2) * (1.0F - controls[1]) / (1.0F - originalControl2);
               }
            }

            // rangeStart and rangeEnd keep the unnormalised x span so solveCurveValue can turn a
            // time back into a 0..1 fraction.
            sequence.rangeStart = startX;
            sequence.rangeEnd = endX;
            // The time cubic has endpoints 0 and 1, so x(t) runs from 0 to 1 in normalised units.
            setCoefficients(0.0F, controls[0], controls[1], 1.0F, sequence);
            // Value cubic in power form from forward differences, lowest power in yCoeff0: yCoeff1
            // = 3*d0, yCoeff2 = 3*(d1 - d0), yCoeff3 = d2 - 2*d1 + d0. Points 0, 1, 1, 0 give 3t -
            // 3t^2.
            diff0 = controlY1 - startY;
            float diff1 = controlY2 - controlY1;
            float diff2 = endY - controlY2;
            float secondDiff = diff1 - diff0;
            sequence.yCoeff3 = diff2 - diff1 - secondDiff;
            sequence.yCoeff2 = secondDiff + secondDiff + secondDiff;
            sequence.yCoeff1 = diff0 + (diff0 + diff0);
            sequence.yCoeff0 = startY;
         }
      }
   }

   /**
    * Evaluates the sequence at a time. An empty sequence yields 0. Times outside the keys use the
    * constant mode or evaluatePeriodic. Inside the keys, the segment found by findFrame is held,
    * stepped, or interpolated.
    */
   static float interpolateY(AnimSequence sequence, float time) {
      if (null != sequence) {
         // getSize is used here as the key count; zero keys return 0 before frames is indexed.
         if (AnimSequence.getSize(sequence, (byte)106) == 0) {
            return 0.0F;
         } else if (time < -1030277285 * sequence.frames[0].time) {
            if (AnimInterpolation.CONSTANT == sequence.keyStartIndex) {
               return sequence.frames[0].value;
            } else {
               return evaluatePeriodic(sequence, time, true);
            }
         } else if (time > sequence.frames[AnimSequence.getSize(sequence, (byte)40) - 1].time * 860707437) {
            if (AnimInterpolation.CONSTANT == sequence.linkData) {
               return sequence.frames[AnimSequence.getSize(sequence, (byte)68) - 1].value;
            } else {
               return evaluatePeriodic(sequence, time, false);
            }
         } else if (sequence.looping) {
            return sequence.frames[0].value;
         } else {
            // The key findFrame returns is the segment start and its next key the segment end; a
            // null result yields 0.
            CurveKey frame = sequence.findFrame(time, 1450316244);
            boolean hold = false;
            boolean stepped = false;
            if (frame != null) {
               float position;
               // Both tangents 0 mark a hold and both Float.MAX_VALUE mark a step; the hold test
               // runs first, so a key falls into at most one of them.
               if (0.0F == frame.tangentIn && 0.0F == frame.tangentOut) {
                  hold = true;
               } else if (frame.tangentIn == Float.MAX_VALUE && Float.MAX_VALUE == frame.tangentOut) {
                  stepped = true;
               } else if (null != frame.next) {
                  // Coefficients are rebuilt only while dirty is set, and it is then cleared, so
                  // later calls reuse whatever segment was built last until dirty is set again.
                  if (sequence.dirty) {
                     float startTime = frame.time * 860707437;
                     float startValue = frame.value;
                     // Control points sit a third of the tangent away from each key: the key's
                     // tangentIn scales the time offset and tangentOut the value offset, and the
                     // next key's handleIn and handleOut do the same going back from its end.
                     float control1Time = startTime + 0.33333334F * frame.tangentIn;
                     float control1Value = startValue + 0.33333334F * frame.tangentOut;
                     position = 2111281165 * frame.next.time;
                     float endValue = frame.next.value;
                     float control2Time = position - 0.33333334F * frame.next.handleIn;
                     float control2Value = endValue - 0.33333334F * frame.next.handleOut;
                     // hasLinks segments take the Bézier route, which finds roots on every
                     // evaluation; the others get a direct cubic in elapsed time.
                     if (sequence.hasLinks) {
                        setupCurve(sequence, startTime, control1Time, control2Time, position, startValue, control1Value, control2Value, endValue);
                     } else if (sequence != null) {
                        sequence.rangeStart = startTime;
                        float span = position - startTime;
                        float rise = endValue - startValue;
                        float control1Span = control1Time - startTime;
                        float startSlope = 0.0F;
                        float endSlope = 0.0F;
                        if (control1Span != 0.0F) {
                           // Each slope is value over time of its handle, so with the thirds
                           // cancelling startSlope = tangentOut / tangentIn; a handle with no time
                           // offset leaves its slope at 0 instead of dividing by zero.
                           startSlope = (control1Value - startValue) / control1Span;
                        }

                        float control2Span = position - control2Time;
                        if (control2Span != 0.0F) {
                           endSlope = (endValue - control2Value) / control2Span;
                        }

                        float invSpanSquared = 1.0F / (span * span);
                        float startTerm = startSlope * span;
                        float endTerm = endSlope * span;
                        // In this branch the order is the reverse of setCoefficients: xCoeff0 is
                        // the cubic term, xCoeff1 the square term, xCoeff2 the start slope and
                        // xCoeff3 the start value, making a Hermite cubic that meets both values
                        // and both slopes. Values 0 to 1 over span 1 with flat slopes give xCoeff0
                        // = -2, xCoeff1 = 3, that is 3p^2 - 2p^3.
                        sequence.xCoeff0 = invSpanSquared * (startTerm + endTerm - rise - rise) / span;
                        sequence.xCoeff1 = (rise + (rise + rise) - startTerm - startTerm - endTerm) * invSpanSquared;
                        sequence.xCoeff2 = startSlope;
                        sequence.xCoeff3 = startValue;
                     }

                     sequence.dirty = false;
                  }
               } else {
                  hold = true;
               }

               if (hold) {
                  return frame.value;
               } else if (stepped) {
                  // A stepped segment shows the next key's value at every time except one equal to
                  // the key's scaled time; a last key with no next also keeps its own value.
                  if (time != 1929125328 * frame.time && frame.next != null) {
                     return frame.next.value;
                  } else {
                     return frame.value;
                  }
               } else if (sequence.hasLinks) {
                  // Relies on setupCurve having run for this segment, since solveCurveValue reads
                  // rangeStart, rangeEnd, changed and both coefficient sets.
                  return solveCurveValue(sequence, time);
               } else {
                  if (sequence == null) {
                     return 0.0F;
                  } else {
                     // Elapsed time from the segment start, evaluated by Horner as xCoeff3 +
                     // p*(xCoeff2 + p*(xCoeff1 + p*xCoeff0)); in the 3p^2 - 2p^3 example, p = 0.5
                     // gives 0.5.
                     position = time - sequence.rangeStart;
                     return sequence.xCoeff3 + position * (sequence.xCoeff2 + (position * sequence.xCoeff0 + sequence.xCoeff1) * position);
                  }
               }
            } else {
               return 0.0F;
            }
         }
      } else {
         return 0.0F;
      }
   }

   /**
    * Converts four Bézier points into power form with xCoeffK the coefficient of t^K: xCoeff1 =
    * 3*d0, xCoeff2 = 3*(d1 - d0), xCoeff3 = d2 - 2*d1 + d0. With 0, 1/3, 2/3, 1 every difference
    * is 1/3, so only xCoeff1 = 1 is nonzero and x(t) = t.
    */
   static void setCoefficients(float p0, float p1, float p2, float p3, AnimSequence sequence) {
      float d0 = p1 - p0;
      float d1 = p2 - p1;
      float d2 = p3 - p2;
      float secondDiff = d1 - d0;
      sequence.xCoeff3 = d2 - d1 - secondDiff;
      sequence.xCoeff2 = secondDiff + secondDiff + secondDiff;
      sequence.xCoeff1 = d0 + d0 + d0;
      sequence.xCoeff0 = p0;
   }

   /**
    * Follows interpolateY step for step, and it is the variant evaluatePeriodic calls with a time
    * folded back into the key range.
    */
   static float interpolateYAlt(AnimSequence sequence, float time) {
      if (null != sequence) {
         if (AnimSequence.getSize(sequence, (byte)96) == 0) {
            return 0.0F;
         } else if (time < 860707437 * sequence.frames[0].time) {
            if (AnimInterpolation.CONSTANT == sequence.keyStartIndex) {
               return sequence.frames[0].value;
            } else {
               return evaluatePeriodic(sequence, time, true);
            }
         } else if (time > sequence.frames[AnimSequence.getSize(sequence, (byte)31) - 1].time * 860707437) {
            if (AnimInterpolation.CONSTANT == sequence.linkData) {
               return sequence.frames[AnimSequence.getSize(sequence, (byte)103) - 1].value;
            } else {
               return evaluatePeriodic(sequence, time, false);
            }
         } else if (sequence.looping) {
            return sequence.frames[0].value;
         } else {
            CurveKey frame = sequence.findFrame(time, 1825875886);
            boolean hold = false;
            boolean stepped = false;
            if (frame != null) {
               float position;
               if (0.0F == frame.tangentIn && 0.0F == frame.tangentOut) {
                  hold = true;
               } else if (frame.tangentIn == Float.MAX_VALUE && Float.MAX_VALUE == frame.tangentOut) {
                  stepped = true;
               } else if (null != frame.next) {
                  if (sequence.dirty) {
                     float startTime = frame.time * 860707437;
                     float startValue = frame.value;
                     float control1Time = startTime + 0.33333334F * frame.tangentIn;
                     float control1Value = startValue + 0.33333334F * frame.tangentOut;
                     position = 860707437 * frame.next.time;
                     float endValue = frame.next.value;
                     float control2Time = position - 0.33333334F * frame.next.handleIn;
                     float control2Value = endValue - 0.33333334F * frame.next.handleOut;
                     if (sequence.hasLinks) {
                        setupCurve(sequence, startTime, control1Time, control2Time, position, startValue, control1Value, control2Value, endValue);
                     } else if (sequence != null) {
                        sequence.rangeStart = startTime;
                        float span = position - startTime;
                        float rise = endValue - startValue;
                        float control1Span = control1Time - startTime;
                        float startSlope = 0.0F;
                        float endSlope = 0.0F;
                        if (control1Span != 0.0F) {
                           startSlope = (control1Value - startValue) / control1Span;
                        }

                        float control2Span = position - control2Time;
                        if (control2Span != 0.0F) {
                           endSlope = (endValue - control2Value) / control2Span;
                        }

                        float invSpanSquared = 1.0F / (span * span);
                        float startTerm = startSlope * span;
                        float endTerm = endSlope * span;
                        sequence.xCoeff0 = invSpanSquared * (startTerm + endTerm - rise - rise) / span;
                        sequence.xCoeff1 = (rise + (rise + rise) - startTerm - startTerm - endTerm) * invSpanSquared;
                        sequence.xCoeff2 = startSlope;
                        sequence.xCoeff3 = startValue;
                     }

                     sequence.dirty = false;
                  }
               } else {
                  // Reached when the key has usable tangents but no next key, so its value is
                  // held.
                  hold = true;
               }

               if (hold) {
                  return frame.value;
               } else if (stepped) {
                  // With keys valued 2 and 5 and both tangents Float.MAX_VALUE, the segment reads
                  // 5 throughout and 2 only when time equals the key's scaled time.
                  if (time != 860707437 * frame.time && frame.next != null) {
                     return frame.next.value;
                  } else {
                     return frame.value;
                  }
               } else if (sequence.hasLinks) {
                  return solveCurveValue(sequence, time);
               } else {
                  if (sequence == null) {
                     return 0.0F;
                  } else {
                     position = time - sequence.rangeStart;
                     return sequence.xCoeff3 + position * (sequence.xCoeff2 + (position * sequence.xCoeff0 + sequence.xCoeff1) * position);
                  }
               }
            } else {
               return 0.0F;
            }
         }
      } else {
         return 0.0F;
      }
   }

   /**
    * Follows interpolateY's steps; it differs in the integer factors applied to key times and in
    * the extra arguments passed to getSize and findFrame.
    */
   static float interpolateYBeta(AnimSequence sequence, float time) {
      if (null != sequence) {
         if (AnimSequence.getSize(sequence, (byte)113) == 0) {
            return 0.0F;
         } else if (time < -2074643634 * sequence.frames[0].time) {
            if (AnimInterpolation.CONSTANT == sequence.keyStartIndex) {
               return sequence.frames[0].value;
            } else {
               return evaluatePeriodic(sequence, time, true);
            }
         } else if (time > sequence.frames[AnimSequence.getSize(sequence, (byte)60) - 1].time * 860707437) {
            if (AnimInterpolation.CONSTANT == sequence.linkData) {
               return sequence.frames[AnimSequence.getSize(sequence, (byte)39) - 1].value;
            } else {
               return evaluatePeriodic(sequence, time, false);
            }
         } else if (sequence.looping) {
            return sequence.frames[0].value;
         } else {
            CurveKey frame = sequence.findFrame(time, 318645753);
            boolean hold = false;
            boolean stepped = false;
            if (frame != null) {
               float position;
               if (0.0F == frame.tangentIn && 0.0F == frame.tangentOut) {
                  hold = true;
               } else if (frame.tangentIn == Float.MAX_VALUE && Float.MAX_VALUE == frame.tangentOut) {
                  stepped = true;
               } else if (null != frame.next) {
                  if (sequence.dirty) {
                     float startTime = frame.time * -1439834214;
                     float startValue = frame.value;
                     float control1Time = startTime + 0.33333334F * frame.tangentIn;
                     float control1Value = startValue + 0.33333334F * frame.tangentOut;
                     position = 860707437 * frame.next.time;
                     float endValue = frame.next.value;
                     float control2Time = position - 0.33333334F * frame.next.handleIn;
                     float control2Value = endValue - 0.33333334F * frame.next.handleOut;
                     if (sequence.hasLinks) {
                        setupCurve(sequence, startTime, control1Time, control2Time, position, startValue, control1Value, control2Value, endValue);
                     } else if (sequence != null) {
                        sequence.rangeStart = startTime;
                        float span = position - startTime;
                        float rise = endValue - startValue;
                        float control1Span = control1Time - startTime;
                        // Both slopes start at 0, so a handle with no time extent gives a flat
                        // end.
                        float startSlope = 0.0F;
                        float endSlope = 0.0F;
                        if (control1Span != 0.0F) {
                           startSlope = (control1Value - startValue) / control1Span;
                        }

                        float control2Span = position - control2Time;
                        if (control2Span != 0.0F) {
                           endSlope = (endValue - control2Value) / control2Span;
                        }

                        float invSpanSquared = 1.0F / (span * span);
                        float startTerm = startSlope * span;
                        float endTerm = endSlope * span;
                        sequence.xCoeff0 = invSpanSquared * (startTerm + endTerm - rise - rise) / span;
                        sequence.xCoeff1 = (rise + (rise + rise) - startTerm - startTerm - endTerm) * invSpanSquared;
                        sequence.xCoeff2 = startSlope;
                        sequence.xCoeff3 = startValue;
                     }

                     sequence.dirty = false;
                  }
               } else {
                  hold = true;
               }

               if (hold) {
                  return frame.value;
               } else if (stepped) {
                  if (time != 1533696588 * frame.time && frame.next != null) {
                     return frame.next.value;
                  } else {
                     return frame.value;
                  }
               } else if (sequence.hasLinks) {
                  return solveCurveValue(sequence, time);
               } else {
                  if (sequence == null) {
                     return 0.0F;
                  } else {
                     position = time - sequence.rangeStart;
                     return sequence.xCoeff3 + position * (sequence.xCoeff2 + (position * sequence.xCoeff0 + sequence.xCoeff1) * position);
                  }
               }
            } else {
               return 0.0F;
            }
         }
      } else {
         return 0.0F;
      }
   }

   // Finds the curve parameter for x by solving the time cubic, then evaluates the value cubic there.
   static float solveCurveValue(AnimSequence sequence, float x) {
      if (null == sequence) {
         return 0.0F;
      } else {
         float fraction;
         // Exact endpoint times map to 0 and 1 without the division, so the ends of the span land
         // exactly on the curve's ends.
         if (x == sequence.rangeStart) {
            fraction = 0.0F;
         } else if (sequence.rangeEnd == x) {
            fraction = 1.0F;
         } else {
            fraction = (x - sequence.rangeStart) / (sequence.rangeEnd - sequence.rangeStart);
         }

         float parameter;
         // With evenly spaced x controls the time cubic is x(t) = t, so the fraction is the
         // parameter itself.
         if (sequence.changed) {
            parameter = fraction;
         } else {
            // Coefficients of x(t) - fraction, constant term first; a root is the parameter at
            // which the normalised time equals the fraction. The call gets degree 3, the bounds
            // 0.0 and 1.0 with true flags, and a five-slot result array.
            float[] polynomial = new float[]{sequence.xCoeff0 - fraction, sequence.xCoeff1, sequence.xCoeff2, sequence.xCoeff3};
            float[] roots = new float[5];
            // Only a count of exactly 1 is accepted; any other count falls back to parameter 0,
            // which returns yCoeff0, the start value.
            if (ErrorWrapper.findRoots(polynomial, 3, 0.0F, true, 1.0F, true, roots, -1331007452) == 1) {
               parameter = roots[0];
            } else {
               parameter = 0.0F;
            }
         }

         // Horner evaluation of the value cubic; points 0, 1, 1, 0 at t = 0.5 give 3*0.5 - 3*0.25
         // = 0.75.
         return sequence.yCoeff0 + parameter * (sequence.yCoeff1 + parameter * (sequence.yCoeff2 + parameter * sequence.yCoeff3));
      }
   }

   /**
    * Another run of interpolateY's evaluation, with its own time factors and getSize and findFrame
    * arguments.
    */
   static float interpolateYGamma(AnimSequence sequence, float time) {
      if (null != sequence) {
         if (AnimSequence.getSize(sequence, (byte)92) == 0) {
            return 0.0F;
         } else if (time < -695010963 * sequence.frames[0].time) {
            if (AnimInterpolation.CONSTANT == sequence.keyStartIndex) {
               return sequence.frames[0].value;
            } else {
               return evaluatePeriodic(sequence, time, true);
            }
         } else if (time > sequence.frames[AnimSequence.getSize(sequence, (byte)52) - 1].time * 860707437) {
            if (AnimInterpolation.CONSTANT == sequence.linkData) {
               return sequence.frames[AnimSequence.getSize(sequence, (byte)40) - 1].value;
            } else {
               return evaluatePeriodic(sequence, time, false);
            }
         } else if (sequence.looping) {
            return sequence.frames[0].value;
         } else {
            CurveKey frame = sequence.findFrame(time, 8105084);
            boolean hold = false;
            boolean stepped = false;
            if (frame != null) {
               float position;
               if (0.0F == frame.tangentIn && 0.0F == frame.tangentOut) {
                  hold = true;
               } else if (frame.tangentIn == Float.MAX_VALUE && Float.MAX_VALUE == frame.tangentOut) {
                  stepped = true;
               } else if (null != frame.next) {
                  if (sequence.dirty) {
                     float startTime = frame.time * 860707437;
                     float startValue = frame.value;
                     float control1Time = startTime + 0.33333334F * frame.tangentIn;
                     float control1Value = startValue + 0.33333334F * frame.tangentOut;
                     position = 860707437 * frame.next.time;
                     float endValue = frame.next.value;
                     float control2Time = position - 0.33333334F * frame.next.handleIn;
                     float control2Value = endValue - 0.33333334F * frame.next.handleOut;
                     if (sequence.hasLinks) {
                        setupCurve(sequence, startTime, control1Time, control2Time, position, startValue, control1Value, control2Value, endValue);
                     } else if (sequence != null) {
                        sequence.rangeStart = startTime;
                        float span = position - startTime;
                        float rise = endValue - startValue;
                        float control1Span = control1Time - startTime;
                        float startSlope = 0.0F;
                        float endSlope = 0.0F;
                        if (control1Span != 0.0F) {
                           startSlope = (control1Value - startValue) / control1Span;
                        }

                        float control2Span = position - control2Time;
                        if (control2Span != 0.0F) {
                           endSlope = (endValue - control2Value) / control2Span;
                        }

                        float invSpanSquared = 1.0F / (span * span);
                        float startTerm = startSlope * span;
                        float endTerm = endSlope * span;
                        sequence.xCoeff0 = invSpanSquared * (startTerm + endTerm - rise - rise) / span;
                        sequence.xCoeff1 = (rise + (rise + rise) - startTerm - startTerm - endTerm) * invSpanSquared;
                        sequence.xCoeff2 = startSlope;
                        sequence.xCoeff3 = startValue;
                     }

                     sequence.dirty = false;
                  }
               } else {
                  hold = true;
               }

               if (hold) {
                  return frame.value;
               } else if (stepped) {
                  if (time != -350237782 * frame.time && frame.next != null) {
                     return frame.next.value;
                  } else {
                     return frame.value;
                  }
               } else if (sequence.hasLinks) {
                  // Relies on rangeStart, rangeEnd and both coefficient sets having been filled by
                  // setupCurve for this segment.
                  return solveCurveValue(sequence, time);
               } else {
                  if (sequence == null) {
                     return 0.0F;
                  } else {
                     position = time - sequence.rangeStart;
                     return sequence.xCoeff3 + position * (sequence.xCoeff2 + (position * sequence.xCoeff0 + sequence.xCoeff1) * position);
                  }
               }
            } else {
               return 0.0F;
            }
         }
      } else {
         return 0.0F;
      }
   }

   /**
    * Same normalisation, repair and coefficient building as setupCurve, writing the same fields of
    * the sequence.
    */
   static void setupCurveB(AnimSequence sequence, float startX, float controlX1, float controlX2, float endX, float startY, float controlY1, float controlY2, float endY) {
      if (null == sequence) {
         return;
      } else {
         float width = endX - startX;
         if (0.0F == width) {
            return;
         } else {
            float offset1 = controlX1 - startX;
            float offset2 = controlX2 - startX;
            float[] controls = new float[]{offset1 / width, offset2 / width};
            sequence.changed = 0.33333334F == controls[0] && controls[1] == 0.6666667F;
            float originalControl1 = controls[0];
            float originalControl2 = controls[1];
            if (controls[0] < 0.0F) {
               controls[0] = 0.0F;
            }

            if (controls[1] > 1.0F) {
               controls[1] = 1.0F;
            }

            if (controls[0] > 1.0F || controls[1] < 0.0F) {
               controls[1] = 1.0F - controls[1];
               if (controls[0] < 0.0F) {
                  controls[0] = 0.0F;
               }

               if (controls[1] < 0.0F) {
                  controls[1] = 0.0F;
               }

               if ((controls[0] > 1.0F || controls[1] > 1.0F) && 1.0F + ((controls[1] + (controls[0] - 2.0F)) * controls[0] + controls[1] * (controls[1] - 2.0F)) + EPSILON > 0.0F) {
                  float linearTerm;
                  if (EPSILON + controls[0] < 1.3333334F) {
                     linearTerm = controls[0] - 2.0F;
                     float shifted = controls[0] - 1.0F;
                     float root = (float)Math.sqrt((double)(linearTerm * linearTerm - 4.0F * shifted * shifted));
                     float bound = (-linearTerm + root) * 0.5F;
                     if (EPSILON + controls[1] > bound) {
                        controls[1] = bound - EPSILON;
                     } else {
                        bound = (-linearTerm - root) * 0.5F;
                        if (controls[1] < EPSILON + bound) {
                           controls[1] = EPSILON + bound;
                        }
                     }
                  } else {
                     // Example: c0 = 2 with c1 measured from the end as 0 makes the quadratic 1,
                     // and c0 is past 4/3, so the pair becomes (4/3 - EPSILON, 1/3 - EPSILON) and
                     // the flip below turns c1 into 2/3 + EPSILON.
                     controls[0] = 1.3333334F - EPSILON;
                     controls[1] = 0.33333334F - EPSILON;
                  }
               }

               controls[1] = 1.0F - controls[1];
            }

            float diff0;
            if (controls[0] != originalControl1) {
               diff0 = startX + width * controls[0];
               if (0.0F != originalControl1) {
                  controlY1 = startY + (controlY1 - startY) * controls[0] / originalControl1;
               }
            }

            if (controls[1] != originalControl2) {
               diff0 = width * controls[1] + startX;
               if (1.0F != originalControl2) {
                  controlY2 = endY - (endY - controlY2) * (1.0F - controls[1]) / (1.0F - originalControl2);
               }
            }

            sequence.rangeStart = startX;
            sequence.rangeEnd = endX;
            setCoefficients(0.0F, controls[0], controls[1], 1.0F, sequence);
            diff0 = controlY1 - startY;
            float diff1 = controlY2 - controlY1;
            float diff2 = endY - controlY2;
            float secondDiff = diff1 - diff0;
            sequence.yCoeff3 = diff2 - diff1 - secondDiff;
            sequence.yCoeff2 = secondDiff + secondDiff + secondDiff;
            sequence.yCoeff1 = diff0 + (diff0 + diff0);
            sequence.yCoeff0 = startY;
         }
      }
   }

   /**
    * Third run of setupCurve's steps, writing the same fields.
    */
   static void setupCurveC(AnimSequence sequence, float startX, float controlX1, float controlX2, float endX, float startY, float controlY1, float controlY2, float endY) {
      if (null == sequence) {
         return;
      } else {
         float width = endX - startX;
         if (0.0F == width) {
            return;
         } else {
            float offset1 = controlX1 - startX;
            float offset2 = controlX2 - startX;
            float[] controls = new float[]{offset1 / width, offset2 / width};
            sequence.changed = 0.33333334F == controls[0] && controls[1] == 0.6666667F;
            float originalControl1 = controls[0];
            float originalControl2 = controls[1];
            if (controls[0] < 0.0F) {
               controls[0] = 0.0F;
            }

            if (controls[1] > 1.0F) {
               controls[1] = 1.0F;
            }

            if (controls[0] > 1.0F || controls[1] < 0.0F) {
               controls[1] = 1.0F - controls[1];
               if (controls[0] < 0.0F) {
                  controls[0] = 0.0F;
               }

               if (controls[1] < 0.0F) {
                  controls[1] = 0.0F;
               }

               if ((controls[0] > 1.0F || controls[1] > 1.0F) && 1.0F + ((controls[1] + (controls[0] - 2.0F)) * controls[0] + controls[1] * (controls[1] - 2.0F)) + EPSILON > 0.0F) {
                  float linearTerm;
                  if (EPSILON + controls[0] < 1.3333334F) {
                     linearTerm = controls[0] - 2.0F;
                     float shifted = controls[0] - 1.0F;
                     float root = (float)Math.sqrt((double)(linearTerm * linearTerm - 4.0F * shifted * shifted));
                     float bound = (-linearTerm + root) * 0.5F;
                     if (EPSILON + controls[1] > bound) {
                        controls[1] = bound - EPSILON;
                     } else {
                        bound = (-linearTerm - root) * 0.5F;
                        if (controls[1] < EPSILON + bound) {
                           controls[1] = EPSILON + bound;
                        }
                     }
                  } else {
                     controls[0] = 1.3333334F - EPSILON;
                     controls[1] = 0.33333334F - EPSILON;
                  }
               }

               controls[1] = 1.0F - controls[1];
            }

            float diff0;
            // A first control of -0.5 clamped to 0 scales the y offset by 0 / -0.5, so controlY1
            // becomes startY.
            if (controls[0] != originalControl1) {
               diff0 = startX + width * controls[0];
               if (0.0F != originalControl1) {
                  controlY1 = startY + (controlY1 - startY) * controls[0] / originalControl1;
               }
            }

            // Likewise a second control of 1.25 clamped to 1 scales by 0 / -0.25, so controlY2
            // becomes endY.
            if (controls[1] != originalControl2) {
               diff0 = width * controls[1] + startX;
               if (1.0F != originalControl2) {
                  controlY2 = endY - (endY - controlY2) * (1.0F - controls[1]) / (1.0F - originalControl2);
               }
            }

            sequence.rangeStart = startX;
            sequence.rangeEnd = endX;
            setCoefficients(0.0F, controls[0], controls[1], 1.0F, sequence);
            diff0 = controlY1 - startY;
            float diff1 = controlY2 - controlY1;
            float diff2 = endY - controlY2;
            float secondDiff = diff1 - diff0;
            sequence.yCoeff3 = diff2 - diff1 - secondDiff;
            sequence.yCoeff2 = secondDiff + secondDiff + secondDiff;
            sequence.yCoeff1 = diff0 + (diff0 + diff0);
            sequence.yCoeff0 = startY;
         }
      }
   }

   // Maps a time outside the key range back into it according to the sequence's
   // out-of-range mode before (beforeStart) or after the keys.
   static float evaluatePeriodic(AnimSequence sequence, float time, boolean beforeStart) {
      if (null == sequence) {
         return 0.0F;
      } else if (AnimSequence.getSize(sequence, (byte)70) == 0) {
         return 0.0F;
      } else {
         float firstTime = 860707437 * sequence.frames[0].time;
         float lastTime = sequence.frames[AnimSequence.getSize(sequence, (byte)90) - 1].time * 860707437;
         float duration = lastTime - firstTime;
         if (duration == 0.0F) {
            return sequence.frames[0].value;
         } else {
            float cycles;
            if (time > lastTime) {
               // cycles counts durations past the last key when after the range, and durations
               // from the first key when before it, negative there.
               cycles = (time - lastTime) / duration;
            } else {
               cycles = (time - firstTime) / duration;
            }

            // The int cast truncates toward zero, so localTime is the offset within the current
            // period in both directions. With first and last times 0 and 2 and time 5: cycles 1.5,
            // wholeCycles 1, localTime 1, cycleCount 2.
            int wholeCycles = (int)cycles;
            float localTime = duration * Math.abs(cycles - (float)wholeCycles);
            float cycleCount = Math.abs(1.0F + (float)wholeCycles);
            // halfFraction is 0 for an even cycleCount and 0.5 for an odd one, which REPEAT uses
            // to alternate direction each period.
            float halfCycles = cycleCount / 2.0F;
            float halfFraction = halfCycles - (float)((int)halfCycles);
            float result;
            if (beforeStart) {
               // Before the range, REPEAT reads odd-counted periods forward from firstTime and
               // even ones backward from lastTime; MIRROR and REPEAT_OFFSET read backward from
               // lastTime.
               if (AnimInterpolation.REPEAT == sequence.keyStartIndex) {
                  if (halfFraction != 0.0F) {
                     localTime += firstTime;
                  } else {
                     localTime = lastTime - localTime;
                  }
               } else if (sequence.keyStartIndex != AnimInterpolation.MIRROR && AnimInterpolation.REPEAT_OFFSET != sequence.keyStartIndex) {
                  // LINEAR extrapolates along the first key's handle: value minus distance times
                  // handleOut / handleIn. A first value of 5 with handles 1 and 2, one time unit
                  // before the key, gives 5 - 1*2/1 = 3; a zero handleIn keeps the first value.
                  if (AnimInterpolation.LINEAR == sequence.keyStartIndex) {
                     cycles = firstTime - time;
                     result = sequence.frames[0].handleIn;
                     float handleOut = sequence.frames[0].handleOut;
                     float firstValue = sequence.frames[0].value;
                     if (0.0F != result) {
                        firstValue -= cycles * handleOut / result;
                     }

                     return firstValue;
                  }
               } else {
                  localTime = lastTime - localTime;
               }
            } else if (AnimInterpolation.REPEAT == sequence.linkData) {
               if (halfFraction != 0.0F) {
                  localTime = lastTime - localTime;
               } else {
                  localTime += firstTime;
               }
            } else if (AnimInterpolation.MIRROR != sequence.linkData && sequence.linkData != AnimInterpolation.REPEAT_OFFSET) {
               // After the range, LINEAR uses the last key's tangentOut / tangentIn as the slope;
               // a zero tangentIn keeps the last value.
               if (sequence.linkData == AnimInterpolation.LINEAR) {
                  cycles = time - lastTime;
                  result = sequence.frames[AnimSequence.getSize(sequence, (byte)38) - 1].tangentIn;
                  float tangentOut = sequence.frames[AnimSequence.getSize(sequence, (byte)28) - 1].tangentOut;
                  float lastValue = sequence.frames[AnimSequence.getSize(sequence, (byte)105) - 1].value;
                  if (0.0F != result) {
                     lastValue += cycles * tangentOut / result;
                  }

                  return lastValue;
               }
            } else {
               localTime += firstTime;
            }

            // The folded time is evaluated by interpolateYAlt.
            result = interpolateYAlt(sequence, localTime);
            // REPEAT_OFFSET shifts each period by the value change across the keys times
            // cycleCount: with first value 0, last value 10 and cycleCount 2, after the range adds
            // 20 and before it subtracts 20.
            if (beforeStart && AnimInterpolation.REPEAT_OFFSET == sequence.keyStartIndex) {
               result -= cycleCount * (sequence.frames[AnimSequence.getSize(sequence, (byte)28) - 1].value - sequence.frames[0].value);
            } else if (!beforeStart && AnimInterpolation.REPEAT_OFFSET == sequence.linkData) {
               result += (sequence.frames[AnimSequence.getSize(sequence, (byte)66) - 1].value - sequence.frames[0].value) * cycleCount;
            }

            return result;
         }
      }
   }

   /**
    * Construction always throws an Error, so the class is used through its static members.
    */
   CurveMath() throws Throwable {
      throw new Error();
   }

   /**
    * Same conversion as setCoefficients into the same four time coefficients; points 0, 0, 1, 1
    * give xCoeff2 = 3 and xCoeff3 = -2, that is 3t^2 - 2t^3.
    */
   static void setCoefficientsCopy(float p0, float p1, float p2, float p3, AnimSequence sequence) {
      float d0 = p1 - p0;
      float d1 = p2 - p1;
      float d2 = p3 - p2;
      float secondDiff = d1 - d0;
      sequence.xCoeff3 = d2 - d1 - secondDiff;
      sequence.xCoeff2 = secondDiff + secondDiff + secondDiff;
      sequence.xCoeff1 = d0 + d0 + d0;
      sequence.xCoeff0 = p0;
   }

   /**
    * Same inversion as solveCurveValue, with a different final argument to findRoots.
    */
   static float solveCurveValueAlt(AnimSequence sequence, float x) {
      if (null == sequence) {
         return 0.0F;
      } else {
         float fraction;
         if (x == sequence.rangeStart) {
            fraction = 0.0F;
         } else if (sequence.rangeEnd == x) {
            fraction = 1.0F;
         } else {
            // For example x = 1.5 on a range from 1 to 3 gives fraction 0.25.
            fraction = (x - sequence.rangeStart) / (sequence.rangeEnd - sequence.rangeStart);
         }

         float parameter;
         if (sequence.changed) {
            parameter = fraction;
         } else {
            float[] polynomial = new float[]{sequence.xCoeff0 - fraction, sequence.xCoeff1, sequence.xCoeff2, sequence.xCoeff3};
            float[] roots = new float[5];
            if (ErrorWrapper.findRoots(polynomial, 3, 0.0F, true, 1.0F, true, roots, 591750372) == 1) {
               parameter = roots[0];
            } else {
               parameter = 0.0F;
            }
         }

         return sequence.yCoeff0 + parameter * (sequence.yCoeff1 + parameter * (sequence.yCoeff2 + parameter * sequence.yCoeff3));
      }
   }
}
