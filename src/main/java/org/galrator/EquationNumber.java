/*
 * A number built from text one character at a time; value parses the text as a Double.
 */
package org.galrator;

class EquationNumber implements EquationPart {

	private final String className = "EquotionNumber";
	private String str;
	private boolean pointFlag = false;

	EquationNumber(String str) {
		if (str.equals(".")) {
			pointFlag = true;
			this.str = str;
		}else{
			this.str = str;
		}
	}

	@Override
	public String toString() {
		return str;
	}

	@Override
	public void set(String str) {
		// Appends str but ignores a second ".", so "1" followed by ".", "5", "." gives "1.5".
		if (str.equals(".") && !pointFlag) {
			this.str += str;
			pointFlag = true;
		} else if (!str.equals(".") || !pointFlag) {
			this.str += str;
		}

	}

	@Override
	public String get() {
		return className;
	}

	@Override
	public Double value() {
		// A lone "." counts as 0.
		if(str.equals("."))
			return new Double("0");
		else
			return new Double(str);
	}

	public void set(int num) {
		set(Integer.toString(num));
	}

}
