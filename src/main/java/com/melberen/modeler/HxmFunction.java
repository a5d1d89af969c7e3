package com.melberen.modeler;

/**
 * Function of the modeler.
 */
class HxmFunction {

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
    HxmFunction(MelberenModeler modeler, HxmData data) {
        this.modeler = modeler;
        this.data = data;
    }
}
