package app.reflect.util;

import app.util6.CommonUtils;

/**
 * ArrayUtils is a static member utility class for arrays.
 */
public class ArrayUtils {

	private static final String TAG = CommonUtils.createBuilder("SEC_SDK/")
			.append(ArrayUtils.class.getSimpleName()).toString();

	// Utility class. Non constructible.
	public ArrayUtils() {
		// Public, but it always throws, so any instantiation fails, including one done through
		// reflection.
		throw new AssertionError();
	}

	/**
	 * If it has the input element, true, else false will be returned.
	 * @param arr input array to search
	 * @param key an argument to be evaluated
	 * @return true if input array has an element as key.
	 */
	public static boolean contains(int[] arr, int key) {
		int index = -1;
		// A null or empty array gives false instead of throwing.
		if (arr != null) {
			for (int i = 0; i < arr.length; i++) {
				if (arr[i] == key) {
					index = i;
					break;
				}
			}
		}

		return index != -1;
	}
}
