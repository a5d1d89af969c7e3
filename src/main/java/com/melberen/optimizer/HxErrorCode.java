package com.melberen.optimizer;

/**
 * Kinds of errors reported by a {@link HxException}.
 */
public enum HxErrorCode {
    /** Invalid use of the API. */
    Api,
    /** Error while reading or writing a file. */
    File,
    /** Error raised inside a user callback. */
    Callback
}
