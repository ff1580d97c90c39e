package com.bellarel.models;

/**
 * One row of the floating action drop-down: a label and the drawable id of its button icon.
 */
public class ActionModel {

	private String name;
	private int source;

	public String getName() {
		return name;
	}

	public int getSource() {
		return source;
	}
}
