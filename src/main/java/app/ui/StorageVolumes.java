/*
 * Collects filesystem paths of storage volumes on an Android device. The constructor looks up a
 * system service and three of its methods by reflection. On newer SDKs the public methods ask that
 * service for volume paths and keep those whose reported state equals a decoded value. When the
 * SDK is older, a lookup failed or nothing qualifies, they fall back to the primary external
 * storage directory plus paths read from a text file whose lines pass ten lazily compiled
 * patterns.
 */
package app.ui;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StorageVolumes
{
	private static final boolean DEBUG = false;
	
	private Context context = null;
	/**
	 * These stay null when the context is null or a lookup throws. All three lookups share one
	 * try, so a failure also skips the later ones, and each caller checks for null before
	 * invoking.
	 */
	private Object storageManager = null;
	private Method getVolumeListMethod = null;
	private Method getVolumePathsMethod = null;
	private Method getVolumeStateMethod = null;
	/**
	 * Line filters for the mount file, compiled on first use by initPatterns and then reused for
	 * every line.
	 */
	private Pattern firstPattern = null;
	private Pattern secondPattern = null;
	private Pattern thirdPattern = null;
	private Pattern fourthPattern = null;
	private Pattern fifthPattern = null;
	private Pattern sixthPattern = null;
	private Pattern seventhPattern = null;
	private Pattern eighthPattern = null;
	private Pattern ninthPattern = null;
	private Pattern tenthPattern = null;
	
	
	public StorageVolumes(Context _context)
	{
		context = _context;
		if(context != null)
		{
			storageManager = context.getSystemService(StringDecoder.decode(""));
			try
			{
				getVolumeListMethod = storageManager.getClass().getMethod(StringDecoder.decode(""));
				getVolumePathsMethod = storageManager.getClass().getMethod(StringDecoder.decode(""));
				getVolumeStateMethod = storageManager.getClass().getMethod(StringDecoder.decode(""), String.class);
			}
			catch (Exception e)
			{
			}
		}
	}
	
	
	
	/**
	 * Appending the separator makes prefix tests match whole path components: "/mnt/sd" becomes
	 * "/mnt/sd/", which is not a prefix of "/mnt/sdcard". Null or empty input yields just the
	 * separator.
	 */
	public static String ensureTrailingSeparator(String path)
	{
		if(TextUtils.isEmpty(path))
			return File.separator;
		
		if(path.charAt(path.length() - 1) != File.separatorChar)
			return (path + File.separatorChar);
		
		return path;
	}
	
	
	
	/**
	 * Sorts the caller's list in place so nested paths follow their parent, then keeps only paths
	 * not under the last kept one. Example: ["/storage", "/mnt/sdcard/ext", "/mnt/sdcard"] yields
	 * ["/mnt/sdcard", "/storage"]. An exact duplicate does not start with the kept path plus
	 * separator, so it stays.
	 */
	private ArrayList<String> removeNestedPaths(ArrayList<String> inputList)
	{
		if(inputList == null)
			return null;
		
		if(inputList.isEmpty())
			return inputList;
		
		ArrayList<String> resultList = new ArrayList<String>();
		
		Collections.sort(inputList);
		String prevPath = null;
		for(String item : inputList)
		{
			if(item == null)
				continue;
			
			if(prevPath != null && item.startsWith(prevPath))
				continue;
			
			// prevPath changes only when a path is kept, so every deeper descendant is tested
			// against the top-level path.
			prevPath = ensureTrailingSeparator(item);
			resultList.add(item);
		}
		
		if(resultList.isEmpty())
			return null;
		
		return resultList;
	}
	
	
	
	/**
	 * Holds the primary external storage directory only when its state equals the decoded value,
	 * and null otherwise.
	 */
	private ArrayList<String> getExternalStorageDirs()
	{
		ArrayList<String> list = new ArrayList<String>();
		
		if(Environment.getExternalStorageState().equals(StringDecoder.decode("")))
			list.add(Environment.getExternalStorageDirectory().getPath());
		
		if(list.isEmpty())
			return null;
		
		return list;
	}
	
	
	
	/**
	 * Builds the fallback list from the given paths, the external storage directory and then
	 * mount-file paths. The list so far is passed as exclusions, so known paths are not added
	 * again. Returns null when nothing was found.
	 */
	private ArrayList<String> collectVolumePaths(ArrayList<String> initialList)
	{
		if(initialList == null)
			initialList = new ArrayList<String>();
		
		ArrayList<String> fileList = getExternalStorageDirs();
		if(fileList != null && !fileList.isEmpty())
		{
			if(initialList.isEmpty())
			initialList = fileList;
			else
				initialList.addAll(fileList);
		}
		
		fileList = queryVolumePaths(initialList);
		if(fileList != null && !fileList.isEmpty())
		{
			if(initialList.isEmpty())
				initialList = fileList;
			else
				initialList.addAll(fileList);
		}
		
		if(initialList.isEmpty())
			return null;
		
		return initialList;
	}
	
	
	
	/**
	 * Fallback for the removable filter on old SDKs. The external storage directory joins the
	 * result only when its removability equals the requested flag. In the removable case,
	 * mount-file paths not already known are appended; the other case reads no file. The result
	 * may be null or an empty list.
	 */
	private ArrayList<String> collectPathsFiltered(ArrayList<String> initialList, boolean isRemovable)
	{
		ArrayList<String> nonRemovableList = getExternalStorageDirs();
		ArrayList<String> removableList = initialList;
		
		boolean externalStorageRemovable = isExternalStorageRemovable();
		if(isRemovable == externalStorageRemovable)
		{
			if(removableList == null)
				removableList = new ArrayList<String>();
			
			if(nonRemovableList != null && !nonRemovableList.isEmpty())
			{
				removableList.addAll(nonRemovableList);
			}
			
			if(removableList != null && removableList.isEmpty())
				removableList = null;
		}
		
		if(isRemovable)
		{
			// the paths already known are excluded when querying further volumes
			if(nonRemovableList != null && !nonRemovableList.isEmpty())
			{
				if(removableList != null && !removableList.isEmpty())
					for(int i = 0; i < removableList.size(); ++i)
						if(!nonRemovableList.contains(removableList.get(i)))
							nonRemovableList.add(removableList.get(i));
			}
			else
				nonRemovableList = removableList;
			
			ArrayList<String> queriedList = queryVolumePaths(nonRemovableList);
			
			if(queriedList != null && !queriedList.isEmpty())
			{
				if(removableList == null || removableList.isEmpty())
					removableList = queriedList;
				else
					removableList.addAll(queriedList);
			}
		}
		
		return removableList;
	}
	
	
	
	private ArrayList<String> getVolumePathsSorted()
	{
		return removeNestedPaths(collectVolumePaths(null));
	}
	
	
	
	// returns the first column of the line whose second column equals the given path
	public static String getDeviceForMountPoint(String mountPoint)
	{
		BufferedReader br = null;
		String deviceName = null;
		
		try
		{
			br = new BufferedReader(new FileReader(StringDecoder.decode("")));
			String line;
			while((line = br.readLine()) != null)
			{
				String parts[] = line.split(" ");
				// mountPoint must be non-null, since equals is called on it and only IOException
				// is caught. A line needs at least three space-separated columns, and null is
				// returned when no line matches or reading fails.
				if(parts != null && parts.length > 2)
				{
					String path = parts[1];
					if(mountPoint.equals(path))
					{
						deviceName = parts[0];
						break;
					}
				}
			}
		}
		catch(IOException e)
		{
		}
		finally
		{
			if(br != null)
			{
				try
				{ 
					br.close(); 
				}
				catch (IOException e)
				{
				}
			}
		}
		
		return deviceName;
	}
	
	
	
	/**
	 * Returns, in file order, the second column of each line that isExcludedMountLine keeps, that
	 * has at least four space-separated columns, and that is neither in exclusions nor already
	 * collected. Returns null when none qualify or the file is missing.
	 */
	private ArrayList<String> queryVolumePaths(ArrayList<String> exclusions)
	{
		BufferedReader br = null;
		ArrayList<String> resultList = new ArrayList<String>();
		
		// The flag also ends the loop. After a full read the reader is closed and the flag set,
		// the next pass clears br, and the pass after that breaks, so the file is read at most
		// once. A read error breaks at once with br still set, and br is closed below.
		boolean exceptionOccurred = false;
		
		try
		{
			br = new BufferedReader(new InputStreamReader(new FileInputStream(new File(StringDecoder.decode("")))));
		}
		catch(FileNotFoundException e)
		{
			exceptionOccurred = true;
		}
		
		while(true)
		{
			if(exceptionOccurred)
			{
				exceptionOccurred = false;
				br = null;
				continue;
			}
			
			if(br == null)
				break;
			
			try
			{
				String path;
				while((path = br.readLine()) != null)
				{
					if(isExcludedMountLine(path))
					{
						continue;
					}
					
					String[] columns = path.split(" ");
					if(columns.length >= 4)
					{
						path = columns[1];
						if(exclusions != null && exclusions.contains(path))
						{
							continue;
						}
						
						if(!resultList.contains(path))
						{
							resultList.add(path);
						}
					}
				}
				br.close();
				exceptionOccurred = true;
			}
			catch(Exception e)
			{
				break;
			}
		}
		
		if(br != null)
		{
			try 
			{ 
				br.close(); 
			} 
			catch (Exception e) 
			{ 
			}
		}
		
		if(resultList.isEmpty())
			return null;
		
		return resultList;
	}
	
	
	
	/**
	 * Returns volumes whose removable flag equals the argument and whose state equals the decoded
	 * value; old SDKs use collectPathsFiltered instead.
	 */
	private ArrayList<String> collectVolumePathsByState(boolean isMounted)
	{
		ArrayList<String> resultList = new ArrayList<String>();
		
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
		{
			return collectPathsFiltered(resultList, isMounted);
		}
			
		if(storageManager == null || getVolumeListMethod == null || getVolumeStateMethod == null)
			return null;
		
		try
		{
			Object[] storageVolumes = (Object[])getVolumeListMethod.invoke(storageManager);
			if(storageVolumes == null || storageVolumes.length == 0)
				return null;
			
			// Both getters are looked up on the first volume's class and then invoked on every
			// element.
			Method getPathMethod = storageVolumes[0].getClass().getMethod(StringDecoder.decode(""));
			Method getRemovableMethod = storageVolumes[0].getClass().getMethod(StringDecoder.decode(""));
			
			if(getPathMethod == null || getRemovableMethod == null)
				return null;
			
			for(int i = 0; i < storageVolumes.length; ++i)
			{
				// Any reflection or cast failure jumps to the catch but keeps the paths gathered
				// so far.
				boolean isRemovable = ((Boolean)getRemovableMethod.invoke(storageVolumes[i])).booleanValue();
				if(isMounted == isRemovable)
				{
					String volumePath = (String)getPathMethod.invoke(storageVolumes[i]);
					if(StringDecoder.decode("").equals(getVolumeStateMethod.invoke(storageManager, volumePath)))
						resultList.add(volumePath);
				}
			}
		}
		catch(Exception e)
		{
		}
		
		if(resultList.isEmpty())
			return null;
		
		return resultList;
	}
	
	
	
	// Get all the child paths from the given sorted list
	public static ArrayList<String> getChildPaths(ArrayList<String> sortedList, int startIndex)
	{
		// Children must sit right after the start path, as in a sorted list, because the scan
		// stops at the first path outside it. Example: ["/a", "/a/b", "/a/c", "/b"] from index 0
		// gives ["/a/b", "/a/c"]; no children gives null.
		if(sortedList == null || sortedList.isEmpty() || startIndex >= sortedList.size())
			return null;
		
		String item = sortedList.get(startIndex);
		if(item == null)
			return null;
		
		ArrayList<String> childPaths = new ArrayList<String>();
		String path = ensureTrailingSeparator(item);
		if(path == null)
			return null;
		
		for(int i = startIndex + 1; i < sortedList.size(); ++i)
		{
			item = sortedList.get(i);
			if(item == null)
				continue;
			
			if(item.startsWith(path))
				childPaths.add(item);
			else
				break;
		}
		
		if(childPaths.isEmpty())
			return null;
		
		return childPaths;
	}
	
	
	
	/**
	 * Returns the reflected path array, or null when the method or service is missing or the
	 * invocation throws one of the caught exceptions.
	 */
	private String[] invokeVolumePaths()
	{
		String[] volumePaths = null;
			
		if(getVolumePathsMethod == null || storageManager == null)
			return null;
			
		try
		{
			volumePaths = (String[])getVolumePathsMethod.invoke(storageManager);
		}
		catch (IllegalArgumentException e)
		{
		}
		catch (IllegalAccessException e)
		{
		}
		catch (InvocationTargetException e)
		{
		}
		
		return volumePaths;
	}
	
	
	
	/**
	 * Compiles only patterns that are still null, so a later call retries any left after a
	 * failure; false means this call could not compile one.
	 */
	private boolean initPatterns()
	{
		try
		{
			if(firstPattern == null)
				firstPattern = Pattern.compile(StringDecoder.decode(""));
			if(secondPattern == null)
				secondPattern = Pattern.compile(StringDecoder.decode(""));
			if(thirdPattern == null)
				thirdPattern = Pattern.compile(StringDecoder.decode(""));
			if(fourthPattern == null)
				fourthPattern = Pattern.compile(StringDecoder.decode(""));
			if(fifthPattern == null)
				fifthPattern = Pattern.compile(StringDecoder.decode(""));
			if(sixthPattern == null)
				sixthPattern = Pattern.compile(StringDecoder.decode(""));
			if(seventhPattern == null)
				seventhPattern = Pattern.compile(StringDecoder.decode(""));
			if(eighthPattern == null)
				eighthPattern = Pattern.compile(StringDecoder.decode(""));
			if(ninthPattern == null)
				ninthPattern = Pattern.compile(StringDecoder.decode(""));
			if(tenthPattern == null)
				tenthPattern = Pattern.compile(StringDecoder.decode(""));
		}
		catch(Exception e)
		{
			return false;
		}
		
		return true;
	}
	
	
	
	/**
	 * Below GINGERBREAD, or when the reflected static method is missing or fails, the primary
	 * external storage counts as non-removable.
	 */
	private boolean isExternalStorageRemovable()
	{    
	    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD)  
	        return false;  
	    
		boolean result = false;
		
		try
		{
			Method isRemovableMethod = Environment.class.getMethod(StringDecoder.decode(""));
			if(isRemovableMethod == null)
				return false;
			
			// The method is static, so reflection ignores the receiver argument.
			result = ((Boolean)isRemovableMethod.invoke(Environment.class)).booleanValue();
		}
		catch (Exception e)
		{
		}
		
		return result;
	}
	
	
	
	/**
	 * Reads the decoded file at most once, with the same loop as queryVolumePaths. Returns true as
	 * soon as a line contains both decoded substrings, and false when none does or the file cannot
	 * be opened.
	 */
	public static boolean hasMatchingLine()
	{
		BufferedReader br = null;
		
		boolean exceptionOccurred = false;
		
		try
		{
			br = new BufferedReader(new InputStreamReader(new FileInputStream(new File(StringDecoder.decode("")))));
		}
		catch(FileNotFoundException e)
		{
			exceptionOccurred = true;
		}
		
		while(true)
		{
			if(exceptionOccurred)
			{
				exceptionOccurred = false;
				br = null;
				continue;
			}
			
			if(br == null)
				break;
			
			try
			{
				String line;
				while((line = br.readLine()) != null)
				{
					if(line.contains(StringDecoder.decode("")))
					{
						if(line.contains(StringDecoder.decode("")))
							return true;
					}
				}
				br.close();
				exceptionOccurred = true;
			}
			catch(Exception e)
			{
				break;
			}
		}
		
		if(br != null)
		{
			try 
			{ 
				br.close(); 
			} 
			catch (Exception e) 
			{ 
			}
		}
		
		return false;
	}
	
	
	
	/**
	 * A line is kept only when each of the first three patterns is found in it and none of the
	 * other seven is. A null line or a pattern that fails to compile counts as excluded, so
	 * queryVolumePaths then finds nothing.
	 */
	private boolean isExcludedMountLine(String line)
	{
		if(line == null)
			return true;
		
		if(!initPatterns())
			return true;
		
		Matcher m = firstPattern.matcher(line);
		boolean ok = m.find();
		if(!ok)
			return true;
		
		m = secondPattern.matcher(line);
		ok = m.find();
		if(!ok)
			return true;
		
		m = thirdPattern.matcher(line);
		ok = m.find();
		if(!ok)
			return true;
		
		m = fourthPattern.matcher(line);
		ok = m.find();
		if(ok)
			return true;
		
		m = fifthPattern.matcher(line);
		ok = m.find();
		if(ok)
			return true;
		
		m = sixthPattern.matcher(line);
		ok = m.find();
		if(ok)
			return true;
		
		m = seventhPattern.matcher(line);
		ok = m.find();
		if(ok)
			return true;
		
		m = eighthPattern.matcher(line);
		ok = m.find();
		if(ok)
			return true;

		m = ninthPattern.matcher(line);
		ok = m.find();
		if(ok)
			return true;
		
		m = tenthPattern.matcher(line);
		ok = m.find();
		if(ok)
			return true;
		
		return false;
	}
	
	
	
	/**
	 * Passes false, so only volumes reported as non-removable are selected.
	 */
	public ArrayList<String> getUnmountedPaths()
	{
		return collectVolumePathsByState(false);
	}
	
	
	
	/**
	 * Passes true, so only volumes reported as removable are selected.
	 */
	public ArrayList<String> getMountedVolumes()
	{
		return collectVolumePathsByState(true);
	}
	
	
	
	/**
	 * Uses the reflected paths filtered by state. It falls back to collectVolumePaths on old SDKs,
	 * with no state method or no paths, or when no path has the required state. Nested paths are
	 * kept here.
	 */
	public ArrayList<String> getAvailableVolumes()
	{
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
		{
			return collectVolumePaths(null);
		}
		
		if(getVolumeStateMethod == null)
			return collectVolumePaths(null);
		
		String[] volumePaths = invokeVolumePaths();
		if(volumePaths == null || volumePaths.length == 0)
			return collectVolumePaths(null);
		
		ArrayList<String> resultList = new ArrayList<String>();
		
		try
		{
			for(int i = 0; i < volumePaths.length; ++i)
			{
				if(volumePaths[i] == null)
					continue;
				
				Object stateString = getVolumeStateMethod.invoke(storageManager, volumePaths[i]);
				if(StringDecoder.decode("").equals(stateString))
					resultList.add(volumePaths[i]);
			}
		}
		catch (Exception e)
		{
		}
		
		if(resultList.isEmpty())
			return collectVolumePaths(null);
		
		return resultList;
	}
	
	
	
	/**
	 * Makes the same selection as getAvailableVolumes, but both the reflected result and the
	 * fallback pass through removeNestedPaths.
	 */
	public ArrayList<String> getVolumePaths()
	{
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
		{
			return getVolumePathsSorted();
		}
		
		if(getVolumeStateMethod == null)
			return getVolumePathsSorted();
		
		String[] volumePaths = invokeVolumePaths();
		if(volumePaths == null || volumePaths.length == 0)
			return getVolumePathsSorted();
		
		ArrayList<String> resultList = new ArrayList<String>();
		
		try
		{
			for(int i = 0; i < volumePaths.length; ++i)
			{
				if(volumePaths[i] == null)
					continue;
				
				Object stateString = getVolumeStateMethod.invoke(storageManager, volumePaths[i]);
				if(StringDecoder.decode("").equals(stateString))
					resultList.add(volumePaths[i]);
			}
		}
		catch (Exception e)
		{
		}
		
		if(resultList.isEmpty())
			return getVolumePathsSorted();
		
		return removeNestedPaths(resultList);
	}
}
