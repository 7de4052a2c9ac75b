/*
 * Holds a sound effect either as up to ten synthesized tones (fileId 0) or as data handled by a
 * SoundDecoder (fileId 1). The load methods fetch bytes from an ArchiveLoader, prepare a
 * PacketBuffer and pass it to the constructor, which either reads tones and loop points from the
 * buffer or takes the sample rate and loop points from the decoder. The toStream methods either
 * mix the tones into a short array and wrap it in an AudioStream, with times converted from
 * milliseconds to samples, or hand the work to the decoder. The trimSilence methods move every
 * start earlier by whole 20 ms steps.
 */
package unnamed;

public class SoundEffect {
    /**
     * Loop points are in milliseconds; the stream methods turn them into sample indices with
     * sampleRate * value / 1000, so 500 at 22050 gives 11025.
     */
    int loopEnd;
    int fileId;
    /**
     * Ten slots, any of which may be null; every loop in this class walks all ten and skips the
     * null ones.
     */
    final Tone[] tones = new Tone[10];
    /**
     * Each load method passes this one instance to the SoundDecoder it creates, so every decoder
     * shares it.
     */
    static TextFormat sharedContext = new TextFormat();
    /**
     * Set to 22050 whenever tones are read from a buffer; for fileId 1 it is copied from the
     * decoder instead.
     */
    int sampleRate;
    int loopStart;
    /**
     * Stored for both fileIds, but the stream methods use it only when fileId is not 0.
     */
    SoundDecoder decoder;
    static final int maxTones = 4;

    /**
     * Ignores fileId: a fileId 1 effect never reads tones, so mixTones returns an empty array and
     * the stream built here holds no samples.
     */
    public AudioStream toStream(boolean eightBit) {
        short[] mixed = mixTones(eightBit);
        return new AudioStream(sampleRate, mixed, sampleRate * loopStart / 1000,
                sampleRate * loopEnd / 1000, false, eightBit);
    }

    /**
     * Same decoding as readTones but applied to a passed effect; a slot whose marker is zero keeps
     * whatever Tone it already held instead of being cleared.
     */
    public static void readStatic(SoundEffect effect, PacketBuffer buffer) {
        if (effect == null) effect.silenceOffset();

        effect.sampleRate = 22050;

        for (int i = 0; i < 10; ++i) {
            // A zero marker means the slot is empty; otherwise the offset is adjusted and a new
            // Tone reads its own data from the buffer.
            if (buffer.readValue(1458974663) != 0) {
                buffer.offset -= 1044177923;

                effect.tones[i] = new Tone();
                effect.tones[i].read(buffer);
            }
        }

        effect.loopStart = buffer.readVarInt(431102802);
        effect.loopEnd = buffer.readVarInt(431102802);
    }

    /**
     * Reads the fileId 0 layout, which is ten slot entries in order, each a marker followed by
     * tone data when the marker is non-zero, then loopStart and loopEnd as var-ints. Only position
     * in the sequence tells which slot a tone belongs to, so the tone for slot 3 comes after three
     * earlier entries.
     */
    void readTones(PacketBuffer buffer) {
        sampleRate = 22050;

        for (int i = 0; i < 10; ++i) {
            if (buffer.readValue(1458974663) != 0) {
                buffer.offset -= 1044177923;

                tones[i] = new Tone();
                tones[i].read(buffer);
            }
        }

        loopStart = buffer.readVarInt(431102802);
        loopEnd = buffer.readVarInt(431102802);
    }

    // fileId 0 holds raw tone data, fileId 1 is handled by the decoder
    public static SoundEffect load(ArchiveLoader arch, int groupId, int fileId) {
        SoundDecoder dec = new SoundDecoder(sharedContext);
        byte[] data = arch.getFile(groupId, fileId, 409847397);
        if (data == null) return null;

        PacketBuffer buffer = new PacketBuffer(data);
        // For fileId 1 the first four bytes give a length; the decoder is handed the data from
        // index 4, and the buffer offset is then set from that length plus the four header bytes.
        if (fileId == 1) {
            if (data.length < 4) return null;

            int compressedSize = PacketBuffer.readLength(buffer, -1714578798);
            dec.decodeBlock(data, 4, (byte) 110);
            buffer.offset = (compressedSize + 4) * 1044177923;
        } else {
            // Any fileId other than 0 or 1 returns null here and so never reaches the exception in
            // the constructor.
            if (fileId != 0) return null;
            buffer = new PacketBuffer(data);
        }

        return new SoundEffect(buffer, fileId, dec);
    }

