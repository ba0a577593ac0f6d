/*
 * Builds an arithmetic expression as an ordered list of parts and evaluates it for a given x. add
 * accepts a part only if it may follow the current last part, and it counts unclosed brackets in
 * scopeCounter, which back and clear keep in step; createEquation(String) fills the list without
 * those checks. calculate(Double) stores x in each "x" variable, closes open brackets, copies the
 * list and evaluates the copy recursively. Brackets and functions become numbers, "+" and "-"
 * split the list into a left and a right side, and the rest is folded with "^" first, then "*" and
 * "/" from left to right.
 */
package org.galrator;

import java.util.ArrayList;

/**
 * <h1>Equation class</h1> <h3>Example</h3>
 * 
 * <pre><code>
 * Equation equation=Equation.createEquation();</code>  
 * <code>equation.add(Equation.createEquationPart("1"));   </code>
 *<code>equation.add(Equation.createEquationPart("+"));</code> 
 *<code>equation.add(Equation.createEquationPart("1"));</code> 
 *<code>d = equation.calculate(0.0);// d=2 </code> 
 * </pre>
 */
public class Equation {

	/**
	 * Parts in input order; calculate may append closing brackets here, but the rest of evaluation
	 * works on a copy.
	 */
	private ArrayList<EquationPart> equation;
	/**
	 * Count of "(" taken by add that no ")" has closed yet; add accepts a ")" only while this is
	 * above zero.
	 */
	private int scopeCounter;

	private Equation() {
		this.equation = new ArrayList<EquationPart>();

	}

	/**
	 * Keeps the given list itself rather than a copy.
	 */
	private Equation(ArrayList<EquationPart> arrayList) {
		this.equation = arrayList;
	}

	/**
	 * Create new empty equation
	 * 
	 * @return returns an empty equation object
	 * @see Equation.add(EquationPart part);
	 * @see Equation.clear();
	 * @see Equation.back();
	 * @see Equation.calculate(Double x);
	 */
	public static Equation createEquation() {
		return new Equation();
	}

	/**
	 * Parses text into parts without add's checks, and scopeCounter stays 0, so brackets here are
	 * not auto-closed. A digit or "." that follows a number is appended to it with set, as add
	 * does, and only "x" is read as a variable. Any other unknown text raises an exception.
	 */
	public static Equation createEquation(String str) throws Exception {
		ArrayList<EquationPart> newEquationArrayList = new ArrayList<EquationPart>();
		// Index of the next unread character; each branch advances it by the length of the token
		// it consumed: one, three or four characters.
		int strCounter = 0;
		int len = str.length();
		while (strCounter != len) {
			String curStr = str.substring(strCounter, strCounter + 1);
			// Digits and "." go to the last two branches below; anything else must be an operator,
			// "x", a bracket or a function name.
			if (!curStr.equals("1") && !curStr.equals("2") && !curStr.equals("3") && !curStr.equals("4")
					&& !curStr.equals("5") && !curStr.equals("6") && !curStr.equals("7") && !curStr.equals("8")
					&& !curStr.equals("9") && !curStr.equals("0") && !curStr.equals(".")) {
				if (!curStr.equals("+") && !curStr.equals("-") && !curStr.equals("*") && !curStr.equals("/")
						&& !curStr.equals("^")) {
					if (curStr.equals("x")) {
						newEquationArrayList.add(new EquationVariable(curStr));
						strCounter += 1;
					} else if (curStr.equals(")") || curStr.equals("(")) {
						newEquationArrayList.add(new EquationScope(curStr));
						strCounter += 1;
					} else {
						// With fewer than four characters left, substring throws
						// StringIndexOutOfBoundsException before any name is compared.
						String funcName4 = str.substring(strCounter, strCounter + 4);
						if (funcName4.equals("cosh") || funcName4.equals("sqrt") || funcName4.equals("sinh")
								|| funcName4.equals("asin") || funcName4.equals("acos")) {
							newEquationArrayList.add(new EquationFunction(funcName4));
							strCounter += 4;
						} else {
							// Reached only when the first four letters matched no four-letter
							// name, so "cosh" and "sinh" are not read as "cos" and "sin".
							String funcName3 = str.substring(strCounter, strCounter + 3);
							if (funcName3.equals("sin") || funcName3.equals("cos") || funcName3.equals("abs")
									|| funcName3.equals("log") || funcName3.equals("tan") || funcName3.equals("exp")) {
								newEquationArrayList.add(new EquationFunction(funcName3));
								strCounter += 3;
							} else {
								throw new Exception("syntax error");
							}
						}

					}
				} else {
					newEquationArrayList.add(new EquationOperation(curStr));
					strCounter += 1;
				}
			} else if (!newEquationArrayList.isEmpty()
					&& newEquationArrayList.get(newEquationArrayList.size() - 1).get().equals("EquotionNumber")) {
				// Same tag test as add: a digit or point after a number is appended to it, so
				// "12.5" becomes one number part.
				newEquationArrayList.get(newEquationArrayList.size() - 1).set(curStr);
				strCounter += 1;
			} else {
				// A digit after any other kind of part starts a new number, so "x2" yields a
				// variable followed by a number.
				newEquationArrayList.add(new EquationNumber(curStr));
				strCounter += 1;
			}
		}
		return new Equation(newEquationArrayList);
	}

