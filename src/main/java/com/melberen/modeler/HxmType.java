package com.melberen.modeler;

/**
 * Types of the values of the modeler.
 */
enum HxmType {
    /** Expression of an optimizer model. */
    Expression,
    /** Function. */
    Function,
    /** Map. */
    Map,
    /** Module. */
    Module,
    /** Class. */
    Class,
    /** Integer. */
    Int,
    /** Double. */
    Double,
    /** String. */
    String
}