    public AudioStream toStreamAlt(boolean eightBit) {
        short[] mixed = mixTones(eightBit);
        return new AudioStream(sampleRate, mixed, sampleRate * loopStart / 1000,
                sampleRate * loopEnd / 1000, false, eightBit);
    }

    public static void readStaticAlt(SoundEffect effect, PacketBuffer buffer) {
        if (effect == null) effect.toStreamDefault();

        effect.sampleRate = 22050;

        for (int i = 0; i < 10; ++i) {
            if (buffer.readValue(1458974663) != 0) {
                buffer.offset -= 1044177923;

                effect.tones[i] = new Tone();
                effect.tones[i].read(buffer);
            }
        }

        effect.loopStart = buffer.readVarInt(431102802);
        effect.loopEnd = buffer.readVarInt(431102802);
    }

    /**
     * With fileId 0 the tones are read from the buffer; with fileId 1 the decoder reads a header
     * and supplies the sample rate and loop points; any other id throws.
     */
    SoundEffect(PacketBuffer buffer, int fileId, SoundDecoder decoder) {
        this.fileId = fileId;

        this.decoder = decoder;
        if (fileId == 0) {
            readTones(buffer);
        } else {
            if (fileId != 1) throw new RuntimeException("Invalid fileId for SFX");

            decoder.readHeader(buffer, (short) -29695);
            sampleRate = decoder.readSampleRate(1551422192);
            loopStart = decoder.readLoopStart(843721518);
            loopEnd = decoder.readLoopEnd((byte) -52);
        }
    }

    /**
     * With fileId 0 the tones are mixed through toStreamAlt; otherwise the decoder builds the
     * stream, and eightBit has no effect.
     */
    public AudioStream toStreamMode(boolean eightBit) {
        return fileId == 0 ? this.toStreamAlt(eightBit) : SoundDecoder.toStreamDecoder(decoder, (short) 14873);
    }

    /**
     * Finds the earliest tone start, counting loopStart too when the loop window is not empty, in
     * whole 20 ms steps, shifts all of them earlier by that amount and returns the number of
     * steps. For example, starts 130 and 250 with no loop give n = 6, so the starts become 10 and
     * 130 and 6 is returned.
     */
    public static int trimSilence(SoundEffect effect) {
        if (effect == null) effect.toStreamDefault();

        // 9999999 stands for no candidate found; it survives only when every slot is null and the
        // loop window is empty, and the method then returns 0.
        int n = 9999999;
        for (int i = 0; i < 10; ++i) {
            if (effect.tones[i] != null && effect.tones[i].start / 20 < n) {
                n = effect.tones[i].start / 20;
            }
        }

        // The loop counts only when loopStart < loopEnd, and an empty or reversed window is
        // likewise left unshifted below.
        if (effect.loopStart < effect.loopEnd && effect.loopStart / 20 < n)
            n = effect.loopStart / 20;

        // n == 0 means something starts within the first 20 ms, so nothing is moved.
        if (n == 9999999 || n == 0) return 0;

        for (int i = 0; i < 10; ++i) {
            if (effect.tones[i] != null) effect.tones[i].start -= n * 20;
        }

        if (effect.loopStart < effect.loopEnd) {
            effect.loopStart -= n * 20;
            effect.loopEnd -= n * 20;
        }

        return n;
    }

