/*
 * Empty interface with no methods, implemented by CoreModel.
 */
package com.bellarel.models;

public interface ICoreModel {

	
	
}
