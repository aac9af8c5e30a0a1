package app.ui;

import java.util.HashMap;

/** Name/value parameters of a report or config request. */
public class ParamMap extends HashMap<String, String> {
}
