/*
 * Declares seven fixed constants, from MAX to SUM, in this order.
 */
package model;

public enum CalculatedValues {
	
	MAX,
	MIN,
	AVG,
	VARIANCE,
	STDDEVIATION,
	EXPECTATION,
	SUM;
}
