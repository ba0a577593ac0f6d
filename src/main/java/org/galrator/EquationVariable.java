/*
 * A variable whose number is given for each evaluation, either as a Double or as text to parse;
 * toString gives its name, and value is null until one is set.
 */
package org.galrator;

class EquationVariable implements EquationPart {

	EquationVariable(String str) {
		this.name = str;
	}

	public void set(Double x) {
		this.num = x;
	}

	private Double num;
	private String name;
	private final String className = "EquotionVariable";

	@Override
	public void set(String str) {
		num = new Double(str);
	}

	@Override
	public String get() {
		return className;
	}

	@Override
	public Double value() {
		return num;
	}

	@Override
	public String toString() {
		return name;
	}

}
