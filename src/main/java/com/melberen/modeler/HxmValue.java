package com.melberen.modeler;

/**
 * Value of the modeler.
 */
class HxmValue {

    /** Modeler owning the value. */
    final MelberenModeler modeler;
    /** Native value. */
    final HxmData data;

    /**
     * Wraps a native value.
     *
     * @param modeler Modeler owning the value
     * @param data Native value
     */
    HxmValue(MelberenModeler modeler, HxmData data) {
        this.modeler = modeler;
        this.data = data;
    }
}
