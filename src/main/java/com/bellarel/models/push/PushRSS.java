/*
 * Extends PushCore with private int category and author fields, both defaulting to zero.
 */
package com.bellarel.models.push;

public class PushRSS extends PushCore{
	private int category;
	private int author;
}
