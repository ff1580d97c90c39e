package com.bellarel.models.push;

/**
 * Common base of the push payload types PushAuthor, PushLocation and PushRSS.
 */
public class PushCore {
}
