/*
 * Marks the end of a part list; evaluation loops stop when get returns "EndOfEquotion".
 */
package org.galrator;

class EndOfEquation implements EquationPart{
	
	private String name="EndOfEquotion";
	private final String className="EndOfEquotion";

	EndOfEquation(){}

	public String get() {
		return className;
	}

	@Override
	public void set(String str) {
		this.name=str;
	}

	@Override
	public Double value() {
		return Double.MAX_VALUE;
	}
	
}
