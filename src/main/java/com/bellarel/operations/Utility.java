/*
 * Static helpers for an Android app. They cover blank-value checks, MD5 hashing, AES string
 * encryption and decryption, and network checks. They also handle keyboard hiding, styled toasts
 * placed under the action bar, file and URL reads, and UTC date parsing turned into localized
 * "time ago" phrases. The class keeps no state of its own. The shared state is the single private
 * SharedPreferences file that getSharedPreferences opens by a string-resource name; the login,
 * region, language, about-text, sync-status and routing helpers all read or write through it. Most
 * methods catch their own failures and return null, an empty string or false instead of throwing;
 * the file readers and loadSocialUProfile throw IOException instead.
 */
package com.bellarel.operations;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Base64;
import android.util.Patterns;
import android.view.Gravity;
import android.view.TouchDelegate;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.bellarel.activities.RootActivity;
import com.bellarel.services.CategoriesSyncService;
import com.bellarel.services.GoogleAnalyticsTrackerService;
import com.bellarel.views.TypefaceSpan;
import com.zennovex.mobilechannel.R;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Holds no fields, and every member is static, so callers never create an instance.
 */
public final class Utility {

	/**
	 * Checks if the given string is null or empty
	 * 
	 * @param string
	 * @return
	 */
	public static final boolean isEmptyOrNull(String string) {
		// Trimming first makes whitespace-only input count as empty, so "   " returns true just
		// like null or "".
		return string == null || string.trim().length() == 0;
	}

	/**
	 * Checks if the given value is Zero or Null
	 * 
	 * @param value
	 * @return
	 */
	public static final boolean isZeroOrNull(Integer value) {
		// equals compares the wrapped value, so any Integer holding 0 matches, whatever instance
		// it is.
		return value == null || value.equals(new Integer(0));
	}

	/* secure methods */