	/**
	 * Accepts obj only if it may follow the current last part and ignores it otherwise, without an
	 * error. After a function only "(" is taken, after ")" only an operation or another ")", and a
	 * ")" only while scopeCounter is above zero. Kinds are told apart by get(), brackets by
	 * toString(). Example: with "2" last, adding "3" turns it into "23", but adding "(" changes
	 * nothing.
	 */
	public void add(EquationPart obj) {
		// An empty equation cannot start with an operation or ")"; those are dropped.
		if (equation.isEmpty()) {
			if (obj.get().equals("EquotionNumber")) {
				// add Number
				equation.add(obj);
			} else if (obj.get().equals("EquotionVariable")) {
				// add Variable
				equation.add(obj);
			} else if (obj.toString().equals("(")) {
				// add scope
				equation.add(obj);
				// Each accepted "(" raises the count; it is closed later by a ")" or by calculate,
				// which appends the missing ones.
				scopeCounter++;
			} else if (obj.get().equals("EquotionFunction")) {
				// add Function
				equation.add(obj);
			}
		} else {
			if (equation.get(equation.size() - 1).get().equals("EquotionNumber")
					&& obj.get().equals("EquotionOperation")) {
				// add Operation
				equation.add(obj);
			} else if (equation.get(equation.size() - 1).get().equals("EquotionNumber")
					&& obj.get().equals("EquotionNumber")) {
				// add Number after Number
				equation.get(equation.size() - 1).set(obj.toString());
			} else if (equation.get(equation.size() - 1).get().equals("EquotionNumber") && obj.toString().equals(")")
					&& scopeCounter > 0) {
				// add scope of number
				equation.add(obj);
				// Closing lowers the count; the > 0 test keeps ")" from outnumbering "(".
				scopeCounter--;
			} else if (equation.get(equation.size() - 1).get().equals("EquotionOperation")
					&& obj.get().equals("EquotionNumber")) {
				// add Number
				equation.add(obj);
			} else if (equation.get(equation.size() - 1).get().equals("EquotionOperation")
					&& obj.get().equals("EquotionVariable")) {
				// add Variable
				equation.add(obj);
			} else if (equation.get(equation.size() - 1).get().equals("EquotionOperation") && obj.toString().equals("(")) {
				// add scope after Operation
				equation.add(obj);
				scopeCounter++;
			} else if (equation.get(equation.size() - 1).get().equals("EquotionOperation")
					&& obj.get().equals("EquotionFunction")) {
				// add Function
				equation.add(obj);
			} else if (equation.get(equation.size() - 1).get().equals("EquotionVariable")
					&& obj.get().equals("EquotionOperation")) {
				// add Operation
				equation.add(obj);
			} else if (equation.get(equation.size() - 1).get().equals("EquotionVariable") && obj.toString().equals(")")
					&& scopeCounter > 0) {
				// add scope after Variable
				equation.add(obj);
				scopeCounter--;
			} else if (equation.get(equation.size() - 1).toString().equals(")") && obj.get().equals("EquotionOperation")) {
				// add Operation after scope
				equation.add(obj);
			} else if (equation.get(equation.size() - 1).toString().equals("(") && obj.get().equals("EquotionNumber")) {
				// add Number after scope
				equation.add(obj);
			} else if (equation.get(equation.size() - 1).toString().equals("(") && obj.get().equals("EquotionFunction")) {
				// add Function after scope (first case)
				equation.add(obj);
			} else if (equation.get(equation.size() - 1).toString().equals("(") && obj.toString().equals("(")) {
				// add scope after scope (big scope)
				equation.add(obj);
				scopeCounter++;
			} else if (equation.get(equation.size() - 1).toString().equals(")") && obj.toString().equals(")")
					&& scopeCounter > 0) {
				// add scope after scope (small scope)
				equation.add(obj);
				scopeCounter--;
			} else if (equation.get(equation.size() - 1).toString().equals("(") && obj.get().equals("EquotionVariable")) {
				// add Variable after scope
				equation.add(obj);
			} else if (equation.get(equation.size() - 1).get().equals("EquotionFunction") && obj.toString().equals("(")) {
				// add scope after Function (second case)
				equation.add(obj);
				scopeCounter++;
			}
		}
	}

