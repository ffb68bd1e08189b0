/*
 * Turns a share intent (one item or several) into a mailto: VIEW intent aimed at MainActivity. The
 * recipient, subject and body go into the mailto URI. Any stream URIs go both into a JSON array
 * extra and into ClipData, so the read-permission grant reaches them. onCreate routes the
 * launching intent through onNewIntent, and a successful hand-off sets RESULT_OK and finishes.
 */
package air.kukulive.mailnow;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AttachmentActivity extends Activity
{
	@Override
	public final void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		try
		{
			// The launching intent goes through onNewIntent, so a first launch and a later share
			// take the same path. If handling throws, nothing is forwarded and the activity ends.
			this.onNewIntent(this.getIntent());
		}
		catch( Exception e )
		{
			finish();
		}
	}

	@Override
	public final void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// Stored so that a later getIntent() returns this share rather than the one that first
		// launched the activity.
		this.setIntent(intent);

		String action = intent.getAction();

		if( Intent.ACTION_SEND.equals(action) || Intent.ACTION_SEND_MULTIPLE.equals(action) )
		{
			Bundle bnd = intent.getExtras();

			JSONArray msg = new JSONArray();

			String pendingUrl = "";
			List<Uri> attachments = new ArrayList<>();

			// Text handling runs only if there is an address array, a single address string, or
			// body text; a share that carries only a stream skips to the attachment step with
			// pendingUrl still "".
			if
			(
				bnd.getCharSequenceArray(android.content.Intent.EXTRA_EMAIL)!=null ||
				!bnd.getCharSequence(android.content.Intent.EXTRA_EMAIL, "").equals("") ||
				!bnd.getCharSequence(android.content.Intent.EXTRA_TEXT, "").equals("")
			)
			{
				CharSequence to = "";
				CharSequence subject = "";
				CharSequence body = "";

				// The array form wins over the single-string form, and only its first entry is
				// kept; for example {"a@x","b@x"} gives to = "a@x".
				if( bnd.getCharSequenceArray(android.content.Intent.EXTRA_EMAIL) != null )
				{
					CharSequence[] mailtos = bnd.getCharSequenceArray(android.content.Intent.EXTRA_EMAIL);
					to = mailtos[0];
					subject = bnd.getCharSequence(android.content.Intent.EXTRA_SUBJECT, "");
					body = bnd.getCharSequence(android.content.Intent.EXTRA_TEXT, "");
				}
				else if( !bnd.getCharSequence(android.content.Intent.EXTRA_EMAIL, "").equals("") )
				{
					to = bnd.getCharSequence(android.content.Intent.EXTRA_EMAIL, "");
					subject = bnd.getCharSequence(android.content.Intent.EXTRA_SUBJECT, "");
					body = bnd.getCharSequence(android.content.Intent.EXTRA_TEXT, "");
				}
				else if( !bnd.getCharSequence(Intent.EXTRA_TEXT, "").equals("") )
				{
					body = bnd.getCharSequence(android.content.Intent.EXTRA_TEXT, "");
				}

				if( !to.toString().equals("") || !subject.toString().equals("") || !body.toString().equals("") )
				{
					// Only subject and body are encoded; to is placed raw before the '?'.
					// URLEncoder turns "Hi there" into "Hi+there", giving
					// "a@x?subject=Hi+there&body=". If encoding throws, the unencoded values are
					// used.
					try
					{
						subject = URLEncoder.encode(""+subject.toString(),"UTF-8");
						body = URLEncoder.encode(""+body.toString(),"UTF-8");
					}
					catch( Exception e )
					{
					}
					pendingUrl = to + "?subject=" + subject + "&body=" + body;
				}
			}

			if( bnd.get(Intent.EXTRA_STREAM) != null )
			{
				// The multiple-send extra is a list of URIs, while a single send holds one Uri,
				// hence the two read paths. Each URI is recorded both in attachments and as an
				// attachment_uri JSON entry.
				if( Intent.ACTION_SEND_MULTIPLE.equals(action) )
				{
					ArrayList<Uri> imageUris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);

					for( Uri imageUri : imageUris )
					{
						attachments.add(imageUri);

						try
						{
							JSONObject jo = new JSONObject();
	 						jo.put("action","attachment_uri");
							jo.put("uri",imageUri.toString());
							msg.put(jo);
						}
						catch( Exception e )
						{
						}
					}
				}
				else
				{
					Uri streamUri = (Uri)bnd.get(android.content.Intent.EXTRA_STREAM);
					attachments.add(streamUri);
					try
					{
						JSONObject jo = new JSONObject();
	 					jo.put("action","attachment_uri");
						jo.put("uri",streamUri.toString());
						msg.put(jo);
					}
					catch( Exception e )
					{
					}
				}
			}

			try
			{
				Intent nintent = new Intent();
				nintent.setAction(Intent.ACTION_VIEW);
				nintent.setClassName("air.kukulive.mailnow","air.kukulive.mailnow.MainActivity");
				// With no text fields this yields the bare URI "mailto:".
				nintent.setData(Uri.parse("mailto:"+pendingUrl));
				nintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

				// ClipData is attached only when at least one JSON entry was built; the first URI
				// seeds it and the rest are appended, so FLAG_GRANT_READ_URI_PERMISSION covers
				// every attachment as well as the data URI.
				if( msg.length() > 0 )
				{
					nintent.putExtra("jsonData",msg.toString());
					if( !attachments.isEmpty() )
					{
						ClipData cd = ClipData.newRawUri("Attachment URIs", attachments.get(0));
						for( int i = 1; i < attachments.size(); i++ )
						{
							cd.addItem(new ClipData.Item(attachments.get(i)));
						}
						nintent.setClipData(cd);
					}
				}

				// If building or starting the intent throws, the catch swallows it and no result
				// is set.
				startActivity(nintent);
				setResult(RESULT_OK);
				finish();
			}
			catch( Exception e )
			{
			}
		}
	}

}
