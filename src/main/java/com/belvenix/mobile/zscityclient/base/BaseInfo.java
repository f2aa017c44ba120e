/*
 * Base for serializable server results: status starts as "no" and message as empty, and subclasses
 * fill themselves from another result through copyTheData.
 */
package com.belvenix.mobile.zscityclient.base;

import java.io.Serializable;

public abstract class BaseInfo implements Serializable {
	private static final long serialVersionUID = -4699102733444519809L;
	public String status = "no";
	public String message = "";
	
	public abstract void copyTheData(Object data);

	@Override
	public String toString() {
		return "[status=" + status + ", message=" + message  + "]";
	}
	
}
