// Stand-in for the Millennial Media SDK, which cannot be had here: its checked exception.
package com.millennialmedia;

public class MMException extends Exception {
}
