/*
 * Holds a skeleton's bones, read from a PacketBuffer, and the transforms derived from them, most
 * of them computed lazily and cached. After construction, refresh fills three per-bone arrays: an
 * inverted copy of each bone, its translation, and a packed form. Per-index caches in poseCache
 * and copies fill on first request by walking up the parent chain. The single rootCache and
 * worldCache are guarded by dirty flags that the base setters raise. Per-layer transforms live in
 * the LayerSlot objects of a DefaultTileSet, selected by slot, and carry their own dirty flags.
 */
package unnamed;

public class Skeleton {

    /**
     * When non-null, root, world, pose and layer transforms fold in this skeleton's results
     * recursively, one level per ancestor.
     */
    public Skeleton parent;
    /**
     * Derived from the first int in the buffer; the multiplier is applied as it stands.
     */
    public final int id;
    /**
     * Index into the layers array of a DefaultTileSet; selects the shared and per-layer transforms
     * this skeleton uses.
     */
    public int slot;

    final Batch[] bones;
    Batch base = new Batch();

    /**
     * Lazily filled per bone index by five different getters; whichever runs first decides what is
     * stored, and the others return that same object.
     */
    Batch[] copies;
    /**
     * Lazily filled per bone index by getWorldOf, getPoseOf or getPoseCopyOf; the first caller
     * decides whether the parent was folded in with ColorFormat.combine or with multiplyBy.
     */
    Batch[] poseCache;

    /**
     * offsets holds each bone's inverted copy, positions its tx/ty/tz, and extents its packed
     * form; all three are rebuilt together.
     */
    float[][] offsets;
    float[][] positions;
    float[][] extents;

    /**
     * rootCache and worldCache are single objects shared by every caller; callers receive the
     * cache itself, not a copy.
     */
    Batch rootCache = new Batch();
    Batch worldCache = new Batch();

    /**
     * Both start true so the first read computes the caches; the three base setters set them back
     * to true.
     */
    boolean rootDirty = true;
    boolean poseDirty = true;

    static final int LIMIT = 92;

    /**
     * Reads boneCount bones in order, each followed by three skipped values, so the buffer must be
     * laid out exactly that way. The arrays are allocated before the loop, and refresh runs last
     * so the derived arrays are ready when construction returns.
     */
    public Skeleton(int boneCount, PacketBuffer buffer, boolean useShort) {
        this.id = buffer.readInt() * -1491846689;
        // Allocate storage sized by boneCount
        this.bones = new Batch[boneCount];
        this.poseCache = new Batch[boneCount];
        this.copies = new Batch[boneCount];
        // Each bone is followed by three values that are skipped
        for (int i = 0; i < boneCount; i++) {
            bones[i] = new Batch(buffer, useShort);
            buffer.skip();
            buffer.skip();
            buffer.skip();
        }
        refresh();
    }

    // Rebuilds the per-bone caches: inverted transform, translation and packed form
    void rebuild() {
        // Each offsets and extents row allocated here is replaced inside the loop by the array
        // from toArray or toPacked; only the positions rows are filled in place.
        offsets   = new float[bones.length][3];
        positions = new float[bones.length][3];
        extents   = new float[bones.length][3];

        // A single scratch batch is reused for every bone and handed back to the pool once the
        // loop has finished.
        Batch tmp = BatchFactory.create(-1098814065);

        for (int i = 0; i < bones.length; i++)
        {
            Batch bone = getBone(i, -2062150582);

            // The bone is copied before invert so the stored bone keeps its values; for example,
            // offsets[2] becomes the inverse of bone 2 while bones[2] is unchanged.
            tmp.copyFrom(bone, -458175543);
            tmp.invert(2084516157);
            offsets[i] = tmp.toArray(-2091139065);

            positions[i][0] = bone.tx;
            positions[i][1] = bone.ty;
            positions[i][2] = bone.tz;

            extents[i] = bone.toPacked(-1320988284);
        }

        Batch.recycle(tmp, 1465741735);
    }

