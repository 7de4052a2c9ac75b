/*
 * Checks Skeleton's bone transforms, building each skeleton from encoded bones. One test checks
 * how applyTransform turns an output Batch by an animated curve and the bone's inverse. The others
 * check how world poses chain through a parent: from the bones themselves, or from matrix slots
 * held in a DefaultTileSet. The helpers encode a 4-byte id and 60-byte bones, and assertRow
 * compares one matrix row within 1e-5.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.ByteBuffer;

import org.junit.jupiter.api.Test;

class SkeletonTest
{
	static final float HALF_PI = (float) (Math.PI / 2);

	/**
	 * A skeleton's bytes: its id, then per bone the 3x3 part row by row and the translation as
	 * floats, and three values the reader skips.
	 */
	static Skeleton skeleton(int id, float[]... bones)
	{
		// Each bone is twelve floats plus three skipped ints, 15 * 4 = 60 bytes, after the 4-byte
		// id.
		ByteBuffer bytes = ByteBuffer.allocate(4 + bones.length * 60);
		bytes.putInt(id);
		for (float[] bone : bones)
		{
			for (float value : bone)
			{
				bytes.putFloat(value);
			}
			bytes.putInt(-1).putInt(-1).putInt(-1);
		}
		return new Skeleton(bones.length, new PacketBuffer(bytes.array()), false);
	}

	static float[] bone(float m11, float m12, float m21, float m22, float tx, float ty, float tz)
	{
		// The first row and column are identity, so only the y-z block turns, which is a rotation
		// about x, followed by the translation.
		return new float[]{1, 0, 0, 0, m11, m12, 0, m21, m22, tx, ty, tz};
	}

	static void assertRow(float x, float y, float z, float[] row)
	{
		assertArrayEquals(new float[]{x, y, z}, row, 1e-5F);
	}

	@Test
	void transformApplied()
	{
		// Bone 0 turns a quarter about x (row form: y goes to z) and moves by (2, 3, 4).
		Skeleton skeleton = skeleton(77, bone(0, 1, -1, 0, 2, 3, 4));
		assertEquals(77, skeleton.id * -1987132897);
		// The position is the bone's translation row as written.
		assertRow(2, 3, 4, skeleton.getPositionAt(0));
		assertRow(1, 1, 1, skeleton.getExtentAt(0));

		// Channel 0 has only a z curve, a quarter turn; x and y come from the bone's inverse
		// (-pi/2 about x, 0 about y).
		AnimSequence z = AnimSequenceTest.curve(AnimInterpolation.CONSTANT, AnimInterpolation.CONSTANT, false,
			new float[]{0, HALF_PI, 0, 0, 0, 0});
		AnimSequence.init(z, (byte) 0);
		// This stub reports itself complete and loads nothing, so applyTransform sees only the
		// tracks set below.
		CurveLoader loader = new CurveLoader()
		{
			Object current(int guard)
			{
				return null;
			}

			boolean isComplete(byte guard)
			{
				return true;
			}

			void loadCurves(PacketBuffer packet, int version, int guard)
			{
			}
		};
		// Tracks are indexed by channel, then axis; x and y are left null.
		loader.tracks = new AnimSequence[][]{{null, null, z}};
		loader.offsetBase = 0;

		Batch output = new Batch();
		output.tx = 5;
		Skeleton.applyTransform(loader, output, 0, skeleton, 0);

		// z first: x goes to y, y to -x; then -pi/2 about x: y goes to -z, z to y. The output's
		// own move (5, 0, 0) is turned with it.
		assertRow(0, 0, -1, new float[]{output.m00, output.m01, output.m02});
		assertRow(-1, 0, 0, new float[]{output.m10, output.m11, output.m12});
		assertRow(0, 1, 0, new float[]{output.m20, output.m21, output.m22});
		// The move (5, 0, 0) follows the x axis: the z turn takes it to (0, 5, 0), and the turn
		// about x then takes it to (0, 0, -5).
		assertRow(0, 0, -5, new float[]{output.tx, output.ty, output.tz});
	}

	@Test
	void bonePosesThroughTheParent()
	{
		// The parent's bone turns a quarter about x and lifts by 5 on z; the child's bone moves
		// by 1 on y. The child's world pose moves the origin to (0, 0, 6).
		Skeleton parent = skeleton(1, bone(0, 1, -1, 0, 0, 0, 5));
		Skeleton child = skeleton(2, bone(1, 0, 0, 1, 0, 1, 0));
		child.parent = parent;

		// The parent's bone turns y into z, so the child's move of 1 on y becomes 1 on z and adds
		// to the parent's 5, giving tz 6. The y row likewise comes out as (0, 0, 1).
		Batch world = Skeleton.getWorldOf(child, 0, (byte) 0);
		assertRow(0, 0, 6, new float[]{world.tx, world.ty, world.tz});
		assertRow(0, 0, 1, new float[]{world.m10, world.m11, world.m12});
		// A second call returns the same Batch instance, so the pose is kept between calls rather
		// than rebuilt.
		assertSame(world, Skeleton.getWorldOf(child, 0, (byte) 0));
		// The local position stays the child's own translation, not the world one.
		assertRow(0, 1, 0, child.getPositionAt(0));

		// The child's copy multiplied by its world pose gives an identity row and zero move, so
		// the copy undoes that pose.
		Batch inverse = Skeleton.getCopyOf(child, 0);
		inverse.multiplyBy(world, (byte) 0);
		assertRow(1, 0, 0, new float[]{inverse.m00, inverse.m01, inverse.m02});
		assertRow(0, 0, 0, new float[]{inverse.tx, inverse.ty, inverse.tz});
	}

	@Test
	void tileSetSlotsChainToTheParent()
	{
		// Bones are identity here; the chain's transforms come from slot matrices instead. Slot 0
		// holds the quarter turn with a lift of 5, and slot 1 a move of 1 on y.
		DefaultTileSet set = new DefaultTileSet();
		Matrix parentLocal = new Matrix();
		parentLocal.m11 = 0;
		parentLocal.m12 = 1;
		parentLocal.m21 = -1;
		parentLocal.m22 = 0;
		parentLocal.tz = 5;
		Matrix childLocal = new Matrix();
		childLocal.ty = 1;
		set.addLayer(parentLocal, 0);
		set.addLayer(childLocal, 1);

		Skeleton parent = skeleton(1, bone(1, 0, 0, 1, 0, 0, 0));
		Skeleton child = skeleton(2, bone(1, 0, 0, 1, 0, 0, 0));
		parent.slot = 0;
		child.slot = 1;
		child.parent = parent;

		// Composing slot 1 through parent slot 0 gives (0, 0, 6) as before, and computing it
		// clears the child layer's worldDirty flag.
		Batch world = child.getTransform(set);
		assertRow(0, 0, 6, new float[]{world.tx, world.ty, world.tz});
		assertFalse(set.layers[1].worldDirty);
	}

	@Test
	void rootPoseKeptUntilANewBase()
	{
		// The static DefaultTileSet.DEFAULT is used, so slots 120 and 121 outlive this test.
		Matrix parentShared = new Matrix();
		parentShared.m11 = 0;
		parentShared.m12 = 1;
		parentShared.m21 = -1;
		parentShared.m22 = 0;
		parentShared.tz = 5;
		Matrix childShared = new Matrix();
		childShared.ty = 1;
		DefaultTileSet.DEFAULT.addLayer(parentShared, 120);
		DefaultTileSet.DEFAULT.addLayer(childShared, 121);

		Skeleton parent = skeleton(1, bone(1, 0, 0, 1, 0, 0, 0));
		Skeleton child = skeleton(2, bone(1, 0, 0, 1, 0, 0, 0));
		parent.slot = 120;
		child.slot = 121;
		child.parent = parent;

		Batch pose = child.getWorldPose(0);
		assertRow(0, 0, 6, new float[]{pose.tx, pose.ty, pose.tz});

		// A changed slot shows only once setBase marks the poses dirty.
		childShared.ty = 2;
		// Re-adding the slot with ty 2 leaves the kept pose at 6. After setBase, the 2 on y is
		// turned onto z and added to the 5, giving 7.
		DefaultTileSet.DEFAULT.addLayer(childShared, 121);
		assertEquals(6.0F, child.getWorldPose(0).tz);
		child.setBase(new Batch());
		assertEquals(7.0F, child.getWorldPose(0).tz, 1e-5F);
	}
}
