/*
 * Represents one name/value row of an info table, with the table and column name constants
 * alongside. Both values are Strings stored unchanged, and the setters return this for chaining.
 */
package com.solmeren.publicdomainbible.model;

import java.io.Serializable;

public class InfoVO implements Serializable {
    public static final String TABLE_NAME = "info";
    public static final String COLUMN_INFO_NAME = "name";
    public static final String COLUMN_INFO_VALUE = "value";

    private String name;
    private String value;

    public InfoVO() {
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public InfoVO setName(String name) {
        this.name = name;
        return this;
    }

    public InfoVO setValue(String value) {
        this.value = value;
        return this;
    }
}
