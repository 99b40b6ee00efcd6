/*
 * Declares no members, so it provides no type conversions.
 */
package com.transsion.game.datastore;

public class TypeConverts {
}
