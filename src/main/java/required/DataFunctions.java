package required;

import java.util.Random;

/** A library for data management.
 * 
 *  The data source is always in the form of a double 
 *  array or discrete number. Note that unless
 *  otherwise stated, the functions make no
 *  assumption whether the array can be drawn
 *  from a sample or whole population.
 */

public class DataFunctions {

	/**
	 * Zero tolerance means areDoublesEqual holds only for an exact match (within a difference of
	 * zero).
	 */
	private static final double EPSILON = 0.000;

	private DataFunctions() {
		super();
	}

	// replace all newline characters with flag to encode
	public static String newlineFlagEncoding(String input, String flag) {

		String output = null;

		if (input != null) {

			output = input.replace("\n", flag);

		}

		return output;
	}

	// replace all flags with newline character to decode
	public static String newlineFlagDecoding(String input, String flag) {

		String output = null;

		if (input != null) {

			output = input.replace(flag, "\n");

		}

		return output;
	}

	// set the lower & upper bounds for a random generated number
	public static int random(int lower, int upper) {

		Random r = new Random();

		// Both bounds are inclusive: lower 3 and upper 5 give nextInt(3), so 3, 4 or 5.
		int randomNumber = lower + r.nextInt((upper - lower) + 1);

		return randomNumber;

	}

	// number of elements in the sample
	public static int returnCount(double[] data) {

		return data.length;

	}

	// range of the sample
	public static double returnRange(double[] data) {

		// An empty array gives negative infinity minus positive infinity, which is NaN.
		return returnMaximum(data) - returnMinimum(data);

	}

	// print all the elements of the sample
	public static String printData(double[] data) {

		String print = "{ ";

		boolean enter = false;

		for (double element : data) {

			if (enter) {

				print += " , " + element;

			}

			else {

				print += element;

			}

			enter = true;
		}

		print += " }";

		return print;
	}

	// the value(s) which occur(s) most frequently in the sample
	public static String returnModes(double[] data) {

		// the mode(s)
		String modes = "{ ";

		// whether a mode has already been written
		boolean modeFound = false;

		// the value of the maximum occurrence(s)
		double frequencyModes = 0;

		// the frequency of each element in the data
		double[] frequency = new double[data.length];

		// determine the modes

		// count the number of appearances for each element
		int count = 0;

		for (int i = 0; i < data.length; i++) {

			double element = data[i];

			// Counts only from i onward, so a repeated value scores highest at its first
			// occurrence; for {2, 2, 5} the frequencies are {2, 1, 1}.
			for (int j = i; j < data.length; j++) {

				if (areDoublesEqual(data[j], element)) {

					count++;

				}

			}

			frequency[i] = count;

			count = 0;

		}

		// determine the number of entries with the highest frequencies
		for (int i = 0; i < frequency.length; i++) {

			// Each value that first reaches the top frequency is listed once, because later copies
			// score lower.
			if (areDoublesEqual(frequency[i], returnMaximum(frequency))) {

				if (modeFound) {

					modes += " , " + data[i];

				}

				if (!modeFound) {

					modes += data[i];

				}

				modeFound = true;

			}

		}

		modes += " }" + Tools.returnNewline(2)	+ "  The mode occurances are: "
				+ (int)returnMaximum(frequency);

		return modes;

	}

	// sum the values of the elements in the sample
	public static double returnSum(double[] data, boolean addQuadratic) {

		double sum = 0;

		for (double element : data) {

			if (addQuadratic) {

				sum += Math.pow(element, 2);

			}

			else {

				sum += element;

			}

		}

		return sum;
	}

	// the mean & mean square of the data
	public static double returnMean(double[] data, boolean squareAdded) {

		double mean = 0;

		// (x1^2 + x2^2 + x3^2 + ... + xn^2) / n
		if (squareAdded) {

			mean = returnSum(data, true) / data.length;

		}

		// (x1 + x2 + x3 + ... + xn) / n
		else {

			mean = returnSum(data, false) / data.length;

		}

		return mean;
	}

