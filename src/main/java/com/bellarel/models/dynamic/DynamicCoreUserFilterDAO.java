package com.bellarel.models.dynamic;

/**
 * The user filter fields shared by the type 3 channels. No member is read yet.
 */
public class DynamicCoreUserFilterDAO {
}
