/*
 * Declares an empty class, which has no fields or methods of its own.
 */
package com.bellarel.activities.channels.type3;

public class TravelActivity {
}