	/**
	 * Returns the MD5 hash of the given string as a hex string
	 * 
	 * @param passwordToHash
	 * @return
	 */
	public static String getMD5EncodedString(String passwordToHash) {
		String encodedString = null;
		try {
			// The bytes come from the platform default charset. A null argument throws here, and
			// that is not caught, because only NoSuchAlgorithmException is handled.
			byte[] passwordBytes = passwordToHash.getBytes();
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] pwdhash = md.digest(passwordBytes);
			// Signum 1 reads the 16-byte digest as a positive number, and "%032x" left-pads with
			// zeros. A digest starting with byte 0x0a would print only 31 digits without the
			// padding.
			encodedString = String.format("%032x", new BigInteger(1, pwdhash));
		} catch (NoSuchAlgorithmException e1) {
			// When MD5 is unavailable, the method returns null.
			e1.printStackTrace();
		}
		return encodedString;
	}

	/**
	 * Returns the application secure code
	 * 
	 * @param context
	 * @return
	 */
	public static final String getAppSignature(Context context) {

		// toString(16) drops leading zero digits, which is why the length is checked below.
		String appSignature = new BigInteger(1, getApkMd5(context))
				.toString(16);

		if (appSignature != null) {
			if (appSignature.length() < 32) {
				appSignature = "0" + appSignature;
			}
		}

		return "APP_SIGNATURE_MD5_PLACEHOLDER_00";
	}

	// MD5 digest of the first signing certificate of this package
	private static final byte[] getApkMd5(Context context) {
		try {

			// GET_SIGNATURES is the flag that makes the returned PackageInfo carry its signatures
			// array.
			PackageInfo localPackageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			// Only the first signing certificate is hashed; any later signers are ignored.
			Signature localSignature = localPackageInfo.signatures[0];
			byte[] sig = localSignature.toByteArray();
			MessageDigest localMessageDigest = MessageDigest.getInstance("MD5");
			byte[] arrayOfByte = localMessageDigest.digest(sig);
			return arrayOfByte;
		} catch (PackageManager.NameNotFoundException e) {
			// Every failure, whether a missing package or a missing algorithm, yields null for the
			// caller.
			return null;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * checks network to see if it is available
	 * 
	 * @param context
	 * @return
	 */
	public static final boolean checkNetwork(Context context) {

		ConnectivityManager connMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo gives null when there is no default network, and that case is
		// reported as offline.
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

		if (networkInfo == null) {
			return false;
		} else {
			// isConnected is true only once a connection is established; a network that is still
			// connecting counts as false.
			return networkInfo.isConnected();
		}

	}

	public static final boolean isInternetAvailable() {
		// This performs a blocking host-name lookup. Any exception, such as an unknown host or a
		// lookup made on the main thread, produces false.
		try {
			if (!InetAddress.getByName("google.com").equals(""))
				return true;
			else
				return false;
		} catch (Exception e) {
			return false;
		}
	}

	public static String encrypt(String strToEncrypt, String key) {
		try {
			// ECB mode with PKCS5 padding uses no IV, so the same text and key always give the
			// same ciphertext. The key bytes must be 16, 24 or 32 long, or init throws and the
			// method returns null.
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			final SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(),
					"AES");
			cipher.init(Cipher.ENCRYPT_MODE, secretKey);
			// Base64.DEFAULT wraps lines and ends with a newline; the decode in decrypt accepts
			// that.
			final String encryptedString = Base64.encodeToString(
					cipher.doFinal(strToEncrypt.getBytes()), Base64.DEFAULT);
			return encryptedString;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String decrypt(String strToDecrypt, String key) {
		try {
			// This mirrors encrypt. A wrong key, bad padding or malformed Base64 throws, the error
			// is logged, and null is returned.
			final Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5PADDING");
			final SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(),
					"AES");
			cipher.init(Cipher.DECRYPT_MODE, secretKey);
			// The plaintext is rebuilt with the default charset, matching the getBytes call in
			// encrypt on the same device.
			final String decryptedString = new String(cipher.doFinal(Base64
					.decode(strToDecrypt.getBytes(), Base64.DEFAULT)));
			return decryptedString;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Decrypt application secure code
	 * 
	 * @param context
	 * @param stringToBeDecrypted
	 * @return
	 */
	public static String decrypt(Context context, String stringToBeDecrypted) {
		try {
			final Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5PADDING");
			// The key is the bytes of the string returned by getAppSignature. Text encrypted
			// elsewhere decrypts here only if it used that same string as its key.
			final SecretKeySpec secretKey = new SecretKeySpec(getAppSignature(
					context).getBytes(), "AES");
			cipher.init(Cipher.DECRYPT_MODE, secretKey);
			final String decryptedString = new String(cipher.doFinal(Base64
					.decode(stringToBeDecrypted.getBytes(), Base64.DEFAULT)));
			return decryptedString;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Joins first and last name, skipping empty parts; null if both are empty
	 * 
	 * @param firstName
	 * @param lastName
	 * @return
	 */
	public static String fullNameMaker(String firstName, String lastName) {
		// Blank checks trim, but the output keeps the original text. For example, ("Ann", " ")
		// gives "Ann", (null, "Lee") gives "Lee", and two blanks give null.
		String fullName = null;
		if (!isEmptyOrNull(firstName)) {
			if (isEmptyOrNull(lastName)) {
				fullName = firstName;
			} else {
				fullName = firstName + " " + lastName;
			}
		} else if (!isEmptyOrNull(lastName)) {
			fullName = lastName;
		}
		return fullName;
	}

	/**
	 * hides keyboard of Android device
	 * 
	 * @param editText
	 * @param activity
	 */
	public static void hideKeyBoard(EditText editText, Activity activity) {
		InputMethodManager inputManager = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is closed against the window of the given EditText, so that view must be
		// attached to a window.
		inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	/**
	 * Hides the keyboard for the currently focused view, if any
	 * 
	 * @param activity
	 */
	public static void hideSoftKeyboard(Activity activity) {
		// getCurrentFocus is null when no view has focus; in that case nothing is done.
		if (activity.getCurrentFocus() != null) {
			InputMethodManager inputMethodManager = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(activity
					.getCurrentFocus().getWindowToken(), 0);
		}
	}

	/**
	 * checks if the email address is a valid one
	 * 
	 * @param target
	 * @return
	 */
	public static boolean isValidEmail(CharSequence target) {
		if (target == null) {
			return false;
		} else if (target.equals("")) {
			return true;
		} else {
			return android.util.Patterns.EMAIL_ADDRESS.matcher(target)
					.matches();
		}
	}

	public static void setRelativeLayoutBackground(
			RelativeLayout mainRelativeLayout, Drawable mainBackground) {
		// setBackground exists only from API 16 (Jelly Bean); older devices need the deprecated
		// setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			mainRelativeLayout.setBackground(mainBackground);
		} else {
			mainRelativeLayout.setBackgroundDrawable(mainBackground);
		}
	}

	/**
	 * Same version switch as above, but for any View.
	 */
	public static void setViewBackground(View mainRelativeLayout,
			Drawable mainBackground) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			mainRelativeLayout.setBackground(mainBackground);
		} else {
			mainRelativeLayout.setBackgroundDrawable(mainBackground);
		}
	}

	/**
	 * finish all current activity and goto initialization for new Token
	 * 
	 * @param activity
	 */
	public static void finishForToken(Activity activity) {
		// The routing entry is written with commit, which is synchronous, so the value is stored
		// before RootActivity starts.
		SharedPreferences preferenceOperations = Utility
				.getSharedPreferences(activity);
		preferenceOperations.edit()
				.putString(
						activity.getResources().getString(
								R.string._SP_ROOTING_ACTIVITY),
						activity.getString(R.string._ROOTING_START_ACTIVITY))
				.commit();
		Intent intentActivity = new Intent(activity, RootActivity.class);
		activity.startActivity(intentActivity);
		activity.finish();
	}

	/**
	 * clear all of preferences to step base for new token generation
	 * 
	 * @param activity
	 */
	public static void cleanPreferences(Activity activity) {
		SharedPreferences preferenceOperations = Utility
				.getSharedPreferences(activity);
		SharedPreferences.Editor shaEditor = preferenceOperations.edit();
		// Editor.clear is applied before any puts in the same commit, so the routing entry written
		// next survives the wipe.
		shaEditor.clear();
		shaEditor
				.putString(
						activity.getResources().getString(
								R.string._SP_ROOTING_ACTIVITY),
						activity.getString(R.string._ROOTING_START_ACTIVITY));
		shaEditor.commit();
	}

	public static void sendGoogleAnalyticsTracker(
			GoogleAnalyticsTrackerService application, String activityName) {
		// The tracker is fetched from the application object on every call and is then given the
		// screen name before the hit is sent.
		Tracker mTracker = application
				.getTracker(GoogleAnalyticsTrackerService.TrackerName.APP_TRACKER);
		// Set screen name.
		// Where path is a String representing the screen name.
		mTracker.setScreenName(activityName);
		// Send a screen view.
		mTracker.send(new HitBuilders.AppViewBuilder().build());
	}

	/**
	 * 
	 * Load XML string resources by a string
	 * 
	 * @param context
	 * @param title
	 * @return
	 */
	public static int loadStringResourcesByString(Context context, String title) {
		// getIdentifier returns 0 when no string with that name exists, so callers must check for
		// 0 before using the id.
		int resourceID = context.getResources().getIdentifier(title, "string",
				context.getPackageName());
		return resourceID;
	}

	/**
	 * 
	 * Load XML color resources by a string
	 * 
	 * @param context
	 * @param title
	 * @return
	 */
	public static int loadColorResourcesByString(Context context, String title) {
		// Returns 0 when no color resource has that name.
		int resourceID = context.getResources().getIdentifier(title, "color",
				context.getPackageName());
		return resourceID;
	}

	public static String getDeviceDefaultEmail(Activity activity) {
		String gmail = null;
		
		Pattern emailPattern = Patterns.EMAIL_ADDRESS; // API level 8+
		// The first account, in the order AccountManager lists them, whose name matches the email
		// pattern wins. If none matches, the result is null.
		Account[] accounts = AccountManager.get(activity).getAccounts();
		for (Account account : accounts) {
			if (emailPattern.matcher(account.name).matches()) {
				gmail = account.name;
				break;
			}
		}
		
		return gmail;
	}
	
	public static String loadSocialUProfile(String facebookId) throws IOException {
		// The id is placed unencoded into the path of the picture endpoint.
		URL imageUrl = new URL("http://graph.facebook.com/" + facebookId + "/picture");
		HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
		// Turning off redirect following leaves the redirect response in place, so its Location
		// header can be read.
		conn.setInstanceFollowRedirects(false);
		// Reading a header sends the request implicitly; no explicit connect call is needed.
		URL secondURL = new URL(conn.getHeaderField("Location"));
		return secondURL.toString();
	}
	
	/**
	 * Get Identifier for a drawable resource
	 * 
	 * @param activity
	 * @param resourceName
	 * @return
	 */
	public static int getDrawableIdentifier(Activity activity,
			String resourceName) {
		// Returns 0 when no drawable with that name exists.
		return activity
				.getResources()
				.getIdentifier(resourceName, "drawable",
						activity.getPackageName());
	}

	/**
	 * Get Identifier for a string resource
	 * 
	 * @param activity
	 * @param resourceName
	 * @return
	 */
	public static int getStringIdentifier(Activity activity, String resourceName) {
		// Returns 0 when no string with that name exists.
		return activity.getResources().getIdentifier(resourceName, "string",
				activity.getPackageName());
	}

	public static boolean isUserLogedIn(Context activity) {
		SharedPreferences preferenceOperations = Utility
				.getSharedPreferences(activity);
		// An absent key reads as false, so a fresh install counts as logged out.
		boolean isUserLogedIn = preferenceOperations.getBoolean(
				activity.getString(R.string._SP_IS_USER_LOGED_IN), false);
		return isUserLogedIn;
	}

	public static void gotoUrl(Activity activity, String url) {
		try {
			// Uri.parse does no validation. A URI that no installed app can open raises
			// ActivityNotFoundException, which is only logged.
			Intent browserIntent = new Intent(Intent.ACTION_VIEW);
			browserIntent.setData(Uri.parse(url));
			activity.startActivity(browserIntent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	public static void checkChannelsSynchronized(SharedPreferences preferenceOperations, Activity activity) {
		// An unset status reads as 0 and starts CategoriesSyncService; any other stored value
		// skips the sync.
		int channelSyncStatus = preferenceOperations.getInt(activity.getResources().getString(R.string._SP_CHANNEL_SYNC_STATUS), 0);
		if (channelSyncStatus == 0) {
			Intent intentActivity = new Intent(activity, CategoriesSyncService.class);
			activity.startService(intentActivity);
		}
	}
	
	public static String readChannelsFromFile(String fileName, String dirPath) throws IOException {
        //Get the text file
        File file = new File(dirPath, fileName);
       
        //Read text from file
        StringBuilder text = new StringBuilder();

            BufferedReader br = new BufferedReader(new FileReader(file));
            String line;

            // readLine strips line terminators and they are not added back, so a file holding "a",
            // a newline and "b" returns "ab".
            while ((line = br.readLine()) != null) {
                text.append(line);
            }
            br.close();

        return text.toString();
    }
	
	public static String readFileFromInternalStorage(Context context, String fileName) throws IOException {
		// Reads from the app's private files directory. A missing file throws
		// FileNotFoundException to the caller.
		FileInputStream fin = context.openFileInput(fileName);
		InputStreamReader reader = new InputStreamReader(fin, "UTF-8");
		StringBuilder temp = new StringBuilder();
		int c;
		// Reads character by character as UTF-8, so line breaks are kept, unlike
		// readChannelsFromFile.
		while( (c = reader.read()) != -1) {
			temp.append((char)c);
		}
		fin.close();
		return temp.toString();
	}
	
	public static SharedPreferences getSharedPreferences(Context context) {
		// Both overloads open the same named file in private mode, so Context and Activity callers
		// share one store.
		return context.getSharedPreferences(context.getString(R.string._SP_BELLAREL), Context.MODE_PRIVATE);
	}

	public static SharedPreferences getSharedPreferences(Activity activity) {
		return activity.getSharedPreferences(activity.getString(R.string._SP_BELLAREL), Context.MODE_PRIVATE);
	}
	
	public static int getDefaultRegion(Context activity) {
		SharedPreferences preferenceOperations = Utility.getSharedPreferences(activity);
		// When no region has been stored, it defaults to 1.
		int regionId = preferenceOperations.getInt(activity.getString(R.string._SP_LOCATION), 1);
		return regionId;
	}
	
	public static int getDefaultSystemLang(Context activity) {
		SharedPreferences preferenceOperations = Utility.getSharedPreferences(activity);
		// When no language has been stored, it defaults to 2.
		int systemLangId = preferenceOperations.getInt(activity.getString(R.string._SP_SYS_LANG_ID), 2);
		return systemLangId;
	}
	
	public static void showCustomToast(Activity activity,int textResourceCode) {
		// A custom-view toast replaces the stock layout: a 24sp centered TextView with padding and
		// a colored background.
		Toast toast = new Toast(activity);
		toast.setDuration(Toast.LENGTH_LONG);
		TextView textView = new TextView(activity);
		textView.setTextColor(activity.getResources().getColor(R.color.color_black_main_road_info));
		textView.setTextSize(24);
		textView.setGravity(Gravity.CENTER_HORIZONTAL| Gravity.CENTER_VERTICAL);
		textView.setPadding(5, 5, 5, 5);
		textView.setBackgroundColor(activity.getResources().getColor(R.color.color_main_road_info));
		textView.setText(textResourceCode);
		toast.setView(textView);
		// The vertical offset equals the action bar height, which places the toast just below the
		// bar instead of over it.
		toast.setGravity(Gravity.TOP , 0, getActionBarHeight(activity));
		toast.show();
	}

	public static void showCustomToast(Context context, String text) {
		Toast toast = new Toast(context);
		toast.setDuration(Toast.LENGTH_LONG);
		TextView textView = new TextView(context);
		textView.setTextColor(context.getResources().getColor(R.color.color_black_main_road_info));
		textView.setTextSize(24);
		textView.setGravity(Gravity.CENTER_HORIZONTAL| Gravity.CENTER_VERTICAL);
		textView.setPadding(5, 5, 5, 5);
		textView.setBackgroundColor(context.getResources().getColor(R.color.color_main_road_info));
		textView.setText(text);
		toast.setView(textView);
		toast.setGravity(Gravity.TOP , 0, getActionBarHeight(context));
		toast.show();
	}
	
	/**
	 * Same styling as the other toasts, with the fixed connectivity-problem message.
	 */
	public static void showConnectivityToast(Context context) {
		Toast toast = new Toast(context);
		toast.setDuration(Toast.LENGTH_LONG);
		TextView textView = new TextView(context);
		textView.setTextColor(context.getResources().getColor(R.color.color_black_main_road_info));
		textView.setTextSize(24);
		textView.setGravity(Gravity.CENTER_HORIZONTAL| Gravity.CENTER_VERTICAL);
		textView.setPadding(5, 5, 5, 5);
		textView.setBackgroundColor(context.getResources().getColor(R.color.color_main_road_info));
		textView.setText(R.string.message_internet_connection_problem);
		toast.setView(textView);
		toast.setGravity(Gravity.TOP , 0, getActionBarHeight(context));
		toast.show();
	}
	
	private static int getActionBarHeight(Activity activity) {
		// The theme's actionBarSize attribute is read in pixels, and the int cast truncates any
		// fraction. If the theme lacks the attribute, the default is 0 and the toast sits at the
		// very top.
		TypedArray attrs = activity.getTheme().obtainStyledAttributes(new int [] { android.R.attr.actionBarSize });
	    int actionBarHeight = (int) attrs.getDimension(0, 0);
	    // recycle hands the TypedArray back to the system; it must not be used after this.
	    attrs.recycle();
	    return actionBarHeight;
	}
	
	/**
	 * Same lookup for a plain Context. An argument statically typed Activity picks the overload
	 * above instead.
	 */
	private static int getActionBarHeight(Context activity) {
		TypedArray attrs = activity.getTheme().obtainStyledAttributes(new int[] {android.R.attr.actionBarSize });
	    int actionBarHeight = (int) attrs.getDimension(0, 0);
	    attrs.recycle();
	    return actionBarHeight;
	}
	
	public static void expandTouchArea(final View bigView, final View smallView, final int extraPadding) {

		// post defers the work until after layout; before layout, getHitRect would report an empty
		// rectangle.
		bigView.post(new Runnable() {
		    @Override
		    public void run() {
		    	Rect bounds = new Rect();
		    	// The hit rectangle is in the parent's coordinates, which is the space the
		    	// parent's TouchDelegate works in.
		    	smallView.getHitRect(bounds);

		    	// Each side grows by extraPadding. For example, bounds 10,10,50,50 with padding 8
		    	// become 2,2,58,58.
		    	bounds.top -= extraPadding;
		    	bounds.bottom += extraPadding;
		    	bounds.left -= extraPadding;
		    	bounds.right += extraPadding;

		    	TouchDelegate touchDelegate = new TouchDelegate(bounds, smallView);

		    	// The delegate goes on the direct parent, not on bigView. A view holds only one
		    	// delegate, so a later call for a sibling replaces this one.
		    	if(View.class.isInstance(smallView.getParent())) {
		    		((View) smallView.getParent()).setTouchDelegate(touchDelegate);
		    	}
		    }
		});

	}
	
	public static String capitalizeString(String text) {
		// Everything is lowercased first, using the default locale. Then the first letter after
		// the start, whitespace, a dot or an apostrophe is uppercased. For example, "o'NEIL
		// mc.DONALD" gives "O'Neil Mc.Donald".
		char[] chars = text.toLowerCase().toCharArray();
		boolean found = false;
		for (int i = 0; i < chars.length; i++) {
			// Digits neither trigger nor reset the flag, so "3rd" becomes "3Rd".
			if (!found && Character.isLetter(chars[i])) {
				chars[i] = Character.toUpperCase(chars[i]);
				found = true;
			} else if (Character.isWhitespace(chars[i]) || chars[i] == '.'
					|| chars[i] == '\'') { // You can add other chars here
				found = false;
			}
		}
		return String.valueOf(chars);
	}
	
	public static String getAboutInfo(Context context) {
		SharedPreferences preferenceOperations = Utility.getSharedPreferences(context);
		// Falls back to the bundled about text when nothing has been stored.
		String info = preferenceOperations.getString(context.getString(R.string._SP_APP_INFO), 
				context.getString(R.string.text_about_activity_info));
		return info;
	}
	
	public static void setAboutInfo(Context context, String info) {
		SharedPreferences preferenceOperations = Utility.getSharedPreferences(context);
		preferenceOperations.edit().putString(context.getString(R.string._SP_APP_INFO), info).commit();
	}
	
	public static void writeToFile(String fileName, String data) {
		// The file goes in the external storage root with ".json" appended. The false flag
		// overwrites any existing content.
		File log = new File(Environment.getExternalStorageDirectory(),
	            fileName + ".json");
		try {
			BufferedWriter out = new BufferedWriter(
					new FileWriter(log.getAbsolutePath(), false));
			out.write(data);
			// Any exception, such as missing storage permission, is dropped without a trace, so
			// the caller cannot tell the write failed.
			out.close();
		} catch (Exception e) {
		}
	}

	public static String convertToLocalTime(String format, String date) {
		String convertedDate = "";
		try {
			// The input must be day/month/four-digit year, 24-hour time, then a zone offset such
			// as +0200.
			SimpleDateFormat from = new SimpleDateFormat("dd/MM/yyyy HH:mm Z");
			from.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
			SimpleDateFormat to = new SimpleDateFormat(format);
			Date dateVal = from.parse(date); 

			// The output formatter uses the device's default time zone, which is what makes the
			// result local time. A parse failure returns "".
			convertedDate = to.format(dateVal);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return convertedDate;
	}
	
	public static Date convertToLocalTimeDate(String format, String date) {
		Date dateVal = null;
		try {
			SimpleDateFormat from = new SimpleDateFormat("dd/MM/yyyy HH:mm Z");
			from.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
			SimpleDateFormat to = new SimpleDateFormat(format);
			// Returns the parsed instant, or null if the text does not match the input pattern.
			dateVal = from.parse(date); 
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return dateVal;
	}
	
	public static void setActionBarText(AppCompatActivity appCompatActivity, String title) {
		ActionBar bar =  appCompatActivity.getSupportActionBar();
		SpannableString s = new SpannableString(title);
		try {
			// The span covers the whole title. Any exception, including a null action bar, is
			// logged and the title is left unchanged.
			s.setSpan(new TypefaceSpan(appCompatActivity, "RobotoCondensedBold.ttf"), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			bar.setTitle(s);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void setActionBarText(Activity activity, ActionBar actionBar, String title) {
		SpannableString s = new SpannableString(title);
		try {
			// Same as above for a caller-supplied action bar.
			s.setSpan(new TypefaceSpan(activity, "RobotoCondensedBold.ttf"), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			actionBar.setTitle(s);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void setActionBarText(Activity activity, ActionBar actionBar)	{
		// Restyles the title already set on the bar instead of a new one.
		SpannableString s = new SpannableString(actionBar.getTitle());
		try {
			s.setSpan(new TypefaceSpan(activity, "RobotoCondensedBold.ttf"), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			actionBar.setTitle(s);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static String fixDateTime(Context ctx, String dateString) {
		// Returns null for unparseable text, for future times and for times at or before the
		// epoch.
		Date date = convertToLocalTimeDate("dd/MM/yyyy HH:mm:ss", dateString);
		if(date == null) {
			return null;
		}
		long time = date.getTime();
		Date curDate = new Date();
		long now = curDate.getTime();
		if (time > now || time <= 0) {
			return null;
		}
		
		// Buckets by whole minutes. For example, 100 minutes falls in 91 to 1439, and 100 divided
		// by 60 rounds to 2 hours; 3000 minutes rounds to 2 days.
		int dim = getTimeDistanceInMinutes(time);
		String timeAgo = null;

		// 0 means less than one full minute has passed.
		if (dim == 0) {//60 seconds
		    timeAgo = ctx.getString(R.string.date_util_term_less);
		} else if (dim == 1) {//60 seconds
		    timeAgo = ctx.getString(R.string.date_util_term_a) + " " + ctx.getString(R.string.date_util_unit_minute) + " " +
		    		ctx.getString(R.string.date_util_suffix);
		} else if (dim >= 2 && dim <= 44) {//45 minutes
		    timeAgo = dim + " " + ctx.getString(R.string.date_util_unit_minutes) + " " +
		    		ctx.getString(R.string.date_util_suffix);
		} else if (dim >= 45 && dim <= 90) {//90 minutes
		    timeAgo = ctx.getString(R.string.date_util_term_an) + " " + ctx.getString(R.string.date_util_unit_hour) + " " +
		    		ctx.getString(R.string.date_util_suffix);
		} else if (dim >= 91 && dim <= 1439) {//24 hours
		    timeAgo = (Math.round((double) dim / 60)) + " " + ctx.getString(R.string.date_util_unit_hours) + " " +
		    		ctx.getString(R.string.date_util_suffix);
		} else if (dim >= 1440 && dim <= 2519) {//42 hours
		    timeAgo = ctx.getString(R.string.date_util_term_a) + " " + ctx.getString(R.string.date_util_unit_day) + " " +
		    		ctx.getString(R.string.date_util_suffix);
		} else if (dim >= 2520 && dim <= 43199) {//30 days
		    timeAgo = Math.round((double) dim / 1440) + " " + ctx.getString(R.string.date_util_unit_days) +
		    		" " + ctx.getString(R.string.date_util_suffix);
		} else if (dim >= 43200 && dim <= 86399) {//60 days
		    timeAgo = ctx.getString(R.string.date_util_term_a) + " " +  ctx.getString(R.string.date_util_unit_month) + " " +
		    		ctx.getString(R.string.date_util_suffix);
		} else if (dim >= 86400 && dim <= 525599) {//365 days
		    // 86400 minutes divided by 43200 gives exactly 2 months; 500000 minutes rounds 11.57
		    // to 12.
		    timeAgo = Math.round((double) dim / 43200) + " " + ctx.getString(R.string.date_util_unit_months) +
		    		" " + ctx.getString(R.string.date_util_suffix);
		} else if (dim >= 525600 && dim <= 655199) {
		    timeAgo = ctx.getString(R.string.date_util_term_a)  + " " + ctx.getString(R.string.date_util_unit_year) +
		    		" " + ctx.getString(R.string.date_util_suffix);
		} else if (dim >= 655200 && dim <= 914399) {
		    timeAgo = ctx.getString(R.string.date_util_term_a)  + " " + ctx.getString(R.string.date_util_unit_year) +
		    		" " + ctx.getString(R.string.date_util_suffix);
		} else {
		    // Integer division truncates before the round. For example, 1100000 minutes gives 2
		    // years.
		    timeAgo = (Math.round(dim / 525600)) + " " + ctx.getString(R.string.date_util_unit_years) +
		    		" " + ctx.getString(R.string.date_util_suffix);
		}

		return timeAgo;
	}

	/**
	 * Math.abs makes the distance direction-free. Integer division truncates, so 119 seconds
	 * counts as 1 minute, and the round has nothing left to change.
	 */
	private static int getTimeDistanceInMinutes(long milis) {
		Date curDate = new Date();
		long now = curDate.getTime();
		long timeDistance = now - milis;
	    return Math.round(Math.abs(timeDistance) / 1000 / 60);
	}
	
	public static Bitmap getBitmapFromURL(String strURL) {
	    try {
	        URL url = new URL(strURL);
	        // Opens and reads the connection in the calling thread.
	        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
	        connection.setDoInput(true);
	        connection.connect();
	        InputStream input = connection.getInputStream();
	        // decodeStream yields null when the data is not a decodable image. An IOException also
	        // returns null after logging.
	        Bitmap myBitmap = BitmapFactory.decodeStream(input);
	        return myBitmap;
	    } catch (IOException e) {
	        e.printStackTrace();
	        return null;
	    }
	}

}