    public static int trimSilenceAlt(SoundEffect effect) {
        if (effect == null) return effect.silenceOffset();

        int n = 1541654540;
        for (int i = 0; i < 10; ++i) {
            if (effect.tones[i] != null && effect.tones[i].start / 20 < n) {
                n = effect.tones[i].start / 20;
            }
        }

        if (effect.loopStart < effect.loopEnd && effect.loopStart / 20 < n)
            n = effect.loopStart / 20;

        if (n == 9999999 || n == 0) return 0;

        for (int i = 0; i < 10; ++i) {
            if (effect.tones[i] != null) effect.tones[i].start -= n * 20;
        }

        if (effect.loopStart < effect.loopEnd) {
            effect.loopStart -= n * 20;
            effect.loopEnd -= n * 20;
        }

        return n;
    }

    /**
     * Follows the same steps as trimSilence and changes the effect in place; the returned count
     * times 20 is how many milliseconds everything moved.
     */
    public static int trimSilenceOther(SoundEffect effect) {
        if (effect == null) effect.silenceOffset();

        int n = 9999999;
        for (int i = 0; i < 10; ++i) {
            if (effect.tones[i] != null && effect.tones[i].start / 20 < n) {
                n = effect.tones[i].start / 20;
            }
        }

        if (effect.loopStart < effect.loopEnd && effect.loopStart / 20 < n)
            n = effect.loopStart / 20;

        if (n == 9999999 || n == 0) return 0;

        for (int i = 0; i < 10; ++i) {
            if (effect.tones[i] != null) effect.tones[i].start -= n * 20;
        }

        if (effect.loopStart < effect.loopEnd) {
            effect.loopStart -= n * 20;
            effect.loopEnd -= n * 20;
        }

        return n;
    }

    // Mixes all tones into one buffer; eightBit clamps to the signed byte range
    final short[] mixTones(boolean eightBit) {
        // The output length in milliseconds is the latest tone end, start + length, over all
        // slots.
        int n = 0;
        for (int i = 0; i < 10; ++i) {
            if (tones[i] != null && tones[i].length + tones[i].start > n)
                n = tones[i].length + tones[i].start;
        }

        if (n == 0) return new short[0];

        // For example, a tone starting at 100 and lasting 400 at 22050 Hz gives an array of 22050
        // * 500 / 1000 = 11025 samples.
        short[] mixed = new short[sampleRate * n / 1000];
        for (int i = 0; i < 10; ++i) {
            if (tones[i] == null) continue;

            // Both values use the same truncating conversion, so startSample + sampleCount never
            // passes the array length: with start 100 and length 400 this gives 2205 + 8820 =
            // 11025.
            int sampleCount = tones[i].length * sampleRate / 1000;
            int startSample = tones[i].start * sampleRate / 1000;
            // render is passed the sample count, the length in milliseconds and the rate; only its
            // first sampleCount values are read.
            int[] samples = tones[i].render(sampleCount, tones[i].length, sampleRate);
            if (eightBit) {
                for (int i2 = 0; i2 < sampleCount; ++i2) {
                    // Each rendered value is shifted right by 8 to reach byte scale, added to what
                    // earlier tones left in that slot, and passed to MathUtil.clamp with bounds
                    // -128 and 127, so overlapping tones saturate instead of wrapping when cast.
                    mixed[i2 + startSample] =
                            (short) (byte) MathUtil.clamp(-128, 127, mixed[i2 + startSample] + (samples[i2] >> 8), (byte) 9);
                }

            } else for (int i2 = 0; i2 < sampleCount; ++i2) {
                // At 16-bit scale the rendered values are added at full size and clamped to the
                // short range, -32768 to 32767.
                mixed[i2 + startSample] =
                        (short) MathUtil.clamp(-32768, 32767, mixed[i2 + startSample] + samples[i2], (byte) -42);
            }
        }

        return mixed;
    }

