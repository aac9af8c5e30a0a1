/*
 * Checked exception type for the app, with the four standard constructor forms passed straight
 * through to Exception.
 */
package app.ui;

public class AppException extends Exception {
	
	private static final long serialVersionUID = 1L;

	public AppException(){
		super();
	}
	
	public AppException(String detailMessage){
		super(detailMessage);
	}
	
	public AppException(String detailMessage, Throwable throwable){
		super(detailMessage,throwable);
	}
	
	public AppException(Throwable throwable){
		super(throwable);
	}
}
