/*
 * Parses an XML response with a pull parser and copies the text of a fixed set of element names
 * into the caller's map. It returns whether parsing finished without an XML or I/O error. Matching
 * is by element name only, at any depth, so a repeated element overwrites the earlier value, and
 * other elements are ignored.
 */
package com.melnodex.lib.json;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PullXmlParserServer {

	public static boolean pullLoginXmlParser(ByteArrayInputStream tInputStringStream,
			HashMap<String, String> map) {
		XmlPullParser parser = Xml.newPullParser(); 
		try
		{
			// The stream is decoded as UTF-8.
			parser.setInput(tInputStringStream, "UTF-8"); 
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType)
				{	
					case XmlPullParser.START_TAG:

						// nextText reads the element's text and leaves the parser on its end tag,
						// so the next() below moves on past that element.
						String nodeName=parser.getName();
						//获取doQuick
						if (nodeName.equals("doQuick")) 
							map.put("doQuick", parser.nextText());
						else if (nodeName.equals("is_booting"))
							map.put("is_booting", parser.nextText());
						else if (nodeName.equals("mediaReady"))
							map.put("mediaReady", parser.nextText());
						else if (nodeName.equals("authPassed"))
							map.put("authPassed", parser.nextText());
						else if (nodeName.equals("authSid"))
							map.put("authSid", parser.nextText());
						else if (nodeName.equals("isAdmin"))
							map.put("isAdmin", parser.nextText());
						else if (nodeName.equals("username"))
							map.put("username", parser.nextText());
						else if (nodeName.equals("groupname"))
							map.put("groupname", parser.nextText());
						else if (nodeName.equals("ts"))
							map.put("ts", parser.nextText());
						else if (nodeName.equals("fwNotice"))
							map.put("fwNotice", parser.nextText());
						else if (nodeName.equals("title"))
							map.put("title", parser.nextText());
						else if (nodeName.equals("psType"))
							map.put("psType", parser.nextText());
						else if (nodeName.equals("showVersion"))
							map.put("showVersion", parser.nextText());
						break;
					case XmlPullParser.END_TAG:
						break;
				}
				eventType = parser.next();
			}
			// The stream is closed only on success. On a parse or I/O error false is returned, the
			// stream stays open, and entries already read stay in the map.
			tInputStringStream.close();
			return true;
		}
		catch (XmlPullParserException e)
		{
			e.printStackTrace();
			return false;
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return false;
		}
	}
}
