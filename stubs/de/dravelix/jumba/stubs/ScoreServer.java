/*
 * Runs an in-memory score server on the loopback address: hsStore.php adds a today-dated entry
 * when name, score and chk agree, while hsAll, hsDay, hsWeek (today and six days back) and hsMonth
 * list up to ten entries from their window, highest first, as name,score,day,month,year records
 * joined by ';'. Any other page gets 404.
 */
package de.dravelix.jumba.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the game's score server, which is not available here. Serves NetUtil's
 * /highscores/jumba/ pages on this machine only and keeps the scores in memory.
 */
public class ScoreServer {
	static class Entry {
		String mName;
		int mScore;
		LocalDate mDate;
	}

	final List<Entry> mScores = new ArrayList<Entry>();
	HttpServer mServer;

	/** Starts on the given port of the loopback address; 0 picks a free one. */
	public ScoreServer(int port) throws IOException {
		mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		mServer.createContext("/highscores/jumba/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String path = exchange.getRequestURI().getPath();
				String answer = Answer(path.substring(path.lastIndexOf('/') + 1), exchange.getRequestURI().getRawQuery());
				byte[] body = answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		mServer.start();
	}

	public int GetPort() {
		return mServer.getAddress().getPort();
	}

	public void Stop() {
		mServer.stop(0);
	}

	synchronized String Answer(String page, String rawQuery) {
		LocalDate today = LocalDate.now();
		if (page.equals("hsStore.php")) {
			Map<String, String> query = new HashMap<String, String>();
			for (String pair : (rawQuery == null ? "" : rawQuery).split("&")) {
				String[] kv = pair.split("=", 2);
				query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
			Entry e = new Entry();
			e.mName = query.get("name");
			try {
				e.mScore = Integer.parseInt(query.get("score"));
			} catch (NumberFormatException ex) {
				return "ERROR";
			}
			if (e.mName == null || !Checksum(e.mName + e.mScore).equals(query.get("chk")))
				return "ERROR";
			e.mDate = today;
			mScores.add(e);
			return "OK";
		}
		LocalDate from;
		if (page.equals("hsAll.php"))
			from = LocalDate.MIN;
		else if (page.equals("hsDay.php"))
			from = today;
		else if (page.equals("hsWeek.php"))
			from = today.minusDays(6);
		else if (page.equals("hsMonth.php"))
			from = today.withDayOfMonth(1);
		else
			return null;
		List<Entry> list = new ArrayList<Entry>();
		for (Entry e : mScores)
			if (!e.mDate.isBefore(from))
				list.add(e);
		list.sort((a, b) -> b.mScore - a.mScore);
		StringBuilder sb = new StringBuilder();
		for (Entry e : list.subList(0, Math.min(10, list.size()))) {
			if (sb.length() > 0)
				sb.append(';');
			sb.append(e.mName).append(',').append(e.mScore).append(',').append(e.mDate.getDayOfMonth())
					.append(',').append(e.mDate.getMonthValue()).append(',').append(e.mDate.getYear());
		}
		return sb.toString();
	}

	/** NetUtil's checksum: 10369 plus the sum of the characters, as four or more hex digits. */
	static String Checksum(String value) {
		int sum = 10369;
		for (int t = 0; t < value.length(); t++)
			sum += value.charAt(t);
		return String.format("%04X", sum);
	}
}
