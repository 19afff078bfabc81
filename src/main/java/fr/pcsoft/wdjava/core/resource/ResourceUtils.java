package fr.pcsoft.wdjava.core.resource;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.webkit.URLUtil;

import fr.pcsoft.wdjava.core.application.AppContext;
import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.PathResolver;
import fr.pcsoft.wdjava.core.exception.CoreException;
import fr.pcsoft.wdjava.core.resource.messages.ErrorMessages;
import fr.pcsoft.wdjava.core.utils.IoUtils;
import fr.pcsoft.wdjava.core.utils.StringUtils;
import fr.pcsoft.wdjava.core.utils.DirectoryUtils;
import fr.pcsoft.wdjava.core.utils.MultiMap;
import fr.pcsoft.wdjava.file.FileException;
import fr.pcsoft.wdjava.file.FileUtils;
import fr.pcsoft.wdjava.storage.settings.SettingsProvider;
import fr.pcsoft.wdjava.ui.font.FontEntry;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

/**
 * Utility methods for managing resources in the application.
 * <p>
 * This class provides static methods for:
 * <ul>
 * 	<li>Resource ID lookup (by name)</li>
 * 	<li>Opening raw resource streams</li>
 * 	<li>Copying or extracting resources</li>
 * 	<li>Registering and looking up fonts</li>
 * 	<li>Calculating CRC of a resource</li>
 * 	<li>Retrieving a Uri or registered resource names</li>
 * </ul>
 * </p>
 */
public class ResourceUtils {
	public final static String markerPrefix = decryptChars(toXorChars(""));
	
	public static final String typeNameA = decryptChars(toXorChars(""));
	public static final String typeNameC = decryptChars(toXorChars(""));
	public static final String typeNameD = decryptChars(toXorChars(""));
	public static final String typeNameE = decryptChars(toXorChars(""));
	public static final String typeNameF = decryptChars(toXorChars(""));
	public static final String typeNameG = decryptChars(toXorChars(""));
	public static final String typeNameH = decryptChars(toXorChars(""));
	public static final String typeNameI = decryptChars(toXorChars(""));
	public static final String typeNameJ = decryptChars(toXorChars(""));
	public static final String typeNameK = decryptChars(toXorChars(""));
	private final static String defaultPathPrefix = decryptChars(toXorChars(""));
	private final static String sdcardPathPrefix = decryptChars(toXorChars(""));
	private final static String filesPathPrefix = decryptChars(toXorChars(""));
	private final static String cachePathPrefix = decryptChars(toXorChars(""));
	public static final String rawPrefix = decryptChars(toXorChars(""));
	private static final String[] stringTable;
	static {
		stringTable = new String[21];
		stringTable[0] = decryptChars(toXorChars(""));
		stringTable[1] = decryptChars(toXorChars(""));
		stringTable[2] = decryptChars(toXorChars(""));
		stringTable[3] = decryptChars(toXorChars(""));
		stringTable[4] = decryptChars(toXorChars(""));
		stringTable[5] = decryptChars(toXorChars(""));
		stringTable[6] = decryptChars(toXorChars(""));
		stringTable[7] = decryptChars(toXorChars(""));
		stringTable[8] = decryptChars(toXorChars(""));
		stringTable[9] = decryptChars(toXorChars(""));
		stringTable[10] = decryptChars(toXorChars(""));
		stringTable[11] = decryptChars(toXorChars(""));
		stringTable[12] = decryptChars(toXorChars(""));
		stringTable[13] = decryptChars(toXorChars(""));
		stringTable[14] = decryptChars(toXorChars(""));
		stringTable[15] = decryptChars(toXorChars(""));
		stringTable[16] = decryptChars(toXorChars(""));
		stringTable[17] = decryptChars(toXorChars(""));
		stringTable[18] = decryptChars(toXorChars(""));
		stringTable[19] = decryptChars(toXorChars(""));
		stringTable[20] = decryptChars(toXorChars(""));
	}
	
