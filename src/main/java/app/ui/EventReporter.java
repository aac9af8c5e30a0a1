/*
 * A process-wide reporter that checks event parameters and wraps them in ReportEvent objects
 * handed to ReportDispatcher. Whether it reports is fixed once, when the single instance is built
 * from ReporterSettings; while disabled, enqueue and report return false without dispatching.
 * Single-value calls funnel through a chain of overloads into report, while JSON batches are
 * assembled inside a task posted to BackgroundHandler and then also sent through report. shutdown
 * stops the dispatcher and quits the background thread.
 */
package app.ui;

import android.content.Context;
import android.util.Log;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class EventReporter {

	private static final String logTag = StringDecoder.decode("");
	
    /**
     * Holds the application context, so the singleton does not keep whichever Activity first asked
     * for it.
     */
    private Context context;
    private static volatile EventReporter instance;
    /**
     * Set only in the constructor; later changes in ReporterSettings are not seen by an existing
     * instance.
     */
    private boolean enabled;

    private EventReporter(Context ctx) {
        context = ctx.getApplicationContext();
        
        if(!ReporterSettings.getInstance(context).isEnabled()) {
        	enabled = false;
        	if(LogFlags.isSilent) {
        		Log.w(StringDecoder.decode(""), 
        				StringDecoder.decode(""));
        	}
        } else {
        	enabled = true;
        }
    }
    
	/**
	 * Every call takes the class lock, so at most one instance is built; the Context passed on
	 * later calls is ignored once it exists.
	 */
	public static EventReporter getInstance(Context ctx) {
        synchronized (EventReporter.class) {
            if (instance == null) {
                instance = new EventReporter(ctx);
            }
        }
        return instance;
    }

	public void onInit() {
	}

	public void onStop() {
	}
	
	/**
	 * Static bridges that let the anonymous batch task and other callers reach the private
	 * withPrefix and the stored context.
	 */
	public static String prefixedTag(EventReporter iface, String tag) {
	    return iface.withPrefix(tag);
	}

    public static Context getContext(EventReporter iface) {
        return iface.context;
    }

	/**
	 * Queues a fixed startup descriptor with payload 1 through enqueue; reportLaunch queues one
	 * built from the same numbers.
	 */
	public boolean reportStartup() {
        return enqueue(new EventDescriptor(
                0,
                2,
                1,
                ReportEvent.resolveTag(context, StringDecoder.decode("")),
                1),
                1);
	}

	public boolean reportLaunch() {
        // When AppConfig3 allows it, a PackageStateTask is posted before the launch event; the
        // event is queued either way.
        if(AppConfig3.isEnabled()) {
            BackgroundHandler.post(new PackageStateTask(context));
        }

        return enqueue(new EventDescriptor(
                0,
                2,
                1,
                ReportEvent.resolveTag(context, StringDecoder.decode("")),
                1),
                1);
	}

	@Deprecated
	public void setDebugLevel(int level) {
		ChannelConfig.setMode(level);
	}

	/**
	 * Wraps descriptor and payload unchanged in a ReportEvent and returns the dispatcher's answer.
	 */
	public boolean enqueue(EventDescriptor flag, Object data) {
		if(!enabled) {
			if(LogFlags.isOffline) {
				Log.i(logTag, StringDecoder.decode(""));
			}
			
			return false;
		}
		
        ReportEvent e = new ReportEvent(flag, data);

        return ReportDispatcher.getInstance(context).dispatch(e);
	}

	/**
	 * Checks run in a fixed order and the first failure returns false, logging only when
	 * LogFlags.isDebugError is set: enabled, non-empty tag, known codeKey, toggle mode, high
	 * level, non-null value, then a valid value type.
	 */
	public boolean report(String tag, int codeKey, int mode, int level,
			Object rawValue) {
		if(!enabled) {
			if(LogFlags.isDebugError) {
				Log.w(logTag, StringDecoder.decode(""));
			}
			
			return false;
		}
		
		if(tag == null || tag.length() == 0) {
			if(LogFlags.isDebugError) {
				Log.e(logTag, StringDecoder.decode("") + tag + StringDecoder.decode(""));
			}
			
			return false;
		}
		
		if(!ProtocolConstants.FlagCodes.isKnownFlag(codeKey)) {
			if(LogFlags.isDebugError) {
				Log.e(logTag, StringDecoder.decode("") 
						+ codeKey + StringDecoder.decode(""));
			}
			
			return false;
		}
		
		if(!ProtocolConstants.ModeCodes.isToggleMode(mode)) {
			if(LogFlags.isDebugError) {
				Log.e(logTag, StringDecoder.decode("") 
						+ mode + StringDecoder.decode(""));
			}
			
			return false;
		}
		
		if(!ProtocolConstants.LevelCodes.isHighLevel(level)) {
			if(LogFlags.isDebugError) {
				Log.e(logTag, StringDecoder.decode("") 
						+ level + StringDecoder.decode(""));
			}
			
			return false;
		}

		if(rawValue == null) {
			if(LogFlags.isDebugError) {
				Log.e(logTag, StringDecoder.decode(""));
			}
			
			return false;
		}
		
		// The value type comes from the code and the runtime class of the value, so one code can
		// be accepted for one payload class and rejected for another.
		int valueType = ProtocolConstants.ValueTypes.typeOf(codeKey, rawValue);
		
		if(!ProtocolConstants.ValueTypes.isValidType(valueType)) {
			if(LogFlags.isDebugError) {
				Log.e(logTag, StringDecoder.decode("") 
						+ codeKey + StringDecoder.decode("") 
						+ rawValue.getClass().getName() + StringDecoder.decode(""));
			}
			
			return false;
		}	

		// The tag is resolved against the context only after every check has passed.
		String finalTag = ReportEvent.resolveTag(context, tag);
		ReportEvent offline = new ReportEvent(
				mode, valueType, 
				codeKey, finalTag, 
				level, rawValue, null);

		return ReportDispatcher.getInstance(context).dispatch(offline);
	}
	
	public boolean reportTyped(String tag, int codeKey, int mode, Object rawValue) {
		// Fixes the level at 3.
		return report(tag, codeKey, mode, 3, rawValue);
	}

	public boolean reportValue(String tag, int codeKey, Object rawValue) {
		return reportTyped(tag, codeKey, 1, rawValue);
	}

	/**
	 * Example: reportNumber(tag, 5) calls reportValue(tag, 0, 5), then reportTyped(tag, 0, 1, 5),
	 * then report(tag, 0, 1, 3, 5), so plain numbers use code 0, mode 1 and level 3.
	 */
	public boolean reportNumber(String tag, Number number) {
		return reportValue(tag, 0, number);
	}

	public boolean reportNamedNumber(String tag, String magicCode, Number number) {
		// The number is first wrapped by LogFlags.toJsonEntry with magicCode, so report receives
		// that entry, not the bare number.
		return reportValue(tag, 0, LogFlags.toJsonEntry(magicCode, number));
	}
	
	/**
	 * The result only says whether the task was posted; whether report later accepts the packet
	 * never reaches the caller. Keys of data are treated as package names, except one reserved key
	 * whose value is copied straight into the packet.
	 */
	private boolean reportBatch(final String optPrefix, final int valueType, final int mode, final int level, final JSONObject data) {
		boolean ret = BackgroundHandler.post(new Runnable() {

			@Override
			public void run() {
				Iterator<?> keyIterator = data.keys();
				JSONObject info = new JSONObject();
				JSONObject value = new JSONObject();
				JSONObject packet = new JSONObject();

				while (keyIterator.hasNext()) {
					Object key = keyIterator.next();

					if (key instanceof String) {
						if (StringDecoder.decode("").equals(key)) {
							// A JSONException while copying the reserved key abandons the whole
							// task, so nothing is reported.
							try {
								packet.put(StringDecoder.decode(""),
										data.get(StringDecoder.decode("")));
							} catch (JSONException e) {
								if (LogFlags.isDebugError) {
									Log.e(StringDecoder.decode(""),
											StringDecoder.decode(""), e);
								}

								return;
							}
						} else {
							String packageName = (String) key;
							String versionName = PackageInfoUtil.getVersionName(context,
									packageName);
							String versionCode = String.valueOf(PackageInfoUtil.getVersionCode(context,
									packageName));
							String sign = PackageInfoUtil.getSignatureHash(context, packageName);

							// Packages whose signature hash is null or empty are skipped and
							// appear in neither info nor value.
							if (sign != null && sign.length() > 0) {
								JSONObject wrappedVersion = new JSONObject();

								// A failure while filling one package is only logged and the loop
								// moves on; entries already put for that package stay in the
								// packet.
								try {
									wrappedVersion.put(
											StringDecoder.decode(""),
											versionCode);
									wrappedVersion.put(
											StringDecoder.decode(""),
											versionName);
									wrappedVersion.put(
											StringDecoder.decode(""),
											sign);

									info.put(packageName, wrappedVersion);
									value.put(packageName,
											data.get(packageName));
								} catch (JSONException e) {
									if (LogFlags.isDebugError) {
										Log.e(StringDecoder.decode(""),
												StringDecoder.decode(""), e);
									}
								}
							}
						}
					}
				}

				// The packet always gets the level, even -1 from reportObjectWithTypes, plus info
				// and value, and is sent as one JSON string with code 0 under the prefixed tag.
				try {
					packet.put(StringDecoder.decode(""), level);
					packet.put(StringDecoder.decode(""), info);
					packet.put(StringDecoder.decode(""), value);

					if(LogFlags.isOffline) {
                        Log.i(StringDecoder.decode(""), StringDecoder.decode("") +
                                packet.toString());
                    }

					EventReporter.this.report(
							EventReporter.prefixedTag(EventReporter.this, optPrefix),
							0, valueType, mode,
							packet.toString());
				} catch (JSONException e) {
					if (LogFlags.isDebugError) {
						Log.e(StringDecoder.decode(""), StringDecoder.decode(""),
								e);
					}
				}
			}
		});

		return ret;
	}

	public boolean reportJsonWithKey(String tag, JSONObject data, int level) {
		// Keyed batch with value type 1, mode 3 and the caller's level.
		return reportBatch(tag, 1, 3, level, data);
	}

	/**
	 * Defaults to value type 1, mode 3, level -1 and no tag prefix.
	 */
	public boolean reportObject(JSONObject data) {
		return reportObjectWithType(data, 1);
	}
	
	public boolean reportObjectWithType(JSONObject data, int valueType) {
		return reportObjectWithTypes(data, valueType, 3);
	}

	public boolean reportObjectWithTypes(JSONObject data, int valueType, int mode) {
		return reportBatch(null, valueType, mode, -1, data);
	}

	/**
	 * A null tag yields only the StringDecoder constant; otherwise that constant is put in front
	 * of the tag.
	 */
	private String withPrefix(String str) {
	    return str != null ? StringDecoder.decode("") + str : StringDecoder.decode("");
	}

    /**
     * The singleton itself stays in place and keeps its enabled flag after this.
     */
    public void shutdown() {
        ReportDispatcher.getInstance(context).stop();
        BackgroundHandler.quitThread();
    }
}
