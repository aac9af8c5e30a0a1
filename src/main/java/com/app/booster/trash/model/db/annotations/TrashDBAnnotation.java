/*
 * A field annotation kept at runtime. It carries a column name and a ColumnType, so reflection can
 * read them when a field is mapped to a column.
 */
package com.app.booster.trash.model.db.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import app.ui.ColumnType;

/**
 * Marks a field of a trash record as a column of the trash database: its column name and type.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface TrashDBAnnotation {
    String name();

    ColumnType type();
}
