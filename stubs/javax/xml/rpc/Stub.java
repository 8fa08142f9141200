/*
 * Stand-in for the JSR-172 (J2ME Web Services) runtime's javax.xml.rpc.Stub, which no registry serves.
 * The served javax.xml.rpc-api 1.1.2 jar (kept for JAXRPCException) holds the full JAX-RPC 1.1 Stub,
 * which also declares _getPropertyNames(); the JSR-172 subset that unnamed.AdsServiceStub was generated
 * against has only these two methods. This source takes precedence over the jar's class when compiling,
 * and target/classes comes before the jar at run time.
 */
package javax.xml.rpc;

public interface Stub {
	void _setProperty(String name, Object value);

	Object _getProperty(String name);
}
