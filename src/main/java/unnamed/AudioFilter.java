/*
 * Base for chained int-sample filters, each holding a next link, an owner and a level; subclasses
 * supply reading, writing, copying and block processing. processOrSkip, mixBlock and mixBlockOther
 * read the volatile running flag once per block: when it is set they call processBlock on the
 * buffer, otherwise they call only writeSingle with the count, leaving the buffer untouched.
 */
package unnamed;

public abstract class AudioFilter extends LinkNode {
    /**
     * Volatile so that a change made on one thread is seen at the next block on another; it starts
     * true, so a new filter processes blocks until it is switched off.
     */
    volatile boolean running = true;
    AudioFilter next;
    FilterOwner owner;
    int level;

    protected abstract void setMode(int mode);

    /**
     * Returns 255 here, as do defaultLimit and defaultGain; subclasses may override each one.
     */
    int defaultMode() {
        return 255;
    }

    protected abstract AudioFilter copyFilter();

    protected AudioFilter() {
    }

    public static void assignSource(AudioSource source, Vector3 position) {
        if (source == null) {
            source.validate();
        }

        source.position = position;
    }

    protected abstract int readSample();

    protected abstract void writeSample(int sample);

    int defaultLimit() {
        return 255;
    }

    protected abstract AudioFilter nextFilter();

    protected abstract void writeSingle(int count);

    protected abstract AudioFilter previousFilter();

    protected abstract AudioFilter cloneFilter();

    // Processes the block while running, otherwise only advances by the given count
    public static void processOrSkip(AudioFilter filter, int[] buffer, int offset, int count) {
        if (filter.running) {
            filter.processBlock(buffer, offset, count);
        } else {
            filter.writeSingle(count);
        }
    }

    protected abstract int bufferLength();

    protected abstract int bufferOffset();

    protected abstract int bufferCount();

    protected abstract void processBlock(int[] buffer, int offset, int count);

    protected abstract void processBlockAlt(int[] buffer, int offset, int count);

    protected abstract void processBlockOther(int[] buffer, int offset, int count);

    protected abstract void processBlockFinal(int[] buffer, int offset, int count);

    protected abstract AudioFilter parentFilter();

    /**
     * Instance twin of processOrSkip and mixBlockOther; being final, it keeps subclasses from
     * changing the running check, while mixBlockAlt is left abstract.
     */
    final void mixBlock(int[] buffer, int offset, int count) {
        if (running) {
            processBlock(buffer, offset, count);
        } else {
            writeSingle(count);
        }
    }

    int defaultGain() {
        return 255;
    }

    protected abstract void mixBlockAlt(int[] buffer, int offset, int count);

    final void mixBlockOther(int[] buffer, int offset, int count) {
        if (running) {
            processBlock(buffer, offset, count);
        } else {
            writeSingle(count);
        }
    }
}
