/*
 * Searches for a minimum of the wrapped equation on [a, b] with tolerance e, using the Fibonacci,
 * dichotomy or modified golden-ratio method. Each search takes a, b and e as arguments, overwrites
 * the fields of the same names, resets ki (iterations) and kf (equation evaluations), and returns
 * the point it settles on. The getters read the last search's results, which stay until the next
 * search or clear.
 */
package org.galrator;

import java.util.ArrayList;

public class Methods {
	
	/**
	 * Fibonacci numbers cached by F, rebuilt on each fibonacci call.
	 */
	private ArrayList<Integer> fib;
		private double x,y;
	private double x_;
	private double a,b;
	private double d;
	private double e=0.0001, f_;
	private double ki;
	private double kf;
	private double u;
	private double f_u;
	private double v;
	private double f_v;
	private Equation eq;

	public Methods(Equation eq) {
		this.eq = eq;
	}

	public double fibonacci(double a, double b, double e) {
		kf=0;
		ki=0;
		int k = 1;
		fib = new ArrayList<>(0);
		this.a = a;
		this.b = b;
		fib.add(1);
		fib.add(1);
		this.e = e;
		// Picks the smallest k with (b-a)/F(k+2) < e. With b-a=1 and e=0.1, F(7)=13 gives k=5.
		while ((this.b - this.a) / F(k + 2) >= this.e) {
			k++;
		}
		// Two probe points mirrored about the middle: u at F(k)/F(k+2) of the interval and v =
		// a+b-u. With a=0, b=1 and k=5, u = 5/13 ≈ 0.385 and v ≈ 0.615.
		u = this.a + ((double) F(k) / F(k + 2)) * (this.b - this.a);
		v = this.a + this.b - u;
		f_u = eq.calculate(u);
		kf++;
		f_v = eq.calculate(v);
		kf++;
		x_ = u;
		f_ = f_u;
		for (int j = 1; j <= k; j++) {
			// While u < v, the part beyond the worse point is cut off and the kept point and its
			// value are reused, so one new point is placed per step; otherwise both points are
			// placed afresh from the Fibonacci ratio.
			if (u < v) {
				if (f_u <= f_v) {
					this.b = v;
					x_ = u;
					f_ = eq.calculate(u);
					kf++;
					v = u;
					f_v = f_u;
					u = this.a + this.b - v;
					f_u = eq.calculate(u);
					kf++;
				} else {
					this.a = u;
					x_ = v;
					f_ = eq.calculate(v);
					kf++;
					u = v;
					f_u = f_v;
					v = this.a + this.b - u;
					f_v = eq.calculate(v);
					kf++;
				}
			} else {
				u = this.a + ((double) F(k - j + 1) / F(k - j + 3)) * (this.b - this.a);
				 v = this.a + this.b - u;
				f_u = eq.calculate(u);
				kf++;
				f_v = eq.calculate(v);
				kf++;
			}
			ki++;
		}

		return x_;
	}

	/**
	 * 1-based: F(1)=F(2)=1 and F(3)=2; missing terms are appended as the sum of the last two, so
	 * F(7) grows the list up to 13.
	 */
	private int F(int j) {
		if (j <= fib.size()) {
			return fib.get(j - 1);
		} else {
			for (int i = fib.size(); i < j; i++) {
				fib.add(fib.get(i - 1) + fib.get(i - 2));
			}
			return fib.get(j - 1);
		}
	}

	public double dichotomy(double a, double b, double e) {
		this.a = a;
		this.b = b;
		// The probes sit d/2 either side of the midpoint. With a=0, b=1, e=0.1: d=0.025, x=0.4875,
		// y=0.5125, and f(x) <= f(y) keeps [0, 0.5125].
		d = e / 4;
		this.e = e;
		ki = 0;
		kf = 0;
		while (this.b - this.a >= this.e) {
			ki++;
			x = ((this.a + this.b - d) / 2);
			y = ((this.a + this.b + d) / 2);
			if (eq.calculate(x) <= eq.calculate(y))
				this.b = y;
			else
				this.a = x;
			kf+=2;
		}
		// The result is the midpoint of the final interval, which is shorter than e.
		x_ = (this.a + this.b) / 2;
		f_ = eq.calculate(x_);
		kf++;
		return x_;
	}

	public double goldenRatioModify(double a, double b, double e) {
		ki = 0;
		kf = 0;
		this.a = a;
		this.b = b;
		this.e = e;
		// (3-√5)/2 ≈ 0.382 puts u at the golden section and v mirrors it, so on [0, 1] u ≈ 0.382
		// and v ≈ 0.618.
		u = this.a + ((3 - Math.sqrt(5)) / 2) * (this.b - this.a);
		f_u = eq.calculate(u);
		kf++;
		v = this.a + this.b - u;
		f_v = eq.calculate(v);
		kf++;
		x_ = u;
		f_ = f_u;
		while (this.b - this.a >= this.e) {
			if (u < v) {
				if (f_u > f_v) {
					this.a = u;
					x_ = v;
					f_ = eq.calculate(v);
					kf++;
					u = v;
					f_u = f_v;
					v = this.a + this.b - u;
					// The new point is evaluated only while u < v; otherwise the next pass places
					// both points afresh.
					if (u < v) {
						f_v = eq.calculate(v);
						kf++;
					}
				} else {
					this.b = v;
					x_ = u;
					f_ = f_u;
					v = u;
					f_v = f_u;
					u = this.a + this.b - v;
					if (u < v) {
						f_u = eq.calculate(u);
						kf++;
					}
				}
			} else {
				u = this.a + ((3 - Math.sqrt(5)) / 2) * (this.b - this.a);
				f_u = eq.calculate(u);
				kf++;
				v = this.a + this.b - u;
				f_v = eq.calculate(v);
				kf++;
			}
			ki++;
		}
		return x_;
	}

	public void setEquation(Equation eq) {
		this.eq = eq;
	}

	/**
	 * Each search overwrites a, b and e from its own arguments.
	 */
	public void setA(double a) {
		this.a = a;
	}

	public void setB(double b) {
		this.b = b;
	}

	public void setE(double e) {
		this.e = e;
	}

	public double getE() {

		return e;
	}

	public double getKi() {
		return ki;
	}

	public double getX() {
		return x_;
	}

	public double getF() {
		return f_;
	}

	public double getKf() {
		return kf;
	}

	/**
	 * Zeroes the results and search state; the Fibonacci cache and the equation are kept.
	 */
	public void clear() {
		ki = 0;
		kf = 0;
		d = 0;
		x = 0;
		y = 0;
		x_ = 0;
		f_ = 0;
		a = 0;
		b = 0;
		e =0;
		f_v = 0;
		f_u = 0;
		v = 0;
		u = 0;
	}

}
