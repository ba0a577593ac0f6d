/*
 * Holds one operator symbol as its text; Equation chooses the operation by that text, and value is
 * Double.MAX_VALUE.
 */
package org.galrator;

class EquationOperation implements EquationPart {

	EquationOperation(String string) {
		this.str = string;
	}

	@Override
	public String toString() {
		return str;
	}

	private String str;
	private final String className = "EquotionOperation";

	@Override
	public String get() {
		return className;
	}

	@Override
	public Double value() {
		return Double.MAX_VALUE;
	}

	@Override
	public void set(String str) {
		this.str = str;
	}

}
