/*
 * Copies a team image stream into a private app file named by TeamImage.getImageName, in 1500-byte
 * chunks; a null stream writes nothing.
 */
package org.brivivel.premierleague.io;

import android.content.Context;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.InputStream;

import org.brivivel.premierleague.adt.TeamImage;

public class FileWriter {
	public static void writeTeamImage(Context context, String team, InputStream stream) {
		if (stream != null) {
			try {
				FileOutputStream out = context.openFileOutput(TeamImage.getImageName(team), Context.MODE_PRIVATE);
				byte[] buffer = new byte[1500];
				int length;
				try {
					// Copies until read returns -1; a failure mid-copy deletes the partial file,
					// and the finally block then closes both streams.
					while((length = stream.read(buffer, 0, buffer.length)) >= 0) {
						out.write(buffer, 0, length);
					}
				}
				catch (Exception e) {
					Log.d("PREMEX", "ERROR WRITING IMAGE: " + e.getMessage());
					context.deleteFile(TeamImage.getImageName(team));
				}
				finally {
					stream.close();
					out.close();
				}
			}
			catch(Exception e) { }
		}
	}
}
