/*
 * Adds nothing to PushCore and serves only as a distinct subtype of it.
 */
package com.bellarel.models.push;

public class PushAuthor extends PushCore {
}
