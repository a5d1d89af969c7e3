package com.melberen.modeler;

/**
 * Map of the modeler.
 */
class HxmMap {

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
    HxmMap(MelberenModeler modeler, HxmData data) {
        this.modeler = modeler;
        this.data = data;
    }
}
