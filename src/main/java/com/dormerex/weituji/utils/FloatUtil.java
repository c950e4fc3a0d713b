package com.dormerex.weituji.utils;

import java.math.BigDecimal;

public class FloatUtil {

	private FloatUtil() {
	}

	/**
	 * Rounds a money value to 2 decimals (half up), dropping the float sum's noise: 24.800001
	 * becomes 24.8.
	 */
	public static float getFloat(float value) {
		// Float.toString, not new BigDecimal(float), so rounding starts from the short decimal
		// form instead of the exact binary value.
		return new BigDecimal(Float.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP)
				.floatValue();
	}
}
