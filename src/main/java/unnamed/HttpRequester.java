package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/** Plain GETs: a text reply (through HttpFetcher) and the bytes of an image. */
final class HttpRequester {

    /** The body of the reply, else "Nodata"; never null. */
    final String request(String url) {
        return new HttpFetcher().fetch(url);
    }

    /** The body of a 200 reply to a GET, or null. */
    static byte[] get(String url) {
        HttpConnection c = null;
        InputStream in = null;
        try {
            c = (HttpConnection) Connector.open(url);
            c.setRequestMethod(HttpConnection.GET);
            if (c.getResponseCode() != HttpConnection.HTTP_OK) {
                System.out.println("HTTP " + c.getResponseCode() + " for " + url);
                return null;
            }
            in = c.openInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (Exception e) {
            System.out.println("HTTP GET failed for " + url + ": " + e);
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (c != null) {
                    c.close();
                }
            } catch (Exception e) {
            }
        }
    }
}
