/*
 * Declares an empty class with no fields, so instances carry no values.
 */
package com.ellafen.todayperiphery.domain.params;

public class AllCityParams {

}
