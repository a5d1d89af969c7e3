package com.melberen.optimizer;

/**
 * Exception thrown by Melberen Optimizer when an error occurs.
 */
public class HxException extends RuntimeException {

    /**
     * Creates an exception.
     *
     * @param code Error code (ordinal of {@link HxErrorCode})
     * @param file Source file where the error was raised
     * @param function Function where the error was raised
     * @param message Description of the error
     * @param line Source line where the error was raised, or -1
     */
    public HxException(int code, String file, String function, String message, int line) {
        super(message);
    }
}
