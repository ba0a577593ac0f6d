/*
 * Shared contract: get gives the kind tag that Equation branches on.
 */
package org.galrator;

interface EquationPart {

	public abstract void set(String str);

	public abstract String get();

	public abstract Double value();

}
