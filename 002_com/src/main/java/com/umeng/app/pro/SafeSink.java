/*
 * Forwards writes, flushes and close to a delegate sink until the first IOException. That
 * exception sets failed and goes to onSinkError instead of the caller. From then on, written bytes
 * are discarded and flush and close are skipped.
 */
package com.umeng.app.pro;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSink;
import okio.Sink;

class SafeSink extends ForwardingSink {
    /**
     * Once set, it is never cleared.
     */
    private boolean failed;

    SafeSink(Sink delegate) {
        super(delegate);
    }

    @Override
    public void write(Buffer source, long byteCount) throws IOException {
        if (this.failed) {
            // Skipping drains the source buffer as a real write would, so callers see the bytes
            // consumed.
            source.skip(byteCount);
            return;
        }
        try {
            super.write(source, byteCount);
        } catch (IOException e) {
            this.failed = true;
            onSinkError(e);
        }
    }

    @Override
    public void close() throws IOException {
        if (!this.failed) {
            try {
                super.close();
            } catch (IOException e) {
                this.failed = true;
                onSinkError(e);
            }
        }
    }

    @Override
    public void flush() throws IOException {
        if (!this.failed) {
            try {
                super.flush();
            } catch (IOException e) {
                this.failed = true;
                onSinkError(e);
            }
        }
    }

    protected void onSinkError(IOException e) {
        throw null;
    }
}
