/*
 * Stand-in for the JSR-172 (J2ME Web Services) client runtime, which no registry serves.
 * Only the members that unnamed.AdsServiceStub uses.
 */
package javax.microedition.xml.rpc;

import javax.xml.namespace.QName;

public class Element extends Type {
	public final QName name;
	public final Type contentType;

	public Element(QName name, Type type) {
		super(9);
		this.name = name;
		this.contentType = type;
	}
}
