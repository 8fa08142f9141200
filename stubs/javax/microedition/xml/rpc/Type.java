/*
 * Stand-in for the JSR-172 (J2ME Web Services) client runtime, which no registry serves.
 * Only the members that unnamed.AdsServiceStub uses.
 */
package javax.microedition.xml.rpc;

public class Type {
	/**
	 * Only STRING here; JSR-172 Type also defines BOOLEAN, INT, LONG and others.
	 */
	public static final Type STRING = new Type(7);

	public final int value;

	protected Type(int value) {
		this.value = value;
	}
}
