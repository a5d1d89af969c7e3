package com.melberen.modeler;

/**
 * Exception thrown by the modeler when an error occurs.
 */
class HxmException extends RuntimeException {

    /**
     * Creates an exception.
     *
     * @param code Error code (ordinal of {@link com.melberen.optimizer.HxErrorCode})
     * @param file Source file where the error was raised
     * @param function Function where the error was raised
     * @param message Description of the error
     * @param line Source line where the error was raised, or -1
     */
    HxmException(int code, String file, String function, String message, int line) {
        super(message);
    }
}
