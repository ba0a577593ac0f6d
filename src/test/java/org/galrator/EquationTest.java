/*
 * Checks Equation two ways: building it part by part with createEquationPart and add, and parsing
 * whole text with createEquation. The tests then compare calculate results and toString output.
 * The grammar cases show that add drops parts that cannot follow the previous one, and that
 * calculate closes brackets left open. Main is run with stdout captured to check its printed line.
 */
package org.galrator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

class EquationTest {

	/**
	 * Feeds each string to createEquationPart in order, so every part passes through add's checks
	 * against the part before it.
	 */
	private static Equation parts(String... parts) throws Exception {
		Equation equation = Equation.createEquation();
		for (String part : parts) {
			equation.add(Equation.createEquationPart(part));
		}
		return equation;
	}

	private static double text(String str, double x) throws Exception {
		return Equation.createEquation(str).calculate(x);
	}

	@Test
	void partByPartJob() throws Exception {
		Equation equation = parts("1", "+", "1");
		assertEquals(2.0, equation.calculate(0.0));
		assertEquals("1+1", equation.toString());
	}

	@Test
	@Timeout(value = 10, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
	void textJob() throws Exception {
		assertEquals(7.0, text("2*x+1", 3.0));
		assertEquals(1.0, text("(x-1)^2", 2.0));
		assertEquals(15.0, text("12+3", 0));
		assertEquals(3.0, text("1.5*2", 0));
		assertEquals(4.0, text("sqrt(16)", 0));
		assertEquals(7.5, text("10-x", 2.5));
		// Per this case a second decimal point is ignored, so 1.2.5 reads as 1.25.
		assertEquals(1.25, text("1.2.5", 0));
		assertEquals(1.0, text("cosh(0)", 0));
		assertEquals(1.0, text("sinh(0)+cos(0)", 0));
		assertEquals(2.0, text("2*cosh(x)", 0));
		assertEquals(0.0, text("sin(x)+acos(1)", 0));
		assertThrows(Exception.class, () -> Equation.createEquation("1+cosq(0)"));
	}

	@Test
	void timingMethodPrintsRate() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// Redirects stdout to a buffer and restores it in finally, so later output is unaffected
		// even if main throws.
		System.setOut(new PrintStream(buffer, true, "UTF-8"));
		try {
			Equation.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		String printed = buffer.toString("UTF-8");
		assertTrue(printed.startsWith("\u0421alculations per second: "), printed);
		assertTrue(printed.contains("\nfor 'cos(0)+2' function"), printed);
	}

	@Test
	void addGrammar() throws Exception {
		// The repeated plus, a close bracket with none open and a trailing open bracket are each
		// dropped, leaving 1+2.
		assertEquals("1+2", parts("1", "+", "+", ")", "2", "(").toString());
		assertEquals("3", parts("-", "3").toString());
		assertEquals(12.0, parts("1", "2").calculate(0.0));
		assertEquals(1.5, parts("1", ".", "5", ".").calculate(0.0));
	}

	@Test
	void calculateClosesBrackets() throws Exception {
		Equation equation = parts("2", "*", "(", "1", "+", "x");
		// The open bracket is closed before evaluating, so 2*(1+3) gives 8, and toString then
		// shows the added bracket.
		assertEquals(8.0, equation.calculate(3.0));
		assertEquals("2*(1+x)", equation.toString());
	}

	@Test
	void backAndClear() throws Exception {
		Equation equation = parts("(", "1", ")");
		equation.back();
		assertEquals("(1", equation.toString());
		equation.add(Equation.createEquationPart(")"));
		assertEquals("(1)", equation.toString());
		equation.clear();
		assertEquals(0.0, equation.calculate(0.0));
		equation.add(Equation.createEquationPart("1"));
		equation.add(Equation.createEquationPart(")"));
		assertEquals("1", equation.toString());
	}

	@Test
	void precedence() throws Exception {
		assertEquals(7.0, text("1+2*3", 0));
		assertEquals(4.0, text("9-3-2", 0));
		assertEquals(18.0, text("2*3^2", 0));
		// Power groups left to right here: (2^3)^2 is 64, whereas right grouping would give 512.
		assertEquals(64.0, text("2^3^2", 0));
		assertEquals(12.0, text("8/2*3", 0));
	}

	@Test
	void nestedBracketsAndFunctions() throws Exception {
		assertEquals(6.0, text("2*(1+(3-1))", 0));
		assertEquals(2.0, text("sqrt(abs(2-(1+5)))", 0));
		// Both open brackets are closed, giving cos(0*2) = 1.
		assertEquals(1.0, parts("cos", "(", "x", "*", "(", "2").calculate(0.0));
	}

	@Test
	void unknownPartOrTextThrows() {
		// Parts are single tokens, so a two-digit string and an unknown name are both rejected.
		assertThrows(Exception.class, () -> Equation.createEquationPart("12"));
		assertThrows(Exception.class, () -> Equation.createEquationPart("q"));
		assertThrows(Exception.class, () -> Equation.createEquation("1+qqqq"));
	}

}
