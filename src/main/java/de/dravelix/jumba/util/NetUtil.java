/*
 * Fetches and submits leaderboard entries over plain HTTP GET. Each public getter sends a request
 * to one fixed endpoint and turns the text reply into a fresh list of Highscore objects. Parsing
 * goes through parseString and then parseSubString. storeHighscore strips the name, attaches a
 * checksum of name plus score, and reports whether the server answered exactly "OK". Every network
 * failure becomes an empty reply, so a getter then returns an empty list.
 */
package de.dravelix.jumba.util;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedList;
import java.util.List;

public class NetUtil
{
	private static String urlStringAll   = "http://scores.example/highscores/jumba/hsAll.php";
	private static String urlStringDay   = "http://scores.example/highscores/jumba/hsDay.php";
	private static String urlStringMonth = "http://scores.example/highscores/jumba/hsMonth.php";
	private static String urlStringWeek  = "http://scores.example/highscores/jumba/hsWeek.php";
	private static String urlStringPost  = "http://scores.example/highscores/jumba/hsStore.php";

	public static List<Highscore> getHighscoresDay()
	{
		List<Highscore> results = new LinkedList<Highscore>();
		String response = DoRequest(urlStringDay);
		parseString(results, response);
		return results;  
	}

	public static List<Highscore> getHighscoresWeek()
	{
		List<Highscore> results = new LinkedList<Highscore>();
		String response = DoRequest(urlStringWeek);
		parseString(results, response);
		return results;  
	}

	public static List<Highscore> getHighscoresMonth()
	{
		List<Highscore> results = new LinkedList<Highscore>();
		String response = DoRequest(urlStringMonth);
		parseString(results, response);
		return results;  
	}

	public static List<Highscore> getHighscoresAllTime()
	{
		List<Highscore> results = new LinkedList<Highscore>();
		String response = DoRequest(urlStringAll);
		parseString(results, response);
		return results;  
	}

	private static String CleanupString(String s)
	{
		// Removes every character outside ASCII letters and digits, so "Bob Smith!" becomes
		// "BobSmith" and needs no URL encoding.
		return s.replaceAll("[^a-zA-Z0-9]+","");
	}
	
	public static boolean storeHighscore(String name, int score)
	{
		name = CleanupString(name);
		String reqString = urlStringPost;
		// The checksum is taken over the cleaned name followed by the score in decimal, e.g. "Bob"
		// and 42 give "Bob42".
		String chk = Checksum(name + score);
		reqString += "?name=" + name + "&score=" + score + "&chk=" + chk;
		return "OK".equals(DoRequest(reqString));
	}

	private static String DoRequest(String strUrl) 
	{
		HttpURLConnection urlConnection = null;
		try
		{
			URL url = new URL(strUrl);
			urlConnection = (HttpURLConnection)url.openConnection();
			// Each byte read below is cast to one char, so only single-byte text comes through
			// unchanged.
			InputStream in = new BufferedInputStream(urlConnection.getInputStream());
			BufferedInputStream bis = new BufferedInputStream(in);
			StringBuilder sBuilder = new StringBuilder();

			int current = 0;
			while((current = bis.read()) != -1)
			{
				sBuilder.append((char)current);
			}

			return sBuilder.toString();
		}
		catch(Exception e)
		{
			// Any exception turns into an empty string, which callers treat as "no data" or as a
			// failed store.
			return "";
		}
		finally 
		{
			urlConnection.disconnect();
		}
	}

	private static void parseString(List<Highscore> hs, String s)
	{
		// An empty reply leaves the list untouched, so a failed request yields an empty result.
		if(s.compareTo("")!=0)
		{
			// Records are separated by ';'. split drops trailing empty strings, so a final ';'
			// adds no bogus record.
			String[] str = s.split(";");
			for(String s2 : str)
				parseSubString(hs, s2);
		}
	}
	
	private static void parseSubString(List<Highscore> hs, String s)
	{
		// Each record is expected as "name,score,day,month,year". Fewer fields throw
		// ArrayIndexOutOfBoundsException and non-numeric fields throw NumberFormatException, and
		// neither is caught here.
		String[] str = s.split(",");
		String name  = str[0];
		String score = str[1];
		String day   = str[2];
		String month = str[3];
		String year  = str[4];
		
		Highscore h = new Highscore(name, Integer.parseInt(score), 
									Integer.parseInt(day), Integer.parseInt(month), Integer.parseInt(year));

		hs.add(h);
	}

	private static String Checksum(String value)
	{
		 int sum = 10369;
		 int cur = 1;
		 for (int t = 0; t < value.length(); t++)
		 {
			 sum = sum + value.charAt(t);
			 cur=cur+1;
		 }
		 
		 // Adds every char code to the starting sum, then writes the sum as upper-case hex,
		 // left-padded with zeros to at least four digits.
		 String res = Integer.toHexString(sum).toUpperCase();
		 int leading = 4 - res.length();

		 for (int k = 0; k < leading; k++)
		 {
			 res = "0" + res;
		 }

		 return res;
	}
}
