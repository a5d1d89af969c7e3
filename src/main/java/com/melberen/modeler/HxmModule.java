package com.melberen.modeler;

/**
 * Module of the modeler.
 */
class HxmModule {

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
    HxmModule(MelberenModeler modeler, HxmData data) {
        this.modeler = modeler;
        this.data = data;
    }
}
