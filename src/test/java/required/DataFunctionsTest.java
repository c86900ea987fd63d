/*
 * Checks the static helpers of DataFunctions on small inputs whose results can be worked out by
 * hand: newline flag encoding and decoding, sums, means, spread, median, modes, range, Fibonacci
 * terms and primality.
 */
package required;

import static org.junit.Assert.*;

import org.junit.Test;

public class DataFunctionsTest {

	/**
	 * Tolerance for comparing doubles.
	 */
	private static final double DELTA = 1e-9;

	@Test
	public void theNewlineFlagIsTakenAsItIsBothWays() {
		assertEquals("a~b~~c", DataFunctions.newlineFlagEncoding("a\nb\n\nc", "~"));
		assertEquals("a\nb\n\nc", DataFunctions.newlineFlagDecoding("a~b~~c", "~"));
		// The flag is used literally, not as a regular expression: "$", "|" and "\\" behave as
		// plain characters.
		assertEquals("a$b", DataFunctions.newlineFlagEncoding("a\nb", "$"));
		assertEquals("a\nb", DataFunctions.newlineFlagDecoding("a|b", "|"));
		// The Java literal is a.b\c. The dot stays, and only the backslash becomes a newline.
		assertEquals("a.b\nc", DataFunctions.newlineFlagDecoding("a.b\\c", "\\"));
		// null passes through both ways.
		assertNull(DataFunctions.newlineFlagEncoding(null, "~"));
		assertNull(DataFunctions.newlineFlagDecoding(null, "~"));
	}

	@Test
	public void sumMeanVarianceAndStandardDeviation() {
		double[] data = { 2, 4, 4, 4, 5, 5, 7, 9 };
		// With true the values are squared first: 4 + 3 × 16 + 2 × 25 + 49 + 81 = 232, and 232 / 8
		// = 29 for the mean.
		assertEquals(40, DataFunctions.returnSum(data, false), DELTA);
		assertEquals(232, DataFunctions.returnSum(data, true), DELTA);
		assertEquals(5, DataFunctions.returnMean(data, false), DELTA);
		assertEquals(29, DataFunctions.returnMean(data, true), DELTA);
		// population: the variance; sample: the standard deviation
		assertEquals(4, DataFunctions.returnDeviationVariance(data, true), DELTA);
		// Squared deviations from the mean of 5 sum to 32. Divided by 8 this gives a variance of
		// 4; divided by 7 and square-rooted it gives the sample standard deviation.
		assertEquals(Math.sqrt(32.0 / 7), DataFunctions.returnDeviationVariance(data, false), DELTA);
	}

	@Test
	public void theMedianSortsACopy() {
		double[] odd = { 9, 1, 5 };
		assertEquals(5, DataFunctions.returnMedian(odd), DELTA);
		// The caller's array keeps its order.
		assertArrayEquals(new double[] { 9, 1, 5 }, odd, DELTA);
		// An even count averages the two middle values of the sorted data: (2 + 3) / 2 = 2.5.
		assertEquals(2.5, DataFunctions.returnMedian(new double[] { 4, 1, 3, 2 }), DELTA);
	}

	@Test
	public void modesListEachMostFrequentValueOnce() {
		assertEquals("{ 2.0 }\n\n  The mode occurances are: 2", DataFunctions.returnModes(new double[] { 2, 5, 2 }));
		// Tied modes are listed together in the braces, followed by their shared count.
		assertEquals("{ 1.0 , 3.0 }\n\n  The mode occurances are: 2",
				DataFunctions.returnModes(new double[] { 1, 3, 1, 7, 3 }));
	}

	@Test
	public void theRangeSpansTheMinimumToTheMaximum() {
		// 7 - (-1) = 8, and a single value gives 0.
		assertEquals(8, DataFunctions.returnRange(new double[] { 3, -1, 7 }), DELTA);
		assertEquals(0, DataFunctions.returnRange(new double[] { 4 }), DELTA);
	}

	@Test
	public void fibonacciTermsStartAtZeroAndOne() {
		long[] terms = { 0, 1, 1, 2, 3, 5, 8, 13, 21, 34, 55 };
		for (int n = 0; n < terms.length; n++) {
			assertEquals(terms[n], DataFunctions.fibonacci(n));
		}
		// The 50th term exceeds the int range, so the result must be held in a long.
		assertEquals(12586269025L, DataFunctions.fibonacci(50));
	}

	@Test
	public void primesHaveNoDivisorButOneAndThemselves() {
		// 0 and 1 are not prime, and 91 = 7 × 13 is composite.
		assertFalse(DataFunctions.isPrime(0));
		assertFalse(DataFunctions.isPrime(1));
		assertTrue(DataFunctions.isPrime(2));
		assertTrue(DataFunctions.isPrime(97));
		assertFalse(DataFunctions.isPrime(4));
		assertFalse(DataFunctions.isPrime(91));
	}
}
