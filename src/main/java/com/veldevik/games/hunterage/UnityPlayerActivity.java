/*
 * Adds nothing; the activity inherits all its behaviour from UnityPlayerNativeActivity unchanged.
 */
package com.veldevik.games.hunterage;

public class UnityPlayerActivity extends UnityPlayerNativeActivity {
}
