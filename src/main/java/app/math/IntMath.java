package app.math;

/** An integer utility class */
public final class IntMath {

	/**
	 * modulus that ensures a non-negative remainder even with a negative dividend.
	 *
	 * @param dividend The numerator of the division
	 * @param divisor The denominator of the division
	 * @return {@code dividend%divisor} if non-negative, or {@code dividend%divisor+divisor} if negative
	 * @throws ArithmeticException If divisor is <= 0
	 */
	public static int mod(int dividend, int divisor) {

		if (divisor <= 0) {
			throw new ArithmeticException("Modulus " + divisor + " must be > 0");
		}

		// Java's % keeps the dividend's sign, so -7 % 3 is -1, and adding the divisor gives 2.
		int remainder = dividend % divisor;
		return remainder < 0 ? remainder + divisor : remainder;
	}

}
