/*
 * Two social profile providers; the constants carry no data.
 */
package com.bellarel.enums;

public enum SocialUProfile {
    FACEBOOK,
    GPLUS;
}
