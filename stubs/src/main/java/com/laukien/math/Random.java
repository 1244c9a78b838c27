// Stand-in for the com.laukien support library (no registry serves it): only what Text2Html calls.
package com.laukien.math;

import java.util.concurrent.ThreadLocalRandom;

public class Random
{
	/**
	 * Returns a random int with pMin <= n < pMax, or pMin when pMax <= pMin.
	 */
	public static int randomInt(int pMin, int pMax)
	{
		return (pMax <= pMin) ? pMin : ThreadLocalRandom.current().nextInt(pMin, pMax);
	}
}