	public void clear() {
		equation = new ArrayList<EquationPart>();
		scopeCounter = 0;
	}

	/**
	 * Removes the last part and undoes its effect on the bracket count; on an empty list it does
	 * nothing.
	 */
	public void back() {
		if (!equation.isEmpty()) {
			EquationPart lastEquationPart = equation.get(equation.size() - 1);
			// Reverse of add: a removed ")" had lowered the count, so it goes back up, and a
			// removed "(" lowers it.
			if (lastEquationPart.toString().equals(")")) {
				scopeCounter++;
			} else if (lastEquationPart.toString().equals("(")) {
				scopeCounter--;
			}
			equation.remove(equation.size() - 1);
		}
	}

	/**
	 * Stores x in every part whose text is "x" and treats such parts as variables; no other
	 * variable name gets a value here. The parts are shared with the copy that evaluation works
	 * on, so the value is seen there.
	 */
	public Double calculate(Double x) {
		for (EquationPart part : equation) {
			if (part.toString().equals("x"))
				((EquationVariable) part).set(x);
		}
		return calculate();
	}

	private Double calculate() {
		// An empty equation evaluates to 0.
		if (equation.isEmpty()) {
			return new Double("0");
		}
		// Open brackets are closed by appending ")" to the stored list itself, so they stay in the
		// equation and in toString after the first call, and scopeCounter ends at 0. Example:
		// "(1+2" gains a ")" and yields 3.
		while (scopeCounter > 0) {
			equation.add(new EquationScope(")"));
			scopeCounter--;
		}
		// Shallow copy: evaluation removes and replaces entries, so working on the copy keeps the
		// stored list intact for the next x, while the part objects are shared.
		@SuppressWarnings("unchecked")
		ArrayList<EquationPart> equationMod = (ArrayList<EquationPart>) equation.clone();
		// The sentinel lets every scan stop without a bounds check; each sublist built below gets
		// its own.
		equationMod.add(new EndOfEquation());
		return calculate(equationMod);
	}

