package app.ui;

/**
 * Status code constants and range checks.
 */
public class HttpStatus {

    public static final int BAD_REQUEST                      = 400;
    public static final int UNAUTHORIZED                     = 401;
    public static final int PAYMENT_REQUIRED                 = 402;
    public static final int FORBIDDEN                        = 403;
    public static final int NOT_FOUND                        = 404;
    public static final int METHOD_NOT_ALLOWED               = 405;
    public static final int NOT_ACCEPTABLE                   = 406;
    public static final int PROXY_AUTH_REQUIRED              = 407;
    public static final int REQUEST_TIMEOUT                  = 408;
    public static final int CONFLICT                         = 409;
    public static final int GONE                             = 410;
    public static final int LENGTH_REQUIRED                  = 411;
    public static final int PRECONDITION_FAILED              = 412;
    public static final int PAYLOAD_TOO_LARGE                = 413;
    public static final int URI_TOO_LONG                     = 414;
    public static final int UNSUPPORTED_MEDIA_TYPE           = 415;
    public static final int RANGE_NOT_SATISFIABLE            = 416;
    public static final int EXPECTATION_FAILED               = 417;
    public static final int ERROR_488                        = 488;
    public static final int ERROR_487                        = 487;
    public static final int ERROR_488_ALT                    = 488;
    public static final int ERROR_489                        = 489;
    public static final int ERROR_490                        = 490;
    public static final int ERROR_491                        = 491;
    public static final int ERROR_492                        = 492;
    public static final int ERROR_493                        = 493;
    public static final int ERROR_494                        = 494;
    public static final int ERROR_495                        = 495;
    public static final int ERROR_496                        = 496;
    public static final int CONTINUE                         = 100;
    public static final int ERROR_497                        = 497;
    public static final int SWITCHING_PROTOCOLS              = 101;
    public static final int ERROR_498                        = 498;
    public static final int CODE_190                        = 190;
    public static final int ERROR_499                        = 499;
    public static final int CODE_192                        = 192;
    public static final int ERROR_500                        = 500;
    public static final int CODE_193                        = 193;
    public static final int ERROR_501                        = 501;
    public static final int CODE_194                        = 194;
    public static final int ERROR_502                        = 502;
    public static final int CODE_195                        = 195;
    public static final int ERROR_503                        = 503;
    public static final int CODE_196                        = 196;
    public static final int ERROR_504                        = 504;
    public static final int CODE_197                        = 197;
    public static final int ERROR_505                        = 505;
    public static final int OK                               = 200;
    public static final int ERROR_600                        = 600;
    public static final int CREATED                          = 201;
    public static final int ACCEPTED                         = 202;
    public static final int NON_AUTHORITATIVE                = 203;
    public static final int NO_CONTENT                       = 204;
    public static final int RESET_CONTENT                    = 205;
    public static final int PARTIAL_CONTENT                  = 206;
    public static final int MULTIPLE_CHOICES                 = 300;
    public static final int MOVED_PERMANENTLY                = 301;
    public static final int FOUND                            = 302;
    public static final int SEE_OTHER                        = 303;
    public static final int NOT_MODIFIED                     = 304;
    public static final int USE_PROXY                        = 305;
    public static final int TEMPORARY_REDIRECT               = 307;

    public static boolean isErrorOrSuccess(int httpStatusCode) {
        return httpStatusCode >= 200 && httpStatusCode < 300 ||
                httpStatusCode >= 400 && httpStatusCode < 600;
    }

    public static boolean isClientOrServerError(int httpStatusCode) {
        return httpStatusCode >= 400 && httpStatusCode < 600;
    }

    public static boolean isRedirect(int httpStatusCode) {
        return httpStatusCode >= 300 && httpStatusCode < 400;
    }
}
