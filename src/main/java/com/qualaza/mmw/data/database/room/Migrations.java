/*
 * SQL statements that create the tables added at schema versions 3 and 4; IF NOT EXISTS lets each
 * run harmlessly more than once.
 */
package com.qualaza.mmw.data.database.room;

public class Migrations {

    public static final String MIGRATION_2_3 = "CREATE TABLE IF NOT EXISTS Damage_Diagrams (name text not null primary key, areaListKey text, damageListKey text, filename text, fullUrl text)";

    public static final String MIGRATION_3_4 = "CREATE TABLE IF NOT EXISTS Autofill (autofillKey text not null primary key, autoFillValue text)";

}