	/**
	 * Evaluates a list ending in an EndOfEquation and consumes it in place. In the first pass i
	 * stays at 0: each step removes the front part or replaces it with a number. Brackets and
	 * functions are evaluated recursively and put back as numbers; "+" and "-" combine the
	 * evaluated operationStack with the evaluated right side; any other part moves to
	 * operationStack. Two more passes then reduce operationStack, first "^" and then "*" and "/".
	 */
	@SuppressWarnings("unchecked")
	private Double calculate(ArrayList<EquationPart> equationMod) {
		int i = 0;
		EquationPart currentEquationPart = equationMod.get(i);
		// Parts before the current position that still await "^", "*" and "/"; it also serves as
		// the left operand of "+" and "-".
		ArrayList<EquationPart> operationStack = new ArrayList<>(0);
		while (!currentEquationPart.get().equals("EndOfEquotion")) {
			if (currentEquationPart.get().equals("EquotionFunction")) {
				// The part after the function is taken as its "(" and removed unchecked; the
				// function's counter starts at 1 for it.
				i++;
				EquationPart functionArg = equationMod.get(i);
				ArrayList<EquationPart> functionArray = new ArrayList<EquationPart>(0);
				int functionScopeCounter = 1;
				equationMod.remove(functionArg);
				currentEquationPart = equationMod.get(i);
				if (currentEquationPart.toString().equals("(")) {
					functionScopeCounter++;
				} else if (currentEquationPart.toString().equals(")")) {
					functionScopeCounter--;
				}
				// Collects the argument until the matching ")" brings the count to zero; inner
				// brackets raise and lower it, so for "sin((1))" they stay in the argument.
				while (functionScopeCounter > 0) {
					functionArray.add(currentEquationPart);
					equationMod.remove(currentEquationPart);
					currentEquationPart = equationMod.get(i);
					if (currentEquationPart.toString().equals("(")) {
						functionScopeCounter++;
					} else if (currentEquationPart.toString().equals(")")) {
						functionScopeCounter--;
					}
				}
				// Steps back to the function's index; the closing ")" is then removed, which
				// leaves the function at i.
				i--;
				equationMod.remove(currentEquationPart);
				functionArray.add(new EndOfEquation());
				// The argument is evaluated on its own, stored in the function as text, and the
				// function is replaced by a number holding its value. Example: cos(0) evaluates
				// [0] to 0.0, so the part becomes the number 1.0.
				Double temp = calculate(functionArray);
				EquationPart functionPart = equationMod.get(i);
				functionPart.set(temp.toString());
				equationMod.set(i, new EquationNumber(functionPart.value().toString()));
				currentEquationPart = equationMod.get(i);
			} else if (currentEquationPart.toString().equals("(")) {
				ArrayList<EquationPart> equationScopeArray = new ArrayList<EquationPart>(0);
				// Local counter; the field of the same name is not touched here.
				int scopeCounter = 1;
				// The "(" is dropped and its contents gathered up to the matching ")", with the
				// same counting as for functions.
				equationMod.remove(currentEquationPart);
				currentEquationPart = equationMod.get(i);
				if (currentEquationPart.toString().equals("(")) {
					scopeCounter++;
				} else if (currentEquationPart.toString().equals(")")) {
					scopeCounter--;
				}
				while (scopeCounter > 0) {
					equationScopeArray.add(currentEquationPart);
					equationMod.remove(currentEquationPart);
					currentEquationPart = equationMod.get(i);
					if (currentEquationPart.toString().equals("(")) {
						scopeCounter++;
					} else if (currentEquationPart.toString().equals(")")) {
						scopeCounter--;
					}
				}
				equationScopeArray.add(new EndOfEquation());
				Double temp = calculate(equationScopeArray);
				// The matching ")" still at i is overwritten by the result, so "(1+2)*3" continues
				// as 3.0*3.
				equationMod.set(i, new EquationNumber(temp.toString()));
				currentEquationPart = equationMod.get(i);
			} else if (currentEquationPart.toString().equals("+")) {
				ArrayList<EquationPart> equationPlus = new ArrayList<EquationPart>(0);
				int plusScopeCounter = 0;
				equationMod.remove(currentEquationPart);
				currentEquationPart = equationMod.get(i);
				if (currentEquationPart.toString().equals("(")) {
					plusScopeCounter++;
				}
				// Right operand: every part up to the next "+" or "-" or the end, skipping those
				// inside brackets, so "*", "/" and "^" bind tighter than "+". In "1+2*3-4" the
				// right side of "+" is 2*3.
				while (!(currentEquationPart.toString().equals("+") || currentEquationPart.toString().equals("-")
						|| currentEquationPart.get().equals("EndOfEquotion")) || plusScopeCounter > 0) {
					equationPlus.add(currentEquationPart);
					equationMod.remove(currentEquationPart);
					currentEquationPart = equationMod.get(i);
					if (currentEquationPart.toString().equals("(")) {
						plusScopeCounter++;
					} else if (currentEquationPart.toString().equals(")")) {
						plusScopeCounter--;
					}
				}
				equationPlus.add(new EndOfEquation());
				operationStack.add(new EndOfEquation());
				// The left operand is whatever operationStack holds, evaluated with its own
				// sentinel; the stack is then cleared and the sum inserted at i, where the next
				// step moves it onto the stack.
				Double leftSide = calculate(operationStack);
				Double rightSide = calculate(equationPlus);
				Double temp = leftSide + rightSide;
				equationMod.add(i, new EquationNumber(temp.toString()));
				operationStack.clear();
				currentEquationPart = equationMod.get(i);
			} else if (currentEquationPart.toString().equals("-")) {
				// Same as "+" but with the difference; stopping at the next "+" or "-" gives
				// left-to-right order, so "5-2-1" runs as (5-2)-1 = 2.
				ArrayList<EquationPart> equationMinus = new ArrayList<EquationPart>(0);
				int minusScopeCounter = 0;
				equationMod.remove(currentEquationPart);
				currentEquationPart = equationMod.get(i);
				if (currentEquationPart.toString().equals("(")) {
					minusScopeCounter++;
				}
				while (!(currentEquationPart.toString().equals("-") || currentEquationPart.toString().equals("+")
						|| currentEquationPart.get().equals("EndOfEquotion")) || minusScopeCounter > 0) {
					equationMinus.add(currentEquationPart);
					equationMod.remove(currentEquationPart);
					currentEquationPart = equationMod.get(i);
					if (currentEquationPart.toString().equals("(")) {
						minusScopeCounter++;
					} else if (currentEquationPart.toString().equals(")")) {
						minusScopeCounter--;
					}
				}
				equationMinus.add(new EndOfEquation());
				operationStack.add(new EndOfEquation());
				Double leftSide = calculate(operationStack);
				Double rightSide = calculate(equationMinus);
				Double temp = leftSide - rightSide;
				equationMod.add(i, new EquationNumber(temp.toString()));
				operationStack.clear();
				currentEquationPart = equationMod.get(i);
			} else if (currentEquationPart.toString().equals("^")) {
				// The "^" goes to the stack; a bracketed exponent is evaluated first and put at i
				// as one number, so "2^(1+2)" becomes 2^3, while a plain exponent is moved by the
				// next step.
				operationStack.add(currentEquationPart);
				equationMod.remove(currentEquationPart);
				currentEquationPart = equationMod.get(i);
				if (currentEquationPart.toString().equals("(")) {
					ArrayList<EquationPart> equationPowArray = new ArrayList<EquationPart>(0);
					int powScopeCounter = 1;
					equationMod.remove(currentEquationPart);
					currentEquationPart = equationMod.get(i);
					if (currentEquationPart.toString().equals("(")) {
						powScopeCounter++;
					} else if (currentEquationPart.toString().equals(")")) {
						powScopeCounter--;
					}
					while (powScopeCounter > 0) {
						equationPowArray.add(currentEquationPart);
						equationMod.remove(currentEquationPart);
						currentEquationPart = equationMod.get(i);
						if (currentEquationPart.toString().equals("(")) {
							powScopeCounter++;
						} else if (currentEquationPart.toString().equals(")")) {
							powScopeCounter--;
						}
					}
					equationPowArray.add(new EndOfEquation());
					Double temp = calculate(equationPowArray);
					equationMod.set(i, new EquationNumber(temp.toString()));
					currentEquationPart = equationMod.get(i);
					continue;
				}
			} else {
				// Any other part, such as a number, variable, "*" or "/", moves to the stack
				// unchanged.
				operationStack.add(currentEquationPart);
				equationMod.remove(currentEquationPart);
				currentEquationPart = equationMod.get(i);
			}
		}
		// Sentinel for the two reduction passes over the stack.
		operationStack.add(new EndOfEquation());
		i = 0;
		currentEquationPart = operationStack.get(i);
		// Powers, left to right: the "^" and its left operand are removed, the right operand is
		// replaced by the result, and i steps back onto it so a following "^" uses it. "2^3^2"
		// gives (2^3)^2 = 64.
		while (!currentEquationPart.get().equals("EndOfEquotion")) {
			if (currentEquationPart.toString().equals("^")) {
				Double a = Math.pow(operationStack.get(i - 1).value(), operationStack.get(i + 1).value());
				operationStack.set(i + 1, new EquationNumber(a.toString()));
				i--;
				operationStack.remove(i);
				operationStack.remove(i);
				currentEquationPart = operationStack.get(i);
			} else {
				i++;
				currentEquationPart = operationStack.get(i);
			}
		}
		i = 0;
		// Starts from the first operand and folds each "*" or "/" with the operand after it, left
		// to right: "6/3*2" gives 2*2 = 4.
		Double a = operationStack.get(i).value();
		operationStack.remove(i);
		currentEquationPart = operationStack.get(i);
		while (!currentEquationPart.get().equals("EndOfEquotion")) {
			if (currentEquationPart.toString().equals("*")) {
				operationStack.remove(currentEquationPart);
				currentEquationPart = operationStack.get(i);
				a *= currentEquationPart.value();
				operationStack.remove(currentEquationPart);
				currentEquationPart = operationStack.get(i);
			} else if (currentEquationPart.toString().equals("/")) {
				operationStack.remove(currentEquationPart);
				currentEquationPart = operationStack.get(i);
				a /= currentEquationPart.value();
				operationStack.remove(currentEquationPart);
				currentEquationPart = operationStack.get(i);
			}
		}
		return a;
	}

