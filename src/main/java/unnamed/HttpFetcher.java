package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

final class HttpFetcher{
	/**
	 * Reset to false at the start of each fetch and set true only by readBody after a full read,
	 * so callers check it right after fetch.
	 */
	protected boolean success = false;

	protected synchronized final String fetch(String url){

		HttpConnection c = null;
		success = false;

		try{
			c = (HttpConnection) Connector.open(url);


		}catch(Exception e){
			AdController.networkOk = false;
			return "Nodata";
		}
		try {
			String actualUrl = null;
			if(c.getResponseCode() == HttpConnection.HTTP_MOVED_TEMP){
				actualUrl = c.getHeaderField("Location");
				System.out.println("Actual URL ??????????: "+actualUrl.trim());
				actualUrl = decodeUrl(actualUrl);
				if (actualUrl.startsWith("http://")) {
					try
					{
						c.close();
						c = (HttpConnection) Connector.open(actualUrl);
					}catch(Exception e){
						AdController.networkOk = false;
						if ( c != null){
							c.close();
						}
						return "Nodata";
					}
					String out = readBody(c);
					if ( c != null){
						c.close();
					}
					return out;
				}else {
					if ( c != null){
						c.close();
					}
					return "Nodata";
				}
			}
			else if (c.getResponseCode() == HttpConnection.HTTP_OK){
				String out = readBody(c);
				if ( c != null){
					c.close();
				}
				return out;
			}
			else{
				c.close();
				return "Nodata";
			}
		}catch(Exception e){
			AdController.networkOk = false;
			try{
				c.close();
			}catch(IOException ioe){
			}
			return "Nodata";
		}
	}

	/**
	 * Reads the whole body, closes the stream and the connection, sets success and returns the
	 * text. Every failure path returns "Nodata" and leaves success false.
	 */
	private String readBody(HttpConnection c){
		try{
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			long length    = 0;
			InputStream data;
			try{
				data = c.openInputStream();
			}catch(IOException ioe){
				if ( c != null){
					c.close();
				}
				return "Nodata";
			}

			try{
				length = c.getLength();
				if( length != -1) {
					for(int i = 0;i < length; i++) {
						int chunk = data.read();
						if(chunk != -1) {
							buffer.write(chunk);
						}
					}
				}else{
					int chunk = 0;
					while ((chunk = data.read()) != -1) {
						buffer.write(chunk);
					}



				}
			}catch (Exception e){
				e.printStackTrace();
				data.close();
				c.close();
				return "Nodata";
			}

			if(data!=null)
				data.close();

			if(c!=null)
				c.close();

			System.out.println("");
			success = true;

			return new String(buffer.toByteArray(), "UTF-8");
		}//try end
		catch(ConnectionNotFoundException ce) {
			AdController.networkOk = false;
			ce.printStackTrace();
		}catch(SecurityException s) {
			AdController.networkOk = false;
			s.printStackTrace();
		}catch(IOException ioe) {
			AdController.networkOk = false;
			ioe.printStackTrace();
		}catch(Exception e) {
			AdController.networkOk = false;
			e.printStackTrace();
		}
		return "Nodata";
	}




	public static synchronized String decodeUrl(String url)
	{

		String s="";
		// A null url throws inside this try, is caught and logged, and the method returns an empty
		// string.
		try{
			if(url.startsWith("http://") ||url.startsWith("http://",2)  || url.startsWith("9999Vserv"))
			{
				s=url;
				return s;      
			}else if(!url.startsWith("http")){
				// the result is kept after every character, so a cut escape still returns what was decoded before it
				ByteArrayOutputStream baos = new ByteArrayOutputStream(url.length());
				for (int i=0; i< url.length(); i++)
				{
					char c = url.charAt(i);
					if (c=='+')
						baos.write(' ');
					else if (c=='%')
					{
						int u = Character.digit(url.charAt(++i), 16);
						int l = Character.digit(url.charAt(++i), 16);
						// Hex digits combine as high nibble then low: "%41" gives (4<<4)+1 = 65,
						// the character A.
						c = (char) ((u<<4) + l);
						baos.write(c);
					}
					else
						baos.write(c);
					s=baos.toString();
				}
				return s;
			}else{
				if(url.startsWith("http%") || url.startsWith("http%",2))
				{
					ByteArrayOutputStream baos = new ByteArrayOutputStream(url.length());
					for (int i=0; i< url.length(); i++)
					{
						char c = url.charAt(i);
						if (c=='+')
							baos.write(' ');
						else if (c=='%')
						{
							int u = Character.digit(url.charAt(++i), 16);
							int l = Character.digit(url.charAt(++i), 16);
							c = (char) ((u<<4) + l);
							baos.write(c);
						}
						else
							baos.write(c);
					}
					// In this branch s is set only after the loop, so an escape cut short at the
					// end leaves s empty, and the catch path returns an empty string.
					s=baos.toString();
					return s;  
				}
				s=url;
			}

		}catch(Exception e){
			System.out.println("System    ==========Banner ads====================   " + e);
		}
		return s;
	}
}
