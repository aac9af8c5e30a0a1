/*
 * Unchecked exception with an optional message, so methods can throw it without declaring it.
 */
package app.ui;

public final class ProcessingException extends RuntimeException {

	private static final long serialVersionUID = 8517344746016032542L;

	public ProcessingException() {

	}

	public ProcessingException(String message) {
		super(message);
	}
}
