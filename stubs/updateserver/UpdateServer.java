/*
 * Stand-in for the league's update server, which can't be reached from here. It serves the
 * requests that updates/API makes, computing each answer from a data file (season.txt beside it)
 * and the request: the season's updates that the client lacks, encrypted as updates/Crypto
 * decrypts them, the promoted teams, and their crests (crest.png beside the data file).
 * The data file's dates count from the day (UTC) that the stand-in starts: "+24 12:30:00" is
 * 12:30 UTC, 24 days after that day.
 * On its own: java stubs/updateserver/UpdateServer.java stubs/updateserver/season.txt PORT
 * serves on 127.0.0.1:PORT.
 */
package updateserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class UpdateServer {
	private static final byte[] KEY = "brivivel-premier".getBytes(StandardCharsets.US_ASCII);
	private static final String IMAGES = "/images/teams/xxxhdpi/";

	private final HttpServer server;
	private final File crest;
	/** season name, tv version, fixtures version, results version, last match date */
	private String[] version;
	private String[] promoted = {};
	private final List<String> season = new ArrayList<String>(), fixtures = new ArrayList<String>(),
			results = new ArrayList<String>(), tv = new ArrayList<String>();

	public UpdateServer(File data, int port) throws IOException {
		LocalDate today = LocalDate.now(ZoneOffset.UTC);
		for (String line : Files.readAllLines(data.toPath(), StandardCharsets.UTF_8)) {
			int eq = line.indexOf('=');
			if (line.startsWith("#") || eq < 0)
				continue;
			String key = line.substring(0, eq), value = line.substring(eq + 1);
			String[] f = value.split(",");
			if (key.equals("season")) {
				version = f;
				f[4] = date(today, f[4]);
			} else if (key.equals("promoted"))
				promoted = f;
			else if (key.equals("result"))
				results.add(value);
			else if (key.equals("fixture")) {
				f[3] = date(today, f[3]);
				season.add(f[0] + "," + f[1] + "," + f[2] + "," + f[3]);
				fixtures.add(f[0] + "," + f[3]);
				if (f.length > 4)
					tv.add(f[0] + "," + f[4]);
			}
		}
		crest = new File(data.getParentFile(), "crest.png");
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/api/get_updates.php", ex -> answer(ex, 200, encrypt(updates(query(ex)))));
		server.createContext("/api/get_promoted_teams.php",
				ex -> answer(ex, 200, String.join(",", promoted).getBytes(StandardCharsets.UTF_8)));
		server.createContext(IMAGES, this::image);
		server.start();
	}

	/**
	 * "+24 12:30:00", days from today (UTC) and a UTC time, as the "yyyy-MM-dd HH:mm:ss" it serves.
	 */
	private static String date(LocalDate today, String offset) {
		String[] f = offset.split(" ");
		return today.plusDays(Integer.parseInt(f[0])) + " " + f[1];
	}

	public void stop() {
		server.stop(0);
	}

	private static Map<String, String> query(HttpExchange ex) {
		Map<String, String> q = new HashMap<String, String>();
		String raw = ex.getRequestURI().getQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				q.put(pair.substring(0, eq), pair.substring(eq + 1));
		}
		return q;
	}

	private static boolean behind(Map<String, String> q, String part, String serverVersion) {
		try {
			return Integer.parseInt(q.get(part)) < Integer.parseInt(serverVersion);
		} catch (NumberFormatException e) {
			return true;
		}
	}

	/**
	 * The commands UpdateParser reads: everything for a client on another season, else only the
	 * parts whose version is behind; nothing for a client that is up to date.
	 */
	private String updates(Map<String, String> q) {
		boolean newSeason = !version[0].equals(q.get("season"));
		StringBuilder body = new StringBuilder();
		if (newSeason)
			part(body, "season", season);
		else if (behind(q, "fixtures", version[2]))
			part(body, "fixtures", fixtures);
		if (newSeason || behind(q, "results", version[3]))
			part(body, "results", results);
		if (newSeason || behind(q, "tv", version[1]))
			part(body, "tv", tv);
		if (body.length() == 0)
			return "";
		return body.append("version=").append(String.join(",", version)).toString();
	}

	private static void part(StringBuilder body, String action, List<String> rows) {
		if (!rows.isEmpty())
			body.append(action).append('=').append(String.join(";", rows)).append('|');
	}

	/**
	 * Base64 of a random IV followed by the AES/CBC cipher text; an empty body stays empty.
	 */
	private static byte[] encrypt(String text) {
		if (text.isEmpty())
			return new byte[0];
		try {
			byte[] iv = new byte[16];
			new SecureRandom().nextBytes(iv);
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(iv));
			byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
			byte[] out = new byte[iv.length + sealed.length];
			System.arraycopy(iv, 0, out, 0, iv.length);
			System.arraycopy(sealed, 0, out, iv.length, sealed.length);
			return Base64.getEncoder().encode(out);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * A promoted team's crest under the name TeamImage.getImageName gives it; 404 for any other.
	 */
	private void image(HttpExchange ex) throws IOException {
		String name = ex.getRequestURI().getPath().substring(IMAGES.length());
		for (String team : promoted)
			if ((team.toLowerCase().replace(' ', '_') + ".png").equals(name)) {
				answer(ex, 200, Files.readAllBytes(crest.toPath()));
				return;
			}
		answer(ex, 404, new byte[0]);
	}

	private static void answer(HttpExchange ex, int status, byte[] body) throws IOException {
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		new UpdateServer(new File(args[0]), Integer.parseInt(args[1]));
		System.out.println("Update server stand-in on http://127.0.0.1:" + args[1] + "/");
	}
}