	/**
	 * [UK]<br>
	 * Implementation notes : when looking for a registered resource, the following steps are followed:<br>
	 * 1. removing the raw prefix and the marker followed by a known suffix if there are some<br>
	 * 2. search for a registered resource with exactly the resulting name<br>
	 * 3. if the name has no directory part, comparing it (case insensitive) with the 
	 *    file name part of each registered name 
	 */
	public final static int getResourceId(String file) {
		int id = -1;
		if(idByName == null) {
			return id;
		}
		boolean isRawOnly = file.startsWith(rawPrefix);
		String result = StringUtils.normalize(isRawOnly ? file.substring(rawPrefix.length()) : file);
		
		// if the marker followed by a known suffix exists in the name of the resource, we remove it
		int pos = result.indexOf(markerPrefix);
		if(pos > 0) {
			int pos2 = result.indexOf('.',pos);
			if(pos2 > 0) {
				StringBuilder strBuf = new StringBuilder(result);
				if(hasKnownSuffix(strBuf.substring(pos,pos2))==true) {
					strBuf.delete(pos,pos2);
					result = strBuf.toString();
				}
			}
		}
		
		// First stage:
		// we try to find a resource with exactly the given name
		Integer entry = idByName.get(result);
		if(entry!=null) {
			return entry.intValue();
		}
		// Otherwise, at the second stage, we need to extract a name.
		
		if(result.indexOf('/') == -1 && result.indexOf('\\') == -1) {
			for(String name : idByName.keySet()) {
				String fName = FileUtils.getPathPart(name, 12);
				// The test is case insensitive
				if(fName.equalsIgnoreCase(result)) {
					entry = idByName.get(name);
					if(entry!=null) {
						return entry.intValue();
					}
				}
			}
		}
		// l'id n'a pas pu être calculé
		return id;
	}
	
	private static boolean hasKnownSuffix(String suffix) {
		suffix = suffix.toLowerCase();
		return suffix.equals(typeNameE) || suffix.equals(typeNameC) ||
			 	suffix.equals(typeNameJ) || suffix.equals(typeNameF) ||
			 	suffix.equals(typeNameD) || suffix.equals(typeNameI) ||
			 	suffix.equals(typeNameA) || suffix.equals(typeNameK) ||
			 	suffix.equals(typeNameG) || suffix.equals(typeNameH);
	}

	/**
	 * [UK]<br>
	 * Registered resource ids by normalized name.
	 */
	private final static HashMap<String, Integer> idByName = new HashMap<String, Integer>();

	public static final InputStream openRawStream(String resource) {
		InputStream result = null;
		int resId = getResourceId(resource);
		if(resId>=0) {
			try {
				result = AppContext.getInstance().getResources().openRawResource(resId);
			} catch(Exception e) {
				DebugLog.error(stringTable[13]+resource,e);
			}
		}
		return result;
	}

