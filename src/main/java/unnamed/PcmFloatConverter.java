/*
 * Converts 24-bit and 32-bit integer PCM, in either byte order, to 32-bit float samples.
 * onConfigure accepts the four integer encodings plus encoding 4 and reports encoding 4 as the
 * output, returning NOT_SET when the input is already 4. queueInput then reads each sample,
 * left-aligns it into a 32-bit int and writes it through writeFloatSample into the output buffer.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class PcmFloatConverter extends AudioProcessor {
    /**
     * Bit pattern checked in writeFloatSample so that NaN is replaced.
     */
    public static final int NAN_BITS = Float.floatToIntBits(Float.NaN);

    @Override
    public final void queueInput(ByteBuffer inputBuffer) {
        int position = inputBuffer.position();
        int limit = inputBuffer.limit();
        int size = limit - position;
        ByteBuffer outputBuffer;
        switch (inputAudioFormat.encoding) {
            case 22:
                // 32-bit little-endian samples
                outputBuffer = replaceOutputBuffer(size);
                while (position < limit) {
                    writeFloatSample((inputBuffer.get(position) & 255) | ((inputBuffer.get(position + 1) & 255) << 8) | ((inputBuffer.get(position + 2) & 255) << 16) | ((inputBuffer.get(position + 3) & 255) << 24), outputBuffer);
                    position += 4;
                }
                break;
            case 1342177280:
                // 24-bit big-endian samples
                outputBuffer = replaceOutputBuffer(((size / 3) * 4));
                while (position < limit) {
                    writeFloatSample(((inputBuffer.get(position + 2) & 255) << 8) | ((inputBuffer.get(position + 1) & 255) << 16) | ((inputBuffer.get(position) & 255) << 24), outputBuffer);
                    position += 3;
                }
                break;
            case 1610612736:
                // 32-bit big-endian samples
                outputBuffer = replaceOutputBuffer(size);
                while (position < limit) {
                    writeFloatSample((inputBuffer.get(position + 3) & 255) | ((inputBuffer.get(position + 2) & 255) << 8) | ((inputBuffer.get(position + 1) & 255) << 16) | ((inputBuffer.get(position) & 255) << 24), outputBuffer);
                    position += 4;
                }
                break;
            case 21:
                // 24-bit little-endian samples
                outputBuffer = replaceOutputBuffer(((size / 3) * 4));
                while (position < limit) {
                    // The three bytes fill the top 24 bits and the low byte stays zero, e.g. bytes
                    // 00 00 40 give 0x40000000, which writeFloatSample turns into 0.5.
                    writeFloatSample(((inputBuffer.get(position) & 255) << 8) | ((inputBuffer.get(position + 1) & 255) << 16) | ((inputBuffer.get(position + 2) & 255) << 24), outputBuffer);
                    position += 3;
                }
                break;
            default:
                // Encoding 4 and any other encoding land here; the method returns without moving
                // either buffer's position.
                Checks.fail();
                return;
        }

        // Marks all input consumed and flips the output so it is read from its start.
        inputBuffer.position(inputBuffer.limit());
        outputBuffer.flip();
    }

    @Override
    public final AudioFormat onConfigure(AudioFormat inputAudioFormat) throws UnsupportedFormatException {
        int encoding = inputAudioFormat.encoding;
        if (encoding == 21 || encoding == 1342177280 || encoding == 22 || encoding == 1610612736 || encoding == 4) {
            return encoding != 4 ? new AudioFormat(inputAudioFormat.sampleRate, inputAudioFormat.channelCount, 4) : AudioFormat.NOT_SET;
        }
        throw new UnsupportedFormatException(inputAudioFormat);
    }

    public static void writeFloatSample(int pcm32BitInt, ByteBuffer buffer) {
        // Scales by 1 / Integer.MAX_VALUE; NaN is written as zero.
        float floatVal = (float) (pcm32BitInt * 4.656612875245797e-10);
        int floatBits = Float.floatToIntBits(floatVal);
        buffer.putInt(floatBits == NAN_BITS ? Float.floatToIntBits(0.0F) : floatBits);
    }
}
