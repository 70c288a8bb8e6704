/*
 * Base class for process steps: Control runs performOperation on the shared DataSet, and
 * ConfigLoader supplies settings through setProperties.
 */
package control;

import datamodel.DataSet;

import java.util.ArrayList;

public abstract class Operation {

	private boolean logResult;
	
	public void setLogResult(boolean logResult){
		this.logResult = logResult;
	}
	
	public boolean getLogResult(){
		return this.logResult;
	}
	
	public abstract void performOperation(DataSet dataSet);
	
	public abstract ArrayList getProperties();
	
	public abstract void setProperties(ArrayList properties);
}