	/**
	 * Create tne EquationPart obj.
	 * 
	 * @param str
	 * @return EquationPart object.
	 * @see EquationPart object
	 * @throws Exception
	 */
	public static EquationPart createEquationPart(String str) throws Exception {
		// Only single characters count as numbers, so "12" is rejected; longer numbers come from
		// adding digits one at a time.
		if (str.equals("0") || str.equals("1") || str.equals("2") || str.equals("3") || str.equals("4")
				|| str.equals("5") || str.equals("6") || str.equals("7") || str.equals("8") || str.equals("9")
				|| str.equals(".")) {
			return new EquationNumber(str);
		} else if (str.equals("+") || str.equals("-") || str.equals("*") || str.equals("^") || str.equals("/")) {
			return new EquationOperation(str);
		} else if (str.equals("x") || str.equals("y") || str.equals("z")) {
			// Of these names, only "x" receives a value in calculate(Double).
			return new EquationVariable(str);
		} else if (str.equals("sin") || str.equals("cos") || str.equals("cosh") || str.equals("sqrt")
				|| str.equals("abs") || str.equals("sinh") || str.equals("log") || str.equals("tan")
				|| str.equals("exp") || str.equals("asin") || str.equals("acos")) {
			return new EquationFunction(str);
		} else if (str.equals("(") || str.equals(")")) {
			return new EquationScope(str);
		} else {
			throw new Exception("Undefined equation part");
		}
	}

