/*
 * Holds one bracket, "(" or ")", as its text; Equation pairs brackets by that text, and value is
 * Double.MAX_VALUE.
 */
package org.galrator;

class EquationScope implements EquationPart {

	EquationScope(String string) {
		this.scope = string;
	}

	private final String className = "EquotionScope";
	private String scope;

	@Override
	public String get() {
		return className;
	}

	@Override
	public void set(String str) {
		this.scope = str;
	}

	@Override
	public Double value() {
		return Double.MAX_VALUE;
	}

	@Override
	public String toString() {
			return scope;
	}

}
