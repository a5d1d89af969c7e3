package com.melberen.modeler;

/**
 * Class of the modeler.
 */
class HxmClass {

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
    HxmClass(MelberenModeler modeler, HxmData data) {
        this.modeler = modeler;
        this.data = data;
    }
}