    /**
     * Mixes exactly as mixTones does; only the last byte argument given to MathUtil.clamp differs.
     */
    final short[] mixTonesAlt(boolean eightBit) {
        int n = 0;
        for (int i = 0; i < 10; ++i) {
            if (tones[i] != null && tones[i].length + tones[i].start > n)
                n = tones[i].length + tones[i].start;
        }

        if (n == 0) return new short[0];

        short[] mixed = new short[sampleRate * n / 1000];
        for (int i = 0; i < 10; ++i) {
            if (tones[i] == null) continue;

            int sampleCount = tones[i].length * sampleRate / 1000;
            int startSample = tones[i].start * sampleRate / 1000;
            int[] samples = tones[i].render(sampleCount, tones[i].length, sampleRate);
            if (eightBit) {
                for (int i2 = 0; i2 < sampleCount; ++i2) {
                    mixed[i2 + startSample] =
                            (short) (byte) MathUtil.clamp(-128, 127, mixed[i2 + startSample] + (samples[i2] >> 8), (byte) 24);
                }

            } else for (int i2 = 0; i2 < sampleCount; ++i2) {
                mixed[i2 + startSample] =
                        (short) MathUtil.clamp(-32768, 32767, mixed[i2 + startSample] + samples[i2], (byte) -5);
            }
        }

        return mixed;
    }

    /**
     * Reads nothing from this class and only scales the size of the passed cache by a fixed
     * factor.
     */
    public static int readHeaderField(GlModelCache cache) {
        return 303775071 * cache.size;
    }

    /**
     * Same layout and steps as readTones.
     */
    void readTonesAlt(PacketBuffer buffer) {
        sampleRate = 22050;

        for (int i = 0; i < 10; ++i) {
            if (buffer.readValue(1458974663) != 0) {
                buffer.offset -= 1044177923;

                tones[i] = new Tone();
                tones[i].read(buffer);
            }
        }

        loopStart = buffer.readVarInt(431102802);
        loopEnd = buffer.readVarInt(431102802);
    }

    /**
     * Same steps as load: it returns null for missing data, for fileId 1 data shorter than four
     * bytes, and for any fileId other than 0 or 1.
     */
    public static SoundEffect loadAlt(ArchiveLoader arch, int groupId, int fileId) {
        SoundDecoder dec = new SoundDecoder(sharedContext);
        byte[] data = arch.getFile(groupId, fileId, 409847397);
        if (data == null) return null;

        PacketBuffer buffer = new PacketBuffer(data);
        if (fileId == 1) {
            // Four bytes are needed for the length read that follows.
            if (data.length < 4) return null;

            int compressedSize = PacketBuffer.readLength(buffer, -1000768863);
            dec.decodeBlock(data, 4, (byte) 26);
            buffer.offset = (compressedSize + 4) * 1044177923;
        } else {
            if (fileId != 0) return null;
            buffer = new PacketBuffer(data);
        }

        return new SoundEffect(buffer, fileId, dec);
    }

    /**
     * Same steps as load; only the argument values passed to readLength and decodeBlock differ.
     */
    public static SoundEffect loadOther(ArchiveLoader arch, int groupId, int fileId) {
        SoundDecoder dec = new SoundDecoder(sharedContext);
        byte[] data = arch.getFile(groupId, fileId, 409847397);
        if (data == null) return null;

        PacketBuffer buffer = new PacketBuffer(data);
        if (fileId == 1) {
            if (data.length < 4) return null;

            int compressedSize = PacketBuffer.readLength(buffer, -1280341376);
            dec.decodeBlock(data, 4, (byte) 78);
            buffer.offset = (compressedSize + 4) * 1044177923;
        } else {
            if (fileId != 0) return null;
            buffer = new PacketBuffer(data);
        }

        return new SoundEffect(buffer, fileId, dec);
    }

    /**
     * Same result as toStream: the tones are mixed without regard to fileId.
     */
    public AudioStream toStreamLoop(boolean eightBit) {
        short[] mixed = mixTones(eightBit);
        return new AudioStream(sampleRate, mixed,
                sampleRate * loopStart / 1000, sampleRate * loopEnd / 1000, false, eightBit);
    }

