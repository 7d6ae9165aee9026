/*
 * Talks to the update server over HTTP. request fetches a path under the api/ prefix with 10 s
 * connect and 20 s read timeouts, joins the body's lines and returns the text, or an empty string
 * after an IOException. getUpdates and getPromotedTeams build on request. getTeamImage opens a
 * buffered stream for a team's image under images/teams/xxxhdpi/, returns null on failure, and
 * leaves closing the stream to the caller.
 */
package org.brivivel.premierleague.updates;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.brivivel.premierleague.adt.TeamImage;

public class API {
	/**
	 * The server base can be overridden with the premierleague.server system property, and the
	 * URLs below are built from it once, when the class loads.
	 */
	private static final String SERVER = System.getProperty("premierleague.server", "http://league-updates.example/");
	private static final String API_URL = SERVER + "api/";
	private static final String IMAGE_URL = SERVER + "images/teams/xxxhdpi/";
	
	private static final int CONNECT_TIMEOUT = 10000;
	private static final int SOCKET_TIMEOUT = 20000;
	
	public static String request(String api) {
		String result = "";
		HttpClient client = null;
		try {
			HttpParams params = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(params, CONNECT_TIMEOUT);
			HttpConnectionParams.setSoTimeout(params, SOCKET_TIMEOUT);
			client = new DefaultHttpClient(params);
			HttpGet get = new HttpGet(API_URL + api);
			HttpResponse response = client.execute(get);
		    InputStream ips  = response.getEntity().getContent();
		    BufferedReader buf = new BufferedReader(new InputStreamReader(ips));
		    StringBuilder sb=new StringBuilder();
		    String s;
		    while(true) {
		    	// readLine drops line breaks, so a multi-line body comes back as one concatenated
		    	// line.
		    	s = buf.readLine();
		    	if(s==null) break;
		    	sb.append(s);
		    	
		    }
		    ips.close();
		    result = sb.toString();
		    // strip any byte order marks from the response
		    result = result.replace("\uFEFF", "");
		    return result;
		}
		catch(IOException e) {
			Log.d("GET", "REQUEST: " + e.getMessage());
		}
		finally {
			// Shutting down the connection manager releases the connection whether the request
			// succeeded or failed.
			if (client != null)
				client.getConnectionManager().shutdown();
		}
		return result;
	}
	
	public static String getUpdates(String requestString) {
		return request("get_updates.php?" + requestString);
	}
	
	public static String[] getPromotedTeams() {
		String response = request("get_promoted_teams.php");
		if (response.equals("")) {
			return null;
		}
		else {
			// Returns the comma-separated names as an array; null means the request returned
			// nothing.
			return response.split(",");
		}
	}
	
	public static InputStream getTeamImage(String team) {
		try {
			URL url = new URL(IMAGE_URL + TeamImage.getImageName(team));
			URLConnection connection = url.openConnection();
			connection.setConnectTimeout(CONNECT_TIMEOUT);
			connection.setReadTimeout(SOCKET_TIMEOUT);
			return new BufferedInputStream(connection.getInputStream());
		} catch (IOException e) {
		}
		return null;		
	}
}