    /**
     * Same computation as rebuild, but any RuntimeException, such as a null bone, is rethrown
     * through ErrorWrapper.
     */
    void rebuildCaches(int unused) {
        try
        {
            offsets   = new float[bones.length][3];
            positions = new float[bones.length][3];
            extents   = new float[bones.length][3];

            Batch tmp = BatchFactory.create(-917615922);

            for (int i = 0; i < bones.length; i++)
            {
                Batch bone = getBone(i, 720401449);

                tmp.copyFrom(bone, -546471939);
                tmp.invert(2045627355);
                offsets[i] = tmp.toArray(-857996442);

                positions[i][0] = bone.tx;
                positions[i][1] = bone.ty;
                positions[i][2] = bone.tz;

                extents[i] = bone.toPacked(1697777184);
            }

            Batch.recycle(tmp, 1138986576);
        }
        catch (RuntimeException e)
        {
            throw ErrorWrapper.wrap(e, "ru.aq(" + ')');
        }
    }

    Batch getOrCreateCopy(int index, byte flag)
    {
        // The copy is built from the world pose and then identity is applied to it; the poseCache
        // entry it came from is left untouched.
        if(copies[index] == null)
        {
            Batch tmp =
                    new Batch(
                            this.getWorldCopy(index)
                    );
            tmp.identity();

            copies[index] = tmp;
        }

        return copies[index];
    }

    /**
     * check must equal 217380213, but only when the cache is dirty; a clean cache is returned with
     * no check at all.
     */
    Batch getRootPoseChecked(int check)
    {
        try
        {
            if (rootDirty)
            {
                if (check != 217380213) {
                    throw new IllegalStateException();
                }

                // Starts from the shared layer transform, then multiplies in the parent's root
                // pose. The parent keeps its own rootDirty flag, so its cached result may be
                // reused without recomputation.
                rootCache.copyFrom(
                        this.getSharedTransform(-2025094770),
                        -1267356764
                );

                if (parent != null)
                {
                    if (check != 217380213)
                    {
                        throw new IllegalStateException();
                    }

                    Batch parentCopy =
                            parent.getRootPoseChecked(217380213);

                    rootCache.multiplyBy(parentCopy, (byte) 64);
                }

                rootDirty = false;
            }

            return rootCache;
        }
        catch (RuntimeException e)
        {
            throw ErrorWrapper.wrap(e, "ru.aa(" + (')' != 0 ? "" : null) + ')');
        }
    }

    /**
     * Clears only the raw bone and its pose cache; copies, offsets, positions and extents keep
     * their old values until refresh runs.
     */
    public void clearBone(int index) {
        bones[index] = null;
        poseCache[index] = null;
    }

    Batch getCopyLocal(int index, byte depth)
    {
        if (copies[index] == null)
        {
            // Without a parent, the stored copy is the poseCache object itself, so both slots
            // share one instance; with a parent, a new batch is combined with the parent's world
            // copy for the same index.
            Batch tmp = getWorldCopy(index);

            if (parent != null)
            {
                tmp = new Batch(tmp);
                ColorFormat.combine(
                        tmp,
                        parent.getWorldCopy(index)
                );
            }

            copies[index] = tmp;
        }

        return copies[index];
    }

    /**
     * Must run again after bones change for offsets, positions and extents to match them.
     */
    public void refresh() {
        rebuildCaches(-1826000132);
    }

    public static float[] getOffsetOf(
            Skeleton skeleton, int index, int unused)
    {
        if(skeleton == null)
        {
            skeleton.getExtentChecked(index, index);
        }

        try
        {
            // An out-of-range index raises an exception here, which is rethrown through
            // ErrorWrapper.
            return skeleton.offsets[index];
        }
        catch (RuntimeException e)
        {
            throw ErrorWrapper.wrap(
                    e,
                    "ru.ad(" + (')')
            );
        }
    }

