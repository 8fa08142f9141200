/*
 * Stand-in for the JSR-172 (J2ME Web Services) client runtime, which no registry serves.
 * Only the members that unnamed.AdsServiceStub uses.
 */
package javax.microedition.xml.rpc;

public class ComplexType extends Type {
	public Element[] elements;

	public ComplexType() {
		super(8);
	}
}
