/*
 * Holds a function name and its argument as text; Equation sets the argument to the evaluated
 * bracket contents before asking for value. value parses the argument with Double.parseDouble and
 * applies the matching Math method, where "log" is the natural logarithm; a name not listed gives
 * null.
 */
package org.galrator;

class EquationFunction implements EquationPart {
	
	private String str;
	private String argument;

	public EquationFunction(String str){
		this.str=str;
	}

	@Override
	public String toString() {
		return str;
	}

	private final String className="EquotionFunction";
	@Override
	public String get() {
		return className;
	}

	@Override
	public void set(String str) {
		// The argument is kept as text and parsed again on each value call.
		argument=str;
	}

	@Override
	public Double value() {
		if(str.equals("sin")){
			return Math.sin(Double.parseDouble(argument));
		}else if(str.equals("cos")){
			return Math.cos(Double.parseDouble(argument));
		}else if(str.equals("abs")){
			return Math.abs(Double.parseDouble(argument));
		}else if(str.equals("tan")){
			return Math.tan(Double.parseDouble(argument));
		}else if(str.equals("sqrt")){
			return Math.sqrt(Double.parseDouble(argument));
		}else if(str.equals("log")){
			return Math.log(Double.parseDouble(argument));
		}else if(str.equals("cosh")){
			return Math.cosh(Double.parseDouble(argument));
		}else if(str.equals("sinh")){
			return Math.sinh(Double.parseDouble(argument));
		}else if(str.equals("exp")){
			return Math.exp(Double.parseDouble(argument));
		}else if(str.equals("asin")){
			return Math.asin(Double.parseDouble(argument));
		}else if(str.equals("acos")){
			return Math.acos(Double.parseDouble(argument));
		}else{
			return null;
		}
	}
	
}