    Batch getCopyAt(int index)
    {
        if(copies[index] == null)
        {
            // Stores an inverted copy of the world pose; the poseCache entry stays uninverted.
            copies[index] =
                    new Batch(
                            Skeleton.getWorldOf(this, index, (byte) -67)
                    );

            copies[index].invert(2057304803);
        }

        return copies[index];
    }

    /**
     * The index is used only while poseDirty is true. Later calls return the same worldCache for
     * any index until a base setter marks it dirty again.
     */
    public Batch getWorldPose(int index)
    {
        if (poseDirty)
        {
            // worldCache becomes copies[index] multiplied by the root pose; the root pose is
            // brought up to date first if its flag is set.
            worldCache.copyFrom(
                    this.getOrCreateCopy(index, (byte) 32),
                    132956982
            );

            worldCache.multiplyBy(
                    getRootPoseChecked(217380213),
                    (byte) 84
            );

            poseDirty = false;
        }

        return worldCache;
    }

    Batch getCopyAlt(int unused)
    {
        if(copies[unused] == null)
        {
            copies[unused] =
                    new Batch(
                            getWorldOf(this, unused, (byte) -25)
                    );

            copies[unused].invert(2108049699);
        }

        return copies[unused];
    }

    public Batch getBase() {
        return base;
    }