	// returns the variance as the sum of squares for a population
	// returns standard deviation as the sum of squares for a sample
	public static double returnDeviationVariance(double[] data, boolean population) {

		double deviationSquaresSum = 0;

		for (double element : data) {

			// The mean is recomputed for every element, so the cost grows with the square of the
			// length.
			deviationSquaresSum += Math.pow(element
					- returnMean(data, false), 2);

		}

		if(population){
			
			// Population: sum of squares divided by n; sample: square root of sum divided by n -
			// 1, so one element gives NaN.
			return deviationSquaresSum / data.length;
			
		}
		
		else{
			
			return Math.sqrt((deviationSquaresSum) / (data.length - 1));
			
		}

	}

	// maximum & minimum value of the data
	public static double returnMaximum(double[] data) {

		double maximum = Double.NEGATIVE_INFINITY;

		for (double element : data) {

			if (element > maximum) {

				maximum = element;

			}

		}

		return maximum;
	}

	public static double returnMinimum(double[] data) {

		double minimum = Double.POSITIVE_INFINITY;

		for (double element : data) {

			if (element < minimum) {

				minimum = element;

			}

		}

		return minimum;
	}

	// return the median of an array of doubles
	public static double returnMedian(double[] data) {

		double median = 0;
		double placer = 0;

		// create a new array
		double[] dataNew = new double[data.length];

		// assign elements to new array
		for (int i = 0; i < data.length; i++) {

			dataNew[i] = data[i];

		}

		// sort new array to rearrange elements into an order
		for (int o = 0; o < dataNew.length; o++) {

			// Selection-style sort in place on the copy, which leaves the caller's array
			// unchanged.
			for (int p = o; p < dataNew.length; p++) {

				double elementPlacer = dataNew[o];

				if (dataNew[p] < dataNew[o]) {

					dataNew[o] = dataNew[p];

					// switch values of the elements
					dataNew[p] = elementPlacer;

				}

			}

		}

		// even number of elements in new array
		// determine the average of the middle two elements
		if ((dataNew.length % 2) == 0) {

			// Even length averages the two middle values: {1, 2, 3, 4} gives (2 + 3) / 2 = 2.5. An
			// empty array fails on index -1.
			placer = dataNew[(dataNew.length / 2) - 1];
			placer += dataNew[dataNew.length / 2];

			placer /= 2;

			median = placer;

		}

		// odd number of elements in array
		// the median is the middle value
		else {

			median = dataNew[(dataNew.length - 1) / 2];

		}

		return median;
	}

	/**
	 * @param n n element of the fibonacci sequence
	 * Returns the specified sequence term
	 */
	public static long fibonacci(int n) {

		long number0 = 0;
		long number1 = 1;
		// Terms start at 0, 1, so fibonacci(2) = 1 and fibonacci(5) = 5; a long overflows beyond n
		// = 92.
		long number2 = number0 + number1;

		if (n == 0) {
			return number0;
		}

		if (n == 1) {
			return number1;
		}

		// Negative n skips both early returns and this loop, returning 1.
		for (int number = 1; number < n; number++) {

			number2 = number0 + number1;
			number0 = number1;
			number1 = number2;

		}

		return (number2);

	}
	
	// checks if a given positive whole integer is prime (no divisors)
	// 0 & 1 are not prime
	public static boolean isPrime(int number){
		
		boolean prime = true;
		
		// 2 skips the loop and stays prime; trial division checks every value below the number.
		if(number > 2){
		
			for(int divisor = 2; divisor < number; divisor++){

				if(number%divisor == 0){

					prime = false;

					break;

				}

			}
		
		}
		
		if(number < 2){
			
			prime = false;
			
		}
		
		return prime;
		
	}

	public static boolean areDoublesEqual(double first, double second) {

		return (Math.abs(first - second) <= EPSILON);

	}

	public static boolean isDoubleGreater(double greater, double lesser){
		
		return greater > lesser;
		
	}
	
}
