package com.lorrilix.ttd.util;

/**
 * TTDException represents RuntimeException.
 *
 */
public class TTDException extends RuntimeException {

	/**
	 * Serial Version Id
	 */
	private static final long serialVersionUID = 2366170936607452022L;

	/**
	 * Constructor with String message parameter
	 *
	 * @param message
	 */
	public TTDException(final String message) {
		super(message);
	}

}
