package com.solvato.util;

import java.util.ArrayDeque;

/**
 * The quadratic mean (root mean square) of the last numbers added, over a window of a given size.
 */
public class MathAverage_HC {

	private final int window;
	private final ArrayDeque<Long> numbers = new ArrayDeque<>();

	public MathAverage_HC(int window) {
		this.window = window;
	}

	public void addNumber(long number) {
		numbers.addLast(number);
		if (numbers.size() > window) {
			numbers.removeFirst();
		}
	}

	/**
	 * The square root of the mean of the squares of the numbers in the window; 0 with none.
	 */
	public double getQuadradicMedian() {
		if (numbers.isEmpty()) {
			return 0;
		}
		double sum = 0;
		for (long n : numbers) {
			sum += (double) n * n;
		}
		return Math.sqrt(sum / numbers.size());
	}
}
