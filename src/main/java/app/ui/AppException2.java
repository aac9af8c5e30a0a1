/*
 * Checked exception for application errors; each constructor passes its message, its cause or both
 * straight to Exception.
 */
package app.ui;

/**
 * 应用程序异常。
 * 
 */
public class AppException2 extends Exception {

    private static final long SERIAL_VERSION = 1L;



    public AppException2() {
        super();
    }
    
    public AppException2(String detailMessage) {
        super(detailMessage);
    }

    public AppException2(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public AppException2(Throwable throwable) {
        super(throwable);
    }
}