	/**
	 * [UK]<br>
	 * Copying the resource(s) matching "pathFrom" (which may contain wildcards) to "pathTo".<br> 
	 * The target can be :<br>
	 * 1. an absolute path<br>
	 * 2. a path starting with one of the path prefixes<br>
	 *    (see checking prefix in method {@link #extractTo(String, String, boolean)})
	 */
	public static final int copyResourcesTo(String pathFrom,String pathTo) throws FileException {
		int nbFiles = 0;
		boolean withWildcard = false;
		boolean withAnyFile = false;
		Pattern pattern = null;
		withWildcard = (pathFrom.indexOf('*')>=0 || pathFrom.indexOf('?')>=0);
		if(withWildcard==true) {
			withAnyFile = pathFrom.equals("");
			if(withAnyFile==false) {
				// we change the wildcard pattern into a regexp pattern
				pattern = Pattern.compile(StringUtils.wildcardToRegex(pathFrom,true),Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
			}
		}
		if(withWildcard==true) {
			File targetDir = FileUtils.toFile(pathTo);
			if(targetDir.exists()==false || targetDir.isDirectory()==false) {
				if(targetDir.exists()==true || targetDir.mkdirs()==false) {
					throw new FileException(ErrorMessages.getMessage(stringTable[17],pathTo));
				}
			}
			String fileName;
			// we start to search the resources corresponding to the pattern 
			for(Iterator<String> names = idByName.keySet().iterator();names.hasNext();) {
				fileName = names.next();
				if(isPlainName(fileName)==true) {
					if(withAnyFile==false && pattern!=null && pattern.matcher(fileName).matches()==true || withAnyFile==true) {
						// the wildcard is ok, we extract the resource
						extractTo(fileName,pathTo,true);
						nbFiles++;
					}
				}
			}
		} else {
			extractTo(pathFrom,pathTo,true);
			nbFiles++;
		}
		return nbFiles;
	}

	/**
	 * [UK]<br>
	 * Looking for a font registered using {@link #registerFont(String, String, int)}.<br>
	 * Three cases are used :<br>
	 * 1. the style is well found<br>
	 * 2. the style is not found but an existing normal style can be replaced<br>
	 * 3. none of the requested styles exists for the font, the first usable entry is returned. 
	 */
	public static final FontEntry findFont(String faceName,int fontStyle,boolean allowSynth) {
		FontEntry result = null;
		if(fontCache!=null) {
			faceName = StringUtils.normalize(faceName);
			List<FontEntry> faceNameEntries = fontCache.get(faceName);
			if(faceNameEntries!=null) {
				Typeface typeface = null;
				int eStyle = -1;
				FontEntry entry;
				for(Iterator<FontEntry> names = faceNameEntries.iterator();names.hasNext();) {
					entry = names.next();
					if(entry.isSynthetic()==true && allowSynth==false) {
						// if the style is a synthetic style and if they are not allowed, 
						// we continue our search
						continue;
					}
					typeface = entry.getTypeface();
					if(typeface==null) {
						// if the entry has no typeface we remove it
						names.remove();
						continue;
					}
					if(result==null) {
						// we memorize the default font (the first correct font 
						// which has been searched)
						result = entry;
					}
					eStyle = typeface.getStyle();
					if(eStyle==fontStyle) {
						// we found the font with the good style
						result = entry;
						break;
					} else {
						if(eStyle==Typeface.NORMAL) {
							// normal font, its style could be used (by replacing the requested style by 
							// the normal style).
							result = entry;
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * [UK]<br>
	 * Opens the raw resource whose name is computed from the specified name.<br>
	 * When "asBufferedStream" is false, a suffix is added to the computed name.<br>
	 * Returns null if the name is empty or if no such resource exists.
	 */
	public static InputStream openResourceStream(String sourceName,boolean asBufferedStream) {
		InputStream result = null;
		if(StringUtils.isNullOrEmpty(sourceName)==false) {
			String resourceName = PathResolver.getName(sourceName,(String) null);
			if(asBufferedStream==false) {
				resourceName += stringTable[19];
			}
			AppContext context = AppContext.getInstance();
			Resources resources = context.getResources();
			int contentId = resources.getIdentifier(resourceName,stringTable[18],context.getPackageName());
			if(contentId>0) {
				result = resources.openRawResource(contentId);
			}
		}
		return result;
	}

	/**
	 * [UK]<br>
	 * Computing the resource's ID defined by the resource name "name".<br>
	 * If no ID was found, 0 is returned 
	 */
	public final static int getRawId(String name) {
		return findResourceId(name,stringTable[20]);
	}

	/**
	 * [UK]<br>
	 * Index of the registered fonts.<br> 
	 * A font is bound to a name and a style.<br>
	 * This index allows to search style name for a font name more quickly. 
	 */
	private static MultiMap<String,FontEntry> fontCache = null;
	
	/**
	 * [UK]<br>
	 * Registering a font entry under the normalized name "name" with the 
	 * given resource name and style.
	 */
	public static final void registerFont(String name,String typeFaceResName,int style) {
		if(fontCache==null) {
			fontCache = new MultiMap<String, FontEntry>();
		}
		fontCache.put(StringUtils.normalize(name),new FontEntry(name,typeFaceResName,style));
	}
	
	/**
	 * [UK]<br>
	 * Returns the drawable resource with the given name, or null if there is none.
	 */
	public final static Drawable getDrawable(String path) {
		int id = getDrawableId(path);
		DebugLog.check(id, 0L, stringTable[7]+path);
		Drawable img = null;
		if(id>0) {
			Resources resources = AppContext.getInstance().getResources();
			img = resources.getDrawable(id);
		}
		return img;
	}

	/**
	 * [UK]<br>
	 * Opens the raw resource with the given id.<br>
	 * An {@link IOException} is raised if the id is negative or if the resource 
	 * can not be opened.
	 */
	public static InputStream openRawResource(int resId) throws IOException {
		if(resId < 0) {
			throw new IOException(stringTable[6]);
		} else {
			try {
				return AppContext.getInstance().getResources().openRawResource(resId);
			} catch(Exception e) {
				throw new IOException(stringTable[5]+resId);
			}
		}
	}

	/**
	 * [UK]<br>
	 * Search for a resource's ID defined by the ressource name in "name" and type 
	 * in "resourceType".<br>
	 * If no ID is found, 0 is returned. 
	 */
	private final static int findResourceId(String name,String resourceType) {
		AppContext context = AppContext.getInstance();
		Resources resources = context.getResources();
		String packageName = context.getPackageName();
		int id = resources.getIdentifier(name,resourceType,packageName);
		if(id==0) {
			String resourceName = StringUtils.format(stringTable[4],new String[]{packageName,resourceType,name});
			id = resources.getIdentifier(resourceName,null,null);
		}
		return id;
	}

	/**
	 * [UK]<br>
	 * Search for the ID of the drawable resource with the given name, 0 if there is none. 
	 */
	public final static int getDrawableId(String name) {
		return findResourceId(name,stringTable[12]);
	}
	
	public final static long computeCrc(int resId) {
		InputStream inStream = null;
		long res = 0;
		try {
			inStream = AppContext.getInstance().getResources().openRawResource(resId);
			if(inStream!=null) {
				// on calcule le CRC de la ressource
				CRC32 crc = new CRC32();
				byte[] data = new byte[4*1024];
				int nb;
				while((nb = inStream.read(data))>=0) {
					crc.update(data, 0, nb);
				}
				res = crc.getValue();
			}
		} catch (IOException e) {
			// pas de CRC
		} finally {
			IoUtils.closeQuietly((Closeable) inStream);
		}
		return res;
	}

	/**
	 * [UK]<br>
	 * Copying a resource and extracting it in "destname", it can be :<br>
	 * 1. a directory or an absolute path file in the file system<br>
	 * 2. a path starting with one of the path prefixes, which is replaced by 
	 * the corresponding directory.<br>
	 * The source resource is looked up in the index of resources (hashmap)
	 * @param sourceName	Name of the resource to extract
	 * @param destName		Destination name of the resource
	 * @param ecraser		<code>true</code> to overwrite if the target already exists, else 
	 * 						an existing file is kept
	 */
	public final static void extractTo(String sourceName,String destName,boolean ecraser) throws FileException {
		int contentId = getResourceId(sourceName);
		if(contentId==-1) {
			throw new FileException(ErrorMessages.getMessage(stringTable[14],sourceName),ErrorMessages.getMessage(stringTable[16],new String[0]));
		}
		if(destName.equals("")==true) {
			destName = sourceName;
		} else {
			// test the path prefixes
			if(destName.indexOf('#')>=0) {
				String baseDir;
				String prefix;
				for(int lpProt = 0 ;lpProt<4;lpProt++) {
					switch(lpProt) {
						case 0:
							prefix = defaultPathPrefix;
							break;
						case 1:
							prefix = cachePathPrefix;
							break;
						case 2:
							prefix = filesPathPrefix;
							break;
						case 3:
						default:
							prefix = sdcardPathPrefix;
							break;
					}
					if(destName.startsWith(prefix)==true) {
						File directory = null;
						switch(lpProt) {
							case 1:
								directory = AppContext.getInstance().getCacheDir();
								break;
							case 2:
								directory = DirectoryUtils.getDirectory();
								break;
							case 3:
								String cardName = null;
								try {
									cardName = SettingsProvider.getInstance().getPath();
								} catch(CoreException e) {}
								if(StringUtils.isNullOrEmpty(cardName)==true) {
									directory = new File(AppContext.getInstance().getFilesDir(),stringTable[15]);
								} else {
									directory = new File(cardName);
								}
								break;
							default:
								directory = AppContext.getInstance().getDefaultDir();
								break;
						}
						if(directory!=null) {
							baseDir = FileUtils.normalizePath(directory.getPath());
						} else {
							baseDir = "";
						}
						destName = StringUtils.replace(destName,prefix,baseDir);
						break;
					}
				}
			}
		}
		// if destName is a real file(without wildcard), we check if it an overwriting
		File destFile = FileUtils.toFile(destName);

		try {
			if(destFile.exists()==true) {
				if(destFile.isDirectory()==true) {
					destFile = new File(destFile,FileUtils.getPathPart(sourceName,12));
				} else {
					if(ecraser==false) {
						// the destination file already exists and can not be replaced
						return;
					}
				}
			}
			// we need to check the path
			File destParent = destFile.getParentFile();
			if(destParent!=null) { // may happen if no parent is specified
				if(destParent.exists()==false) {
					// we create the parent directory if it does not exist
					destParent.mkdirs();
				}
			}
			destFile.createNewFile();
		} catch(IOException e) {
			throw new FileException(ErrorMessages.getMessage(stringTable[14],sourceName),e.getMessage());
		}
		
		// we can now create the file 
		InputStream buffIn = null;
		BufferedOutputStream buffOut = null;
		try {
			// on crée le fichier dans lequel on doit copier la ressource souhaitée
			buffIn = new BufferedInputStream(openRawResource(contentId));
			buffOut = new BufferedOutputStream(new FileOutputStream(destFile));
			byte[] data = new byte[4*1024];
			int nb;
			while((nb = buffIn.read(data))>0) {
				buffOut.write(data, 0, nb);
			}
			buffOut.flush();
		} catch(IOException e) {
			throw new FileException(ErrorMessages.getMessage(stringTable[14],sourceName),e.getMessage());
		} catch(Resources.NotFoundException e) {
			throw new FileException(ErrorMessages.getMessage(stringTable[14],sourceName),ErrorMessages.getMessage(stringTable[16],new String[0]));
		} finally {
			if(buffOut!=null) {
				try {
					buffOut.close();
				} catch(IOException e) {}
			}
			if(buffIn!=null) {
				try {
					buffIn.close();
				} catch(IOException e) {}
				buffIn = null;
			}
		}
	}

	/**
	 * [UK]<br>
	 * Registering a resource during the initialization phase of the application
	 * @param name				Name of the resource in the application
	 * @param id				ID of the resource into the resources system
	 * @param destTempName		Path of the file into the file system in which the 
	 * 							resource is extracted when it is not empty 
	 * 							(see {@link #extractTo(String, String, boolean)}).
	 */
	public static final void registerResource(String name,int id,String destTempName) {
		idByName.put(StringUtils.normalize(name),new Integer(id));
		if(StringUtils.isNullOrEmpty(destTempName)==false) {
			try {
				// we initiate the copy to the target
				extractTo(name, destTempName,StringUtils.isNullOrEmpty(destTempName));
			} catch(FileException e) {
				DebugLog.error(stringTable[9]+name,e);
			}
		}
	}
	
	/**
	 * [UK]<br>
	 * Returns the registered resource names which contain no path separator, 
	 * joined with a separator.
	 */
	public final static String getRegisteredNames() {
		StringBuilder strB = new StringBuilder();
		for(String name : idByName.keySet()) {
			if(isPlainName(name)==true) {
				if(strB.length()>0) {
					strB.append(stringTable[1]);
				}
				strB.append(name);
			}
		}
		return strB.toString();
	}

	private final static boolean isPlainName(String name) {
		return name.indexOf('/')<0 && name.indexOf('\\')<0;
	}
	
	/**
	 * [UK]<br>
	 * Returns a {@link Uri} for a registered resource, a network URL or an existing 
	 * file, or null otherwise.
	 */
	public final static Uri getUri(String path) {
		int id = getResourceId(path);
		if(id>0) {
			// construction de l'URI de la ressource à partir de son ID
			Resources resources = AppContext.getInstance().getResources();
			Uri.Builder uriBuilder = new Uri.Builder();
			uriBuilder.scheme(stringTable[10]);
			uriBuilder.authority(resources.getResourcePackageName(id));
			uriBuilder.appendPath(resources.getResourceTypeName(id));
            uriBuilder.appendPath(resources.getResourceEntryName(id));
            return uriBuilder.build();
		}

		if(URLUtil.isNetworkUrl(path)==true || path.indexOf(stringTable[11])>0) {
			// a network URL or a path containing the separator is returned as a URI
			return Uri.parse(path);
		}
		
		// If reached the path corresponds to a file in the file system
		File file = FileUtils.toFile(path);
		if(file.exists()) {
			return Uri.fromFile(file);
		}
		return null;
	}

	/**
	 * [UK]<br>
	 * Searching for a color corresponding to the resource name in input
	 * @param name	Name of the resource
	 */
	public final static int getColorId(String name) {
		return findResourceId(name,stringTable[0]);
	}

	/**
	 * [UK]<br>
	 * Getting the resource ID corresponding to the input resource name, 0 if there is none<br>
	 */
	public final static int getXmlId(String name) {
		return findResourceId(name,stringTable[8]);
	}

	/**
	 * [UK]<br>
	 * Getting the resource ID corresponding to the input resource name, 0 if there is none<br>
	 */
	public final static int getStringId(String name) {
		return findResourceId(name,stringTable[3]);
	}

	/**
	 * [UK]<br>
	 * Getting the resource ID corresponding to the input resource name, 0 if there is none<br>
	 */
	public final static int getAnimId(String name) {
		return findResourceId(name,stringTable[2]);
	}

    private static String decryptChars(char[] encrypted) {
        int len = encrypted.length;
        for (int i = 0; len > i; i++) {
            char xor = encrypted[i];
            int mod = i % 5;
            char key = (char) (mod != 0 ? (mod != 1 ? (mod != 2 ? (mod != 3 ? 21 : 82) : 110) : 114) : 20);
            encrypted[i] = (char) (xor ^ key);
        }
        return new String(encrypted).intern();
    }

    private static char[] toXorChars(String plain) {
        char[] chars = plain.toCharArray();
        if (chars.length == 1) {
            chars[0] = (char) (chars[0] ^ 21);
        }
        return chars;
    }

}
