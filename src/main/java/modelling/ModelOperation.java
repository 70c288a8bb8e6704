package modelling;

import control.Operation;

/**
 * General model operation
 * 
 */
public abstract class ModelOperation extends Operation {

    /**
     * Prints the model performance results
     */
    public abstract void printResults();
}
