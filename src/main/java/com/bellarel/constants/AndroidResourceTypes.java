package com.bellarel.constants;

/**
 * Resource type names as Resources.getIdentifier takes them.
 */
public enum AndroidResourceTypes {
    DRAWABLE("drawable"),
    STRING("string");

    private String type;

    AndroidResourceTypes(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return type;
    }
}