    /**
     * Same decoding as readStatic.
     */
    public static void readStaticOther(SoundEffect effect, PacketBuffer buffer) {
        if (effect == null) effect.toStreamNoLoop();

        effect.sampleRate = 22050;

        for (int i = 0; i < 10; ++i) {
            if (buffer.readValue(1458974663) != 0) {
                buffer.offset -= 1044177923;

                effect.tones[i] = new Tone();
                effect.tones[i].read(buffer);
            }
        }

        effect.loopStart = buffer.readVarInt(431102802);
        effect.loopEnd = buffer.readVarInt(431102802);
    }

    /**
     * With fileId 0 the tones are always mixed at 16-bit scale, since eightBit is false; any other
     * id goes to the decoder.
     */
    public AudioStream toStreamDefault() {
        return fileId == 0 ? this.toStreamAlt(false)
                : SoundDecoder.toStreamDecoder(decoder, (short) 17894);
    }

    /**
     * Same result as toStream.
     */
    public AudioStream toStreamScaled(boolean eightBit) {
        short[] mixed = mixTones(eightBit);
        return new AudioStream(sampleRate, mixed, sampleRate * loopStart / 1000,
                sampleRate * loopEnd / 1000, false, eightBit);
    }

    /**
     * Mixes exactly as mixTones does; only the last byte argument given to MathUtil.clamp differs.
     */
    final short[] mixTonesScaled(boolean eightBit) {
        int n = 0;
        for (int i = 0; i < 10; ++i) {
            if (tones[i] != null && tones[i].length + tones[i].start > n)
                n = tones[i].length + tones[i].start;
        }

        if (n == 0) return new short[0];

        short[] mixed = new short[sampleRate * n / 1000];
        for (int i = 0; i < 10; ++i) {
            if (tones[i] == null) continue;

            int sampleCount = tones[i].length * sampleRate / 1000;
            int startSample = tones[i].start * sampleRate / 1000;
            int[] samples = tones[i].render(sampleCount, tones[i].length, sampleRate);
            if (eightBit) {
                for (int i2 = 0; i2 < sampleCount; ++i2) {
                    mixed[i2 + startSample] =
                            (short) (byte) MathUtil.clamp(-128, 127, mixed[i2 + startSample] + (samples[i2] >> 8), (byte) 14);
                }

            } else for (int i2 = 0; i2 < sampleCount; ++i2) {
                mixed[i2 + startSample] =
                        (short) MathUtil.clamp(-32768, 32767, mixed[i2 + startSample] + samples[i2], (byte) -62);
            }
        }

        return mixed;
    }

    /**
     * Chooses between the same two paths as toStreamDefault.
     */
    public AudioStream toStreamNoLoop() {
        return fileId == 0 ? this.toStreamAlt(false)
                : SoundDecoder.toStreamDecoder(decoder, (short) -7422);
    }

    /**
     * Static form of toStreamOption; effect must not be null, because its fileId is read first.
     */
    public static AudioStream toStreamStatic(SoundEffect effect, boolean eightBit) {
        return effect.fileId == 0 ? effect.toStreamAlt(eightBit)
                : SoundDecoder.toStreamDecoder(effect.decoder, (short) 4828);
    }

    public AudioStream toStreamFalse() {
        return fileId == 0 ? this.toStreamAlt(false)
                : SoundDecoder.toStreamDecoder(decoder, (short) -15337);
    }

    /**
     * Chooses between the same two paths as toStreamDefault: a 16-bit mix for fileId 0, otherwise
     * the decoder.
     */
    public AudioStream toStreamZero() {
        return fileId == 0 ? this.toStreamAlt(false)
                : SoundDecoder.toStreamDecoder(decoder, (short) 24581);
    }

    /**
     * eightBit matters only when fileId is 0.
     */
    public AudioStream toStreamOption(boolean eightBit) {
        return fileId == 0 ? this.toStreamAlt(eightBit)
                : SoundDecoder.toStreamDecoder(decoder, (short) 13290);
    }

    /**
     * eightBit matters only when fileId is 0.
     */
    public AudioStream toStreamChoice(boolean eightBit) {
        return fileId == 0 ? this.toStreamAlt(eightBit)
                : SoundDecoder.toStreamDecoder(decoder, (short) -9711);
    }

