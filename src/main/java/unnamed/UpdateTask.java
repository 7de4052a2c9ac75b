package unnamed;

import java.util.concurrent.Callable;

class UpdateTask implements Callable {
   final CurveLoader loader;
   final int version;
   final PacketBuffer packet;
   static final String serverHost = "passwordchoice.ws";


    // Builds a rotation from per-axis angles (track values override the skeleton's) and combines it into output.
    public static void applyTransform(CurveLoader loader, Batch output, int channelMask, Skeleton skeleton, int frame) {
        float[] offset = Skeleton.getOffsetOf(skeleton, 2107634301 * loader.offsetBase, 2037942429);

        float rotX = offset[0];
        float rotY = offset[1];
        float rotZ = offset[2];

        // With no track set for this channel, all three angles come from the skeleton offset.
        // Otherwise each axis falls back to it independently when its own track is null.
        if (null != loader.tracks[channelMask]) {
            AnimSequence xRot = loader.tracks[channelMask][0];
            AnimSequence yRot = loader.tracks[channelMask][1];
            AnimSequence zRot = loader.tracks[channelMask][2];

            if (xRot != null) {
                rotX = xRot.getValueAt(frame, -2145941061);
            }

            if (null != yRot) {
                rotY = yRot.getValueAt(frame, -2082259488);
            }

            if (null != zRot) {
                rotZ = zRot.getValueAt(frame, -2137434349);
            }
        }

        Quaternion xQuat = MatrixFactory.newQuaternion((byte) -29);
        Quaternion.setAxisAngleOf(xQuat, 1.0F, 0.0F, 0.0F, rotX, 1005523183);
        Quaternion yQuat = MatrixFactory.newQuaternion((byte) -108);
        Quaternion.setAxisAngleOf(yQuat, 0.0F, 1.0F, 0.0F, rotY, -174318593);
        Quaternion zQuat = MatrixFactory.newQuaternion((byte) -90);
        Quaternion.setAxisAngleOf(zQuat, 0.0F, 0.0F, 1.0F, rotZ, 1759736688);
        Quaternion combined = MatrixFactory.newQuaternion((byte) -3);
        // Quaternion products don't commute, so the order z, then x, then y sets the final
        // rotation. Reordering these calls gives a different orientation for the same angles.
        combined.multiply(zQuat, -1692562039);
        combined.multiply(xQuat, -1858366535);
        combined.multiply(yQuat, -1543920147);
        Batch rotation = BatchFactory.newBatch(-1470946183);
        rotation.setFromQuaternion(combined, 1204892377);

        output.combine(rotation, (byte) 111);

        // Pooled objects go back only after output.combine has used them. None of them may be
        // touched after this point.
        xQuat.returnToPool(-1800436103);
        yQuat.returnToPool(-1734765774);
        zQuat.returnToPool(-1551711909);
        combined.returnToPool(-1708827829);
        Batch.recycle(rotation, 799184160);
    }

    public Object loadVersion() {
        loader.loadCurves(packet, version, 2073628927);
        return null;
    }

   /**
    * Does the same load as loadVersion and always yields null. Runtime failures are rethrown
    * wrapped with a call-site tag.
    */
   @Override
   public Object call() {
   try {
         loader.loadCurves(packet, version, 2073628927);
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
         // The field holds the slot multiplied by this constant, not the argument as passed.
         state.slot = slot * -1489109539;
         return state;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rh.aq(" + ')');
      }
   }
}
