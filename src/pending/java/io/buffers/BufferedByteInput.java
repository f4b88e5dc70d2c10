/*
 * A ByteSource backed by a Buffer that adds an exhaustion check, request and require calls for a
 * byte count, and single-byte reads.
 */
package io.buffers;

public interface BufferedByteInput extends ByteSource {

    boolean exhausted();
    Buffer getBuffer();

    boolean request(long byteCount);
    void require(long byteCount);

    byte readByte();
}
