/*
 * A closeable source that reads at most byteCount bytes into a Buffer sink and returns a long.
 */
package io.buffers;

public interface ByteSource extends AutoCloseable {

    long readAtMostTo(Buffer sink, long byteCount);
}
