/*
 * Empty base class for Dbmanger that declares no fields or methods.
 */
package com.obsalio.ysgd.database;

public class IDbmanger {

}
