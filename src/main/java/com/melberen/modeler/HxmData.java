package com.melberen.modeler;

/**
 * Value of the modeler as passed through the native interface: a type tag and a payload.
 */
final class HxmData {

    /** Type tag of the value. */
    long type;
    /** Payload: an integer, the bits of a double, or a pointer. */
    long value;

    /**
     * Creates a value.
     *
     * @param type Type tag
     * @param value Payload
     */
    HxmData(long type, long value) {
        this.type = type;
        this.value = value;
    }
}
