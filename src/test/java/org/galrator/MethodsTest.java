/*
 * Runs the three search methods on (x-1)^2 over [0,5], whose minimum is at x = 1, and pins the
 * returned x, getF and exact getKi and getKf values.
 */
package org.galrator;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class MethodsTest {

	private static Methods methods() throws Exception {
		return Equation.createEquation("(x-1)^2").getMethods();
	}

	@Test
	void dichotomyJob() throws Exception {
		Methods methods = methods();
		double x = methods.dichotomy(0, 5, 0.001);
		assertEquals(1.0, x, 0.001);
		// getF must hold the function value at the returned x.
		assertEquals((x - 1) * (x - 1), methods.getF(), 1e-12);
		assertEquals(13.0, methods.getKi());
		assertEquals(27.0, methods.getKf());
	}

	@Test
	void fibonacciJob() throws Exception {
		Methods methods = methods();
		double x = methods.fibonacci(0, 5, 0.001);
		assertEquals(1.0, x, 0.001);
		assertEquals((x - 1) * (x - 1), methods.getF(), 1e-12);
		assertEquals(18.0, methods.getKi());
		assertEquals(38.0, methods.getKf());
		// A coarser precision on the same object gives smaller counts, 8 and 18, so each call
		// resets them rather than adding to the last run.
		methods.fibonacci(0, 5, 0.1);
		assertEquals(8.0, methods.getKi());
		assertEquals(18.0, methods.getKf());
	}

	@Test
	void goldenRatioModifyJob() throws Exception {
		Methods methods = methods();
		double x = methods.goldenRatioModify(0, 5, 0.001);
		assertEquals(1.0, x, 0.001);
		assertEquals((x - 1) * (x - 1), methods.getF(), 1e-12);
		assertEquals(18.0, methods.getKi());
		assertEquals(28.0, methods.getKf());
	}

}
