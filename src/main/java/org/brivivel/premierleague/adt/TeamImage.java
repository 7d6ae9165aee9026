package org.brivivel.premierleague.adt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

import org.brivivel.premierleague.R;

public class TeamImage {
	public static final int NOT_FOUND = 0;

	/**
	 * getImageName : the team's resource name with a .png extension
	 */
	public static String getImageName(String team) {
		return getTeamResource(team) + ".png";
	}

	public static String getTeamResource(String team) {
		// For example "Manchester United" becomes "manchester_united"; only spaces are replaced,
		// and lowercasing uses the default locale.
		return team.toLowerCase().replaceAll(" ", "_");
	}

	public static int getTeamImageResourceId(Context v, String team) {
		// getIdentifier gives 0 when no drawable matches, which equals NOT_FOUND.
		return v.getResources().getIdentifier(getTeamResource(team),
				"drawable", v.getPackageName());
	}

	public static boolean resourceExists(Context v, String team) {
		return getTeamImageResourceId(v, team) != NOT_FOUND;
	}

	/**
	 * Loads the bundled drawable if there is one, otherwise a stored image
	 * file or the unknown team image, scaled to the team image size.
	 */
	public static Bitmap getTeamImage(int resId, String team_name, Context c) {
		Bitmap image;
		if (resId != TeamImage.NOT_FOUND) {
			image = BitmapFactory.decodeResource(c.getResources(), resId);
		} else {
			// Only the stored-file and unknown-team images are scaled to this square size; a
			// bundled drawable is returned as decoded.
			int length = (int) c.getResources().getDimension(
					R.dimen.team_image_length_square);
			// Looks in the app's private files directory for the name built by getImageName.
			File f = c.getFileStreamPath(getImageName(team_name));
			Bitmap b = null;
			if (f.exists()) {
				b = BitmapFactory.decodeFile(f.getAbsolutePath());
			} else {
				b = BitmapFactory.decodeResource(c.getResources(),
						R.drawable.unknown_team);
			}
			image = Bitmap.createScaledBitmap(b, length, length, true);
		}
		return image;
	}
}
