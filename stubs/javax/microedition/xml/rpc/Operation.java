/*
 * Stand-in for the JSR-172 (J2ME Web Services) client runtime, which no registry serves.
 * Only the members that unnamed.AdsServiceStub uses. invoke() sends a real SOAP 1.1
 * document/literal request over the MIDP Connector (so the emulator's HttpConnection and its
 * http.proxyHost/http.proxyPort setting are used) and returns { result text }.
 * Errors: JAXRPCException whose linked cause is a java.rmi.RemoteException (network),
 * java.rmi.ServerException (HTTP status other than 200, SOAP fault) or java.rmi.MarshalException (bad reply).
 */
package javax.microedition.xml.rpc;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.rmi.MarshalException;
import java.rmi.RemoteException;
import java.rmi.ServerException;
import java.util.Hashtable;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.rpc.JAXRPCException;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class Operation {
	public static final String ENDPOINT_ADDRESS_PROPERTY = "javax.xml.rpc.service.endpoint.address";
	public static final String SOAPACTION_URI_PROPERTY = "javax.xml.rpc.soap.http.soapaction.uri";
	private static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	private final Element input;
	private final Element output;
	private final Hashtable<String, String> properties = new Hashtable<String, String>();

	protected Operation(Element input, Element output) {
		this.input = input;
		this.output = output;
	}

	public static Operation newInstance(javax.xml.namespace.QName name, Element input, Element output) {
		return new Operation(input, output);
	}

	/**
	 * Every property is stored, but invoke reads only the endpoint address and the SOAPAction; the
	 * JSR-172 runtime also applies other properties such as the username and password, which this
	 * stub ignores.
	 */
	public void setProperty(String name, String value) {
		if (name == null || value == null) {
			throw new IllegalArgumentException("null property");
		}
		properties.put(name, value);
	}

	/** params: Object[] of the input values, in the order of the input ComplexType's elements. */
	public Object invoke(Object params) throws JAXRPCException {
		String endpoint = properties.get(ENDPOINT_ADDRESS_PROPERTY);
		if (endpoint == null) {
			throw new JAXRPCException("no endpoint address");
		}
		byte[] request = envelope((Object[]) params);
		byte[] reply;
		HttpConnection c = null;
		try {
			c = (HttpConnection) Connector.open(endpoint, Connector.READ_WRITE);
			c.setRequestMethod(HttpConnection.POST);
			c.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			String action = properties.get(SOAPACTION_URI_PROPERTY);
			c.setRequestProperty("SOAPAction", "\"" + (action == null ? "" : action) + "\"");
			OutputStream out = c.openOutputStream();
			out.write(request);
			out.close();
			int code = c.getResponseCode();
			if (code != HttpConnection.HTTP_OK) {
				throw new JAXRPCException("HTTP " + code, new ServerException("HTTP " + code + " " + c.getResponseMessage()));
			}
			InputStream in = c.openInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[1024];
			for (int n; (n = in.read(b)) != -1; ) {
				buf.write(b, 0, n);
			}
			in.close();
			reply = buf.toByteArray();
		} catch (IOException e) {
			throw new JAXRPCException(e.toString(), new RemoteException(e.toString(), e));
		} catch (SecurityException e) {
			throw new JAXRPCException(e.toString(), new RemoteException(e.toString(), e));
		} finally {
			if (c != null) {
				try { c.close(); } catch (IOException e) { }
			}
		}
		// The result is always a one-element array holding a String, whatever type the output
		// element declares, whereas the JSR-172 runtime decodes the reply by that type.
		return new Object[] { result(reply) };
	}

	private byte[] envelope(Object[] values) {
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<soap:Envelope xmlns:soap=\"").append(SOAP_ENV).append("\"><soap:Body>");
		String op = input.name.getLocalPart();
		sb.append('<').append(op).append(" xmlns=\"").append(input.name.getNamespaceURI()).append("\">");
		Element[] fields = ((ComplexType) input.contentType).elements;
		for (int i = 0; i < fields.length; i++) {
			String tag = fields[i].name.getLocalPart();
			Object v = values != null && i < values.length ? values[i] : null;
			sb.append('<').append(tag).append('>');
			if (v != null) {
				// Each value goes out as its toString() text whatever Type its element declares,
				// unlike the JSR-172 runtime, which encodes each value by its declared type.
				escape(sb, v.toString());
			}
			sb.append("</").append(tag).append('>');
		}
		sb.append("</").append(op).append("></soap:Body></soap:Envelope>");
		try {
			return sb.toString().getBytes("UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			throw new JAXRPCException(e.toString(), e);
		}
	}

	private static void escape(StringBuffer sb, String s) {
		for (int i = 0; i < s.length(); i++) {
			char ch = s.charAt(i);
			if (ch == '&') sb.append("&amp;");
			else if (ch == '<') sb.append("&lt;");
			else if (ch == '>') sb.append("&gt;");
			else if (ch == '"') sb.append("&quot;");
			else if (ch == '\'') sb.append("&apos;");
			else sb.append(ch);
		}
	}

	/** The text of the first child of the body's wrapper element (entities decoded by the parser). */
	private String result(byte[] reply) {
		ReplyHandler h = new ReplyHandler();
		try {
			SAXParserFactory f = SAXParserFactory.newInstance();
			f.setNamespaceAware(true);
			f.newSAXParser().parse(new ByteArrayInputStream(reply), h);
		} catch (Exception e) {
			throw new JAXRPCException("bad SOAP reply: " + e, new MarshalException("bad SOAP reply", e));
		}
		if (h.fault != null) {
			throw new JAXRPCException("SOAP fault: " + h.fault, new ServerException(h.fault));
		}
		if (h.result == null || !h.done) {
			String expected = output == null ? "result" : output.name.getLocalPart();
			throw new JAXRPCException("no result in SOAP reply", new MarshalException("no " + expected + " in SOAP reply"));
		}
		return h.result.toString();
	}

	private static class ReplyHandler extends DefaultHandler {
		int depth, bodyDepth = -1;
		boolean inFault, capturing, done;
		StringBuffer result;
		String fault;

		public void startElement(String uri, String local, String qName, Attributes atts) {
			depth++;
			if (bodyDepth < 0 && "Body".equals(local) && SOAP_ENV.equals(uri)) {
				bodyDepth = depth;
			} else if (bodyDepth > 0 && depth == bodyDepth + 1) {
				inFault = "Fault".equals(local) && SOAP_ENV.equals(uri);
				if (inFault) {
					fault = "SOAP fault";
				}
			} else if (bodyDepth > 0 && depth == bodyDepth + 2 && !done) {
				if (!inFault || "faultstring".equals(local)) {
					capturing = true;
					result = new StringBuffer();
				}
			}
		}

		public void characters(char[] ch, int start, int length) {
			if (capturing) {
				result.append(ch, start, length);
			}
		}

		public void endElement(String uri, String local, String qName) {
			if (capturing && depth == bodyDepth + 2) {
				capturing = false;
				done = true;
				if (inFault) {
					fault = result.toString();
				}
			}
			depth--;
		}
	}
}
