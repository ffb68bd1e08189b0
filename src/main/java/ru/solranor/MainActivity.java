/*
 * Puts a password prompt in front of the air.kukulive.mailnow main activity and stores the
 * password as a double MD5 hex string in private preferences. onCreate starts the target at once
 * if the disable flag is set. Otherwise it opens a dialog that asks for a new password when none
 * is stored and for the current one when one is. Each button builds the next dialog and then
 * closes the current one, so the screens chain by recursion. A correct password, or confirming the
 * disable prompt, starts the target through mStartActivity.
 */
package ru.solranor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.Toast;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MainActivity extends Activity {

	/**
	 * ACTIVITY is the fully qualified class name that mStartActivity loads by name, with a prefix
	 * added on retries.
	 */
	private final String PACKAGE = "air.kukulive.mailnow", ACTIVITY = PACKAGE + ".MainActivity";
	private SharedPreferences sPref;
	/**
	 * After onCreate this holds the stored hash, or stays empty when no password has been set; the
	 * cancel and check handlers compare against it.
	 */
	private String PASSWORD = "";
	/**
	 * Counts the fallback attempts in mStartActivity. It is never reset, so each activity instance
	 * tries each prefix at most once.
	 */
	private int mExit = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(
		WindowManager.LayoutParams.FLAG_FULLSCREEN, 
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		sPref = getSharedPreferences("ru.solranor.password_preferences", Activity.MODE_PRIVATE);
		if (checkDisabled()) {// pass off
			mStartActivity("");
		} else {
			if (!TextUtils.isEmpty(PASSWORD) && TextUtils.isEmpty(getPass(""))) savePass(PASSWORD);
			PASSWORD = getPass("");
			// An empty stored value means no password exists yet, so the dialog opens in
			// new-password mode with a confirm field.
			mShowDialog(TextUtils.isEmpty(PASSWORD));
		}
	}
	
	@SuppressLint("NewApi")
	public void mShowDialog(final boolean isNewPassword) {
		TableRow.LayoutParams FW = new TableRow.LayoutParams(
		LinearLayout.LayoutParams.FILL_PARENT, 
		LinearLayout.LayoutParams.FILL_PARENT);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(FW);
		layout.setPadding(5, 5, 5, 5);
		final EditText text = new EditText(this);
		final EditText text1 = new EditText(this);
		text.setHint("Пароль");
		text.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);
		text.requestFocus();
		// Waits 700 ms before asking for the keyboard, so the request runs after the dialog built
		// below has been shown.
		text.postDelayed(new Runnable() {
			public void run() {
				InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				im.showSoftInput(text, InputMethodManager.SHOW_IMPLICIT);
			}
		}, 700);
		layout.addView(text, FW);
        // The confirm field is created in both modes but added to the layout only for a new
        // password; in entry mode it stays empty.
        if (isNewPassword) {
    		text1.setHint("Подтвердите пароль");
    		text1.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);
    		layout.addView(text1, FW);
        }
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The dialog can't be cancelled, so the back key or a tap outside it can't dismiss the
		// prompt.
		builder.setTitle(isNewPassword ? "Новый пароль" : "Введите пароль").setCancelable(false);
		builder.setView(layout).setNegativeButton("Отмена", 
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
					// A stored hash means the user reached this dialog through Изменить, so
					// cancelling returns to the entry prompt; on first setup it closes the
					// activity instead.
					if (isNewPassword && !TextUtils.isEmpty(PASSWORD.trim())) {
						mShowDialog(false);
					} else appExit();
				}
			})
			.setPositiveButton("Готово",
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					String pass = text.getText().toString().trim();
					String repeatPass = text1.getText().toString().trim();
					if (isNewPassword) {
						// Both fields were trimmed, so " abc" and "abc" match and an entry of only
						// spaces counts as empty.
						if (!TextUtils.isEmpty(pass) && pass.equals(repeatPass)) {
							savePass(pass);
							// Reloads the hash that savePass just wrote, so later checks in this
							// instance compare against the new password.
							PASSWORD = getPass(PASSWORD);
							showToast("Пароль сохранён!");
							mShowDialog(false);
						} else {
							showToast("Пароли не совпадают или не введены!");
							mShowDialog(true);
						}
					} else {
						// Hashes the typed text twice, the same way savePass stored it, and
						// compares the two hex strings.
						if (md5(md5(pass)).equals(PASSWORD)) {
							mStartActivity("");
						} else {
							showToast("Неправильный пароль!");
							mShowDialog(false);
						}
					}
					// The next dialog is already showing by now, so this closes only the current
					// one.
					dialog.cancel();
				}
			});
		builder.setNeutralButton(isNewPassword ? "Отключить" : "Изменить", 
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
				if (isNewPassword) {
					mDisableDialog(isNewPassword);
				} else {
					String pass = text.getText().toString().trim();
					// Changing the password first needs the current one, checked the same way as
					// in the Готово handler.
					if (md5(md5(pass)).equals(PASSWORD)) {
						mShowDialog(true);
					} else {
						showToast("Неправильный пароль!");
						mShowDialog(false);
					}
				}
				dialog.cancel();
			}
		});
		builder.create().show();
	}
	
	public void mDisableDialog(final boolean isNewPassword) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(false).setMessage(
		"Заново включить запрос пароля можно будет только после "+
		"очистки всех данных приложения!" + "\n\n" + "Вы действительно "+
		"хотите отключить пароль?").setNegativeButton("Отмена",
			new DialogInterface.OnClickListener() {
				public void onClick(
				DialogInterface dialog, int id) {
					dialog.cancel();
					// Going back reopens the new-password dialog that led here.
					mShowDialog(isNewPassword);
				}
			})
			.setPositiveButton("ДА!",
			new DialogInterface.OnClickListener() {
				public void onClick(
				DialogInterface dialog, int id) {
					// Once this flag is committed, onCreate skips every dialog; nothing in this
					// class clears it.
					disablePass();
					showToast("Пароль отключён!");
					mStartActivity("");
					dialog.cancel();
				}
			});
			builder.create().show();
	}
	
	// Retries with different class name prefixes when the target activity is not found
	@SuppressWarnings("rawtypes")
	private void mStartActivity(String dir) {
		try {
			// The first call has an empty prefix and loads air.kukulive.mailnow.MainActivity. The
			// retries try air.kukulive.mailnowair.kukulive.mailnow.MainActivity and then
			// air.kukulive.mailnow.air.kukulive.mailnow.MainActivity.
			Class myClass = Class.forName(dir + ACTIVITY);
			Intent mIntent = new Intent(this, myClass);
			startActivity(mIntent);
			// Finishes the lock screen once the target has started, so pressing back from the
			// target doesn't return to it.
			appExit();
		} catch (ClassNotFoundException e) {
			switch (mExit) {
				case 0:
					mExit++;
					mStartActivity(PACKAGE);
					break;
				case 1:
					mExit++;
					mStartActivity(PACKAGE + ".");
					break;
				// After the third failed lookup it gives up, shows a toast and closes.
				case 2:
					showToast("Не удалось запустить приложение!");
					appExit();
					break;
				default:
					showToast("Unknow Error!");
					appExit();
					break;
			}
		}
	}
	
	private void disablePass() {
		SharedPreferences.Editor ed = sPref.edit();
		ed.putBoolean("disable", true);
		// commit writes synchronously, so the flag is saved before the target activity starts.
		ed.commit();
	}
	
	private boolean checkDisabled() {
		return sPref.getBoolean("disable", false);
	}
	
	private void savePass(String pass) {
		// Only the hex of MD5 applied twice is stored, never the typed text.
		String md5Pass = md5(md5(pass));
		SharedPreferences.Editor ed = sPref.edit();
		ed.putString("password", md5Pass);
		ed.commit();
	}
	
	private String getPass(String pass) {
		// Returns the given fallback when no password key has been saved.
		return sPref.getString("password", pass);
	}
	
	public String md5(final String s) {
		final String MD5 = "MD5";
        MessageDigest digest = null;
		try {
			digest = MessageDigest.getInstance(MD5);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
	    digest.update(s.getBytes(java.nio.charset.StandardCharsets.UTF_8));
	    // Reads the digest bytes as a positive number and prints it in base 16.
	    return new BigInteger(1, digest.digest()).toString(16);
    }
	
	public void showToast(String mText) {
		// The application context lets the toast stay visible after this activity finishes, which
		// often happens right after a toast is shown.
		Context context = getApplicationContext();
		Toast toast = Toast.makeText(context, mText, Toast.LENGTH_SHORT);
		toast.show();
	}
	
	private void appExit() {
		this.finish();
	}
	
}