    /**
     * Returns the stored bone itself; a bad index is rethrown through ErrorWrapper.
     */
    Batch getBone(int unused, int pass) {
        try {
            return bones[unused];
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ru.ah(" + (')' != 0 ? "" : null) + ')');
        }
    }

    public float[] getOffset(int unused) {
        return getOffsetOf(this, unused, 2120879672);
    }

    /**
     * Both flags are raised so the root and world caches are recomputed on their next read.
     */
    public static void setBaseOf(Skeleton skeleton, Batch src) {
        skeleton.base.copyFrom(src, 426873385);
        skeleton.rootDirty = true;
        skeleton.poseDirty = true;
    }

    public static Batch getBaseOf(Skeleton unused) {
        return unused.base;
    }

    /**
     * Same steps as getRootPoseChecked without the check; the parent is still reached through the
     * checked variant with the expected value.
     */
    Batch getRootPose() {
        if (rootDirty) {
            rootCache.copyFrom(getSharedTransform(1918840792), 767220662);

            if (parent != null) {
                Batch parentBase = parent.getRootPoseChecked(217380213);
                rootCache.multiplyBy(parentBase, (byte) 65);
            }

            rootDirty = false;
        }

        return rootCache;
    }

    public void setBase(Batch unused) {
        setBaseWith(this, unused, (byte) 122);
    }

    Batch getRootPoseView()
    {
        if (rootDirty)
        {
            rootCache.copyFrom(
                    this.getSharedTransform(-1339449965),
                    -23941642
            );

            if (parent != null)
            {
                Batch parentPose =
                        parent.getRootPoseChecked(217380213);

                rootCache.multiplyBy(parentPose, (byte) 70);
            }

            rootDirty = false;
        }

        return rootCache;
    }

    Batch getRootPoseAlt()
    {
        if (rootDirty)
        {
            rootCache.copyFrom(
                    this.getSharedTransform(-596454072),
                    -2010389587
            );

            if (parent != null)
            {
                Batch parentPose =
                        parent.getRootPoseChecked(217380213);

                rootCache.multiplyBy(parentPose, (byte) 96);
            }

            rootDirty = false;
        }

        return rootCache;
    }

    /**
     * Reads the shared DEFAULT tile set rather than any tile set passed elsewhere; a slot outside
     * its layers array throws.
     */
    public Batch getSharedTransform(int unused) {
        return DefaultTileSet.DEFAULT.layers[slot].local;
    }

    float[] getPosition(int unused, int param) {
        try {
            return positions[unused];
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ru.af(" + (')' != 0 ? "" : null) + ')');
        }
    }

    /**
     * Returns the stored row, not a copy, so writing to it changes the cache.
     */
    float[] getOffsetCopy(int unused) {
        return offsets[unused];
    }

    float[] getOffsetLocal(int unused) {
        return offsets[unused];
    }

    float[] getPositionView(int unused) {
        return positions[unused];
    }

    public static Batch getCopyOf(Skeleton skeleton, int index)
    {
        // Static form of getCopyAt: it fills the same copies slot with an inverted copy of the
        // world pose.
        if (skeleton.copies[index] == null)
        {
            skeleton.copies[index] =
                    new Batch(
                            getWorldOf(skeleton, index, (byte) -54)
                    );

            skeleton.copies[index].invert(2085317651);
        }

        return skeleton.copies[index];
    }

    public static void setBaseWith(Skeleton skeleton, Batch src, byte unused) {
        if(skeleton == null)
        {
            skeleton.setBaseLocal(src, unused);
            return;
        }
        try
        {
            // Copies src into base and raises both dirty flags; failures are rethrown through
            // ErrorWrapper.
            skeleton.base.copyFrom(src, 1002188819);
            skeleton.rootDirty = true;
            skeleton.poseDirty = true;
        }
        catch (RuntimeException e)
        {
            throw ErrorWrapper.wrap(
                    e,
                    "ru.ap(" + (')' != 0 ? "" : null) + ')'
            );
        }
    }

    float[] getOffsetRef(int unused) {
        return offsets[unused];
    }

    /**
     * Returns the shared copies entry, creating it through getOrCreateCopy if empty.
     */
    public Batch getLocalPose(int unused) {
        return getOrCreateCopy(unused, (byte) 75);
    }

    float[] getPositionRef(int unused) {
        return positions[unused];
    }

    /**
     * Static form of the root-pose computation; it updates the given skeleton's rootCache and
     * clears its flag.
     */
    public static Batch getRootPoseOf(Skeleton skeleton) {
        if (skeleton.rootDirty) {
            skeleton.rootCache.copyFrom(skeleton.getSharedTransform(-1744181594), -84006204);
            if (skeleton.parent != null) {
                Batch c = skeleton.parent.getRootPoseChecked(217380213);
                skeleton.rootCache.multiplyBy(c, (byte) 98);
            }
            skeleton.rootDirty = false;
        }
        return skeleton.rootCache;
    }

    Batch getBoneRef(int unused)
    {
        return bones[unused];
    }

    Batch getBoneAt(int index)
    {
        return bones[index];
    }

    public Batch getBoneCopy(int unused) {
        return getBone(unused, 720401449);
    }

    public Batch getBaseRef() {
        return base;
    }

    public float[] getPositionAt(int unused) {
        return getPosition(unused, 2074217101);
    }

    public static float[] getExtentOf(
            Skeleton skeleton,
            int unused,
            byte depth)
    {
        if(skeleton == null)
        {
            return skeleton.getExtentUnchecked(
                    unused, depth
            );
        }

        try
        {
            // Returns the stored packed row; an out-of-range index is rethrown through
            // ErrorWrapper.
            return skeleton.extents[unused];
        }
        catch (RuntimeException e)
        {
            throw ErrorWrapper.wrap(
                    e,
                    "ru.ab(" + (')')
            );
        }
    }

    public static Batch getRootPoseOf2(Skeleton skeleton) {
        if (skeleton.rootDirty)
        {
            skeleton.rootCache.copyFrom(
                    skeleton.getSharedTransform(-966469190),
                    722640326
            );

            if (skeleton.parent != null) {
                Batch parentPose =
                        skeleton.parent.getRootPoseChecked(217380213);

                skeleton.rootCache.multiplyBy(parentPose, (byte) 109);
            }

            skeleton.rootDirty = false;
        }

        return skeleton.rootCache;
    }

    float[] getPositionLocal(int i) {
        return positions[i];
    }

    float[] getPositionCopy(int unused)
    {
        return positions[unused];
    }

    public Batch getWorldCopy(int unused) {
        return getWorldOf(this, unused, (byte) -14);
    }

    /**
     * Without a parent, the cache holds the bone object itself. With one, it holds a copy
     * multiplied by the parent's world pose for the same index.
     */
    public static Batch getPoseOf(Skeleton skin, int unused) {
        if (skin.poseCache[unused] == null) {
            Batch stored = skin.getBone(unused, -2090506175);
            if (skin.parent != null) {
                stored = new Batch(stored);
                Batch mul = Skeleton.getWorldOf(skin.parent, unused, (byte) -53);
                stored.multiplyBy(mul, (byte) 106);
            }
            skin.poseCache[unused] = stored;
        }
        return skin.poseCache[unused];
    }


    public Batch getWorld(int unused, int param)
    {
        try
        {
            // param must be below -1494016784 while dirty; for example, -1500000000 passes, while
            // 0 throws IllegalStateException, which ErrorWrapper then wraps.
            if (poseDirty)
            {
                if (param >= -1494016784)
                {
                    throw new IllegalStateException();
                }

                worldCache.copyFrom(
                        getOrCreateCopy(unused, (byte) 75),
                        390361493
                );

                worldCache.multiplyBy(
                        getRootPoseChecked(217380213),
                        (byte) 88
                );

                poseDirty = false;
            }

            return worldCache;
        }
        catch (RuntimeException e)
        {
            throw ErrorWrapper.wrap(
                    e,
                    "ru.ai(" + (')' != 0 ? "" : null) + ')'
            );
        }
    }

    /**
     * The world transform is cached in this skeleton's layer slot of the given tile set. Each
     * ancestor is resolved against the same tile set through its own slot.
     */
    public Batch getTransform(DefaultTileSet unused) {
        LayerSlot slot = unused.layers[this.slot];

        if (slot.worldDirty) {
            // Resets from the local transform before combining so that repeated recomputation does
            // not accumulate the parent transform.
            slot.worldTransform.set(slot.local);

            if (parent != null) {
                Batch parentWorld = parent.getTransform(unused);
                ColorFormat.combine(slot.worldTransform, parentWorld);
            }

            slot.worldDirty = false;
        }

        return slot.worldTransform;
    }

    float[] getExtent(int unused) {
        return extents[unused];
    }

    float[] getExtentChecked(int unused, int pass) {
        try {
            return extents[unused];
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ru.ad(" + (')' != 0 ? "" : null) + ')');
        }
    }

    float[] getExtentView(int unused) {
        return extents[unused];
    }

    float[] getExtentUnchecked(
            int unused,
            byte unusedByte)
    {
        try
        {
            return extents[unused];
        }
        catch (RuntimeException e)
        {
            throw ErrorWrapper.wrap(
                    e,
                    "ru.ab(" + (')' != 0 ? "" : null) + ')'
            );
        }
    }

    /**
     * Same effect on the dirty flags as setBaseWith, but it calls copyInto rather than copyFrom.
     */
    void setBaseLocal(Batch source, byte unused) {
        try
        {
            base.copyInto(source, 1002188819);
            poseDirty = true;
            rootDirty = true;
        }
        catch (RuntimeException e)
        {
            throw ErrorWrapper.wrap(
                    e,
                    "ru.ap(" + (')' != 0 ? "" : null) + ')'
            );
        }
    }

    public float[] getExtentAt(int index) {
        return getExtentOf(this, index, (byte) 8);
    }

    public Batch getLocalTransform(DefaultTileSet tile, int index)
    {
        LayerSlot slot = tile.layers[this.slot];

        // The layer's local transform is the bone's copies entry combined with this layer's world
        // transform. It stays cached until something sets localDirty again, so a different index
        // on a later call has no effect.
        if (slot.localDirty)
        {
            slot.localTransform.set(getLocalPose(index));

            ColorFormat.combine(
                    slot.localTransform,
                    getTransform(tile)
            );

            slot.localDirty = false;
        }

        return slot.localTransform;
    }

    /**
     * Walks the parent chain recursively, and each ancestor caches its result in its own
     * poseCache. A parent is thus resolved once per index, and its cached result is reused by
     * later children.
     */
    public static Batch getWorldOf(Skeleton skeleton, int unused, byte unusedByte) {
        if (skeleton == null) {
            skeleton.getCopyLocal(unused, unusedByte);
        }

        if (skeleton.poseCache[unused] == null) {
            Batch raw = skeleton.getBoneCopy(unused);

            if (skeleton.parent != null) {
                // Wraps the bone in a new batch before combining, so the stored bone is never
                // modified.
                raw = new Batch(raw);
                Batch parentWorld = skeleton.parent.getWorldCopy(unused);

                ColorFormat.combine(raw, parentWorld);
            }

            skeleton.poseCache[unused] = raw;
        }

        return skeleton.poseCache[unused];
    }

    /**
     * Fills the same poseCache slot as getPoseOf and getWorldOf, so the result depends on which of
     * them ran first for this index.
     */
    public static Batch getPoseCopyOf(Skeleton skin, int index) {
        if (skin.poseCache[index] == null) {
            Batch result = skin.getBone(index, -1218009231);

            if (skin.parent != null) {
                result = new Batch(result);
                Batch parentWorld = Skeleton.getWorldOf(skin.parent, index, (byte) -126);

                result.multiplyBy(parentWorld, (byte) 105);
            }

            skin.poseCache[index] = result;
        }

        return skin.poseCache[index];
    }

    // Builds a rotation from per-axis angles (track values override the skeleton's) and combines it into output.
    public static void applyTransform(CurveLoader loader, Batch output, int channelMask, Skeleton skeleton, int frame) {
        // The row index is the int product of the constant and loader.offsetBase, which wraps on
        // overflow; the row supplies the default angles.
        float[] offset = Skeleton.getOffsetOf(skeleton, 2107634301 * loader.offsetBase, 2037942429);

        float rotX = offset[0];
        float rotY = offset[1];
        float rotZ = offset[2];

        // A null track row keeps all three defaults. Otherwise each axis is overridden only where
        // its track is present; for example, a null y track keeps offset[1] while x and z come
        // from their tracks at the given frame.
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

        Quaternion xQuat = QuaternionFactory.acquire((byte) -29);
        Quaternion.setAxisAngleOf(xQuat, 1.0F, 0.0F, 0.0F, rotX, 1005523183);
        Quaternion yQuat = QuaternionFactory.acquire((byte) -108);
        Quaternion.setAxisAngleOf(yQuat, 0.0F, 1.0F, 0.0F, rotY, -174318593);
        Quaternion zQuat = QuaternionFactory.acquire((byte) -90);
        Quaternion.setAxisAngleOf(zQuat, 0.0F, 0.0F, 1.0F, rotZ, 1759736688);
        // The multiplication order z, x, y matters because quaternion products do not commute;
        // reordering them gives a different rotation.
        Quaternion combined = QuaternionFactory.acquire((byte) -3);
        combined.multiply(zQuat, -1692562039);
        combined.multiply(xQuat, -1858366535);
        combined.multiply(yQuat, -1543920147);
        Batch rotation = BatchFactory.create(-1470946183);
        rotation.setFromQuaternion(combined, 1204892377);

        // The pooled quaternions and the rotation batch go back to their pools only after output
        // has been combined with the rotation.
        output.combine(rotation, (byte) 111);

        xQuat.returnToPool(-1800436103);
        yQuat.returnToPool(-1734765774);
        zQuat.returnToPool(-1551711909);
        combined.returnToPool(-1708827829);
        Batch.recycle(rotation, 799184160);
    }
}