	/**
	 * @return an ArrayList<EquationPart>
	 * @see EquationPart interface
	 */
	public ArrayList<EquationPart> get() {
		// Returns the live list, not a copy; changes made through it skip add's checks and leave
		// scopeCounter as it is.
		return equation;
	}

	@Override
	public String toString() {
		// Joins each part's text without separators, so the parts of "cos(0)+2" print back as
		// "cos(0)+2".
		String str = "";
		for (EquationPart equationPart : equation) {
			str += equationPart;
		}
		return str;
	}

	/**
	 * 
	 * @return Object of Methods class may be used to call methods to find the
	 *         minimum function
	 * @see Methods object
	 */
	public Methods getMethods() {
		// A new Methods object on each call, holding a reference to this equation.
		return new Methods(this);
	}

	/*
	 * Test method
	 */
	public static void main(String[] args) throws Exception {
		// Benchmark: evaluates the expression for x from -700 to 700 in steps of 0.01, about
		// 140000 calls, and prints calls per second.
		Equation eq = Equation.createEquation("cos(0)+2");
		double step = 0.01;
		double limit=700;
		long time1 = System.currentTimeMillis();
		for (double i = -limit; i<limit; i+=step) {
			 eq.calculate(i);
		}
		long time2 = System.currentTimeMillis();
		time2 = time2 - time1;
		Double time = time2 / 1000.0;
		// 2 * limit / step is the call count and time is in seconds.
		System.out.println("\u0421alculations per second: " + 2 * limit / step / time+"\nfor '"+eq.toString()+"' function");
	}

}
