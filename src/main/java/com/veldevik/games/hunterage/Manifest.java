/*
 * Declares the app-specific permission name string as a compile-time constant.
 */
package com.veldevik.games.hunterage;

public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE="com.veldevik.games.hunterage.permission.C2D_MESSAGE";
	}
}
