package com.example.maxplayer.Utility;

/**
 * Binary size units: one KB is 1024 bytes, and each next unit is 1024 of the one before.
 */
public enum SizeUnit {
    KB(1024L), MB(1024L * 1024), GB(1024L * 1024 * 1024);

    private final long bytes;

    SizeUnit(long bytes) {
        this.bytes = bytes;
    }

    public long inBytes() {
        return bytes;
    }
}
