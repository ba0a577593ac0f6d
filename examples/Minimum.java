import org.galrator.Equation;
import org.galrator.Methods;

/**
 * Finds the minimum of an equation on [a,b] to precision e by the three methods.
 * Arguments: equation text, a, b, e.
 */
public class Minimum {

	public static void main(String[] args) throws Exception {
		Equation equation = Equation.createEquation(args[0]);
		double a = Double.parseDouble(args[1]);
		double b = Double.parseDouble(args[2]);
		double e = Double.parseDouble(args[3]);
		Methods methods = equation.getMethods();
		methods.dichotomy(a, b, e);
		print("dichotomy", methods);
		methods.fibonacci(a, b, e);
		print("fibonacci", methods);
		methods.goldenRatioModify(a, b, e);
		print("goldenRatioModify", methods);
	}

	private static void print(String name, Methods methods) {
		System.out.println(name + ": x=" + methods.getX() + " f=" + methods.getF() + " ki=" + methods.getKi()
				+ " kf=" + methods.getKf());
	}

}
