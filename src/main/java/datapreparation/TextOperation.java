package datapreparation;

import control.Operation;

/**
 * This class is the parent-class for all datapreparation operations.
 */
public abstract class TextOperation extends Operation {
}
