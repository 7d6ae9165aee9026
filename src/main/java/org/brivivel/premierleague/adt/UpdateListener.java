/*
 * Callback interface through which an UpdateSet is handed to a listener.
 */
package org.brivivel.premierleague.adt;

import org.brivivel.premierleague.updates.UpdateSet;

public interface UpdateListener {

	void onUpdate(UpdateSet set);
}