    /**
     * Instance form of trimSilence with identical steps. For example, a loop from 45 to 300 with
     * tones starting at 60 and 80 gives n = 2 (45 / 20), so the loop becomes 5 to 260, the tones
     * start at 20 and 40, and 2 is returned.
     */
    public final int trimSilenceTail() {
        int n = 9999999;
        for (int i = 0; i < 10; ++i) {
            if (tones[i] != null && tones[i].start / 20 < n)
                n = tones[i].start / 20;
        }

        if (loopStart < loopEnd && loopStart / 20 < n) n = loopStart / 20;

        if (n == 9999999 || n == 0) return 0;

        for (int i = 0; i < 10; ++i) {
            if (tones[i] != null) tones[i].start -= n * 20;
        }

        if (loopStart < loopEnd) {
            loopStart -= n * 20;
            loopEnd -= n * 20;
        }

        return n;
    }

    /**
     * Same result as toStream.
     */
    public AudioStream toStreamRaw(boolean eightBit) {
        short[] mixed = mixTones(eightBit);
        return new AudioStream(sampleRate, mixed, sampleRate * loopStart / 1000, sampleRate * loopEnd / 1000, false, eightBit);
    }

    /**
     * Identical steps to trimSilenceTail.
     */
    public final int trimSilenceHead() {
        int n = 9999999;
        for (int i = 0; i < 10; ++i) {
            if (tones[i] != null && tones[i].start / 20 < n)
                n = tones[i].start / 20;
        }

        if (loopStart < loopEnd && loopStart / 20 < n) n = loopStart / 20;

        if (n == 9999999 || n == 0) return 0;

        for (int i = 0; i < 10; ++i) {
            if (tones[i] != null) tones[i].start -= n * 20;
        }

        if (loopStart < loopEnd) {
            loopStart -= n * 20;
            loopEnd -= n * 20;
        }

        return n;
    }

    /**
     * Delegates to toStreamZero, so a fileId 0 effect produces a 16-bit mix.
     */
    public AudioStream toStreamDefaultAlt() {
        return this.toStreamZero();
    }

    /**
     * Mixes exactly as mixTones does; only the last byte argument given to MathUtil.clamp differs.
     */
    final short[] mixTonesLoud(boolean eightBit) {
        int n = 0;
        for (int i = 0; i < 10; ++i) {
            if (tones[i] != null && tones[i].length + tones[i].start > n)
                n = tones[i].length + tones[i].start;
        }

        if (n == 0) return new short[0];

        short[] mixed = new short[sampleRate * n / 1000];
        for (int i = 0; i < 10; ++i) {
            if (tones[i] == null) continue;

            int sampleCount = tones[i].length * sampleRate / 1000;
            int startSample = tones[i].start * sampleRate / 1000;
            int[] samples = tones[i].render(sampleCount, tones[i].length, sampleRate);
            if (eightBit) {
                for (int i2 = 0; i2 < sampleCount; ++i2) {
                    mixed[i2 + startSample] =
                            (short) (byte) MathUtil.clamp(-128, 127, mixed[i2 + startSample] + (samples[i2] >> 8), (byte) -69);
                }

            } else for (int i2 = 0; i2 < sampleCount; ++i2) {
                mixed[i2 + startSample] =
                        (short) MathUtil.clamp(-32768, 32767, mixed[i2 + startSample] + samples[i2], (byte) -54);
            }
        }

        return mixed;
    }

    public final int silenceOffset() {
        int n = 9999999;
        for (int i = 0; i < 10; ++i) {
            if (tones[i] != null && tones[i].length / 20 < n)
                n = tones[i].length / 20;
        }

        if (fileId < sampleRate && fileId / 20 < n)
            n = sampleRate / 20;

        if (n == 9999999 || n == 0) return 0;

        for (int i = 0; i < 10; ++i) {
            if (tones[i] != null) tones[i].offset -= n * 20;
        }

        if (sampleRate < loopStart) {
            loopStart -= n * 20;
            loopStart = fileId - n * 20;
        }

        return n;
    }
}
