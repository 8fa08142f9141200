/*
 * Client proxy for a SOAP service with five operations, each of which sends only string parameters
 * and returns one string. A static initializer builds the request and response element descriptors
 * once, from shared QName constants. Each public method packs its arguments into an array in the
 * same order as its request descriptor's elements. It then creates a fresh Operation, copies every
 * stored property onto it, sets the SOAPAction header and invokes it. Properties live in two
 * parallel arrays that _setProperty and _getProperty read and grow, so a property must be set
 * before the call it should affect.
 */
package unnamed;

import javax.microedition.xml.rpc.ComplexType;
import javax.microedition.xml.rpc.Element;
import javax.microedition.xml.rpc.Operation;
import javax.microedition.xml.rpc.Type;

/**
 * Implements both the service interface and the JAX-RPC Stub property contract; between calls the
 * stub keeps only its two property arrays.
 */
public final class AdsServiceStub implements AdsService,javax.xml.rpc.Stub{
    /**
     * Property names, paired by index with _propertyValues; both arrays must keep the same length
     * because _setProperty, _getProperty and applyProperties index them with one counter. The
     * array starts with the endpoint address, and no method removes entries, so that name is
     * always found by the lookup loops.
     */
    private String[] _propertyNames = {
        "javax.xml.rpc.service.endpoint.address"
    };

    /**
     * Value for the name at the same index; the initial endpoint reaches every Operation through
     * applyProperties unless _setProperty replaces it.
     */
    private Object[] _propertyValues = {
        "http://ads.example/V4/Services/java.php"
    };


    
		/**
		 * Element names used inside request and response bodies, all in one namespace. XML names
		 * compare case-sensitively, so _QNAME_2, _QNAME_3 and _QNAME_12 are three distinct
		 * elements. They are used by getAdsDetails2, by the header and footer requests, and by the
		 * two update requests respectively. The wire name is exactly the string given here, so
		 * changing a spelling changes the message.
		 */
		private final static javax.xml.namespace.QName _QNAME_1 = new javax.xml.namespace.QName("http://tempuri.org/", "AdsId");
    private final static javax.xml.namespace.QName _QNAME_2 = new javax.xml.namespace.QName("http://tempuri.org/", "DUC");
    private final static javax.xml.namespace.QName _QNAME_3 = new javax.xml.namespace.QName("http://tempuri.org/", "Duc");
    private final static javax.xml.namespace.QName _QNAME_4 = new javax.xml.namespace.QName("http://tempuri.org/", "H");
    private final static javax.xml.namespace.QName _QNAME_5 = new javax.xml.namespace.QName("http://tempuri.org/", "IMEI");
    private final static javax.xml.namespace.QName _QNAME_6 = new javax.xml.namespace.QName("http://tempuri.org/", "Pid");
    private final static javax.xml.namespace.QName _QNAME_7 = new javax.xml.namespace.QName("http://tempuri.org/", "SessionId");
    private final static javax.xml.namespace.QName _QNAME_8 = new javax.xml.namespace.QName("http://tempuri.org/", "User_Agent");
    private final static javax.xml.namespace.QName _QNAME_9 = new javax.xml.namespace.QName("http://tempuri.org/", "W");
    private final static javax.xml.namespace.QName _QNAME_10 = new javax.xml.namespace.QName("http://tempuri.org/", "b");
    private final static javax.xml.namespace.QName _QNAME_11 = new javax.xml.namespace.QName("http://tempuri.org/", "buildno");
    private final static javax.xml.namespace.QName _QNAME_12 = new javax.xml.namespace.QName("http://tempuri.org/", "duc");
    private final static javax.xml.namespace.QName _QNAME_13 = new javax.xml.namespace.QName("http://tempuri.org/", "extra");
    private final static javax.xml.namespace.QName _QNAME_14 = new javax.xml.namespace.QName("http://tempuri.org/", "getAdsDetails2Result");
    private final static javax.xml.namespace.QName _QNAME_15 = new javax.xml.namespace.QName("http://tempuri.org/", "getFooterAds2Result");
    private final static javax.xml.namespace.QName _QNAME_16 = new javax.xml.namespace.QName("http://tempuri.org/", "getHeaderAds2Result");
    private final static javax.xml.namespace.QName _QNAME_17 = new javax.xml.namespace.QName("http://tempuri.org/", "id");
    private final static javax.xml.namespace.QName _QNAME_18 = new javax.xml.namespace.QName("http://tempuri.org/", "offset");
    private final static javax.xml.namespace.QName _QNAME_19 = new javax.xml.namespace.QName("http://tempuri.org/", "succcess");
    private final static javax.xml.namespace.QName _QNAME_20 = new javax.xml.namespace.QName("http://tempuri.org/", "total");
    private final static javax.xml.namespace.QName _QNAME_21 = new javax.xml.namespace.QName("http://tempuri.org/", "updateAcu2Result");
    private final static javax.xml.namespace.QName _QNAME_22 = new javax.xml.namespace.QName("http://tempuri.org/", "updateAds2Result");
    private final static javax.xml.namespace.QName _QNAME_23 = new javax.xml.namespace.QName("http://tempuri.org/", "url");
    private final static javax.xml.namespace.QName _QNAME_24 = new javax.xml.namespace.QName("http://tempuri.org/", "version");
    /**
     * Wrapper names for each operation's request and response; the request name is also the
     * operation name passed to Operation.newInstance.
     */
    private final static javax.xml.namespace.QName QNAME_OPERATION_getAdsDetails2 = new javax.xml.namespace.QName("http://tempuri.org/", "getAdsDetails2");
    private final static javax.xml.namespace.QName QNAME_OPERATION_getAdsDetails2Response = new javax.xml.namespace.QName("http://tempuri.org/", "getAdsDetails2Response");
    private final static javax.xml.namespace.QName QNAME_OPERATION_getFooterAds2 = new javax.xml.namespace.QName("http://tempuri.org/", "getFooterAds2");
    private final static javax.xml.namespace.QName QNAME_OPERATION_getFooterAds2Response = new javax.xml.namespace.QName("http://tempuri.org/", "getFooterAds2Response");
    private final static javax.xml.namespace.QName QNAME_OPERATION_getHeaderAds2 = new javax.xml.namespace.QName("http://tempuri.org/", "getHeaderAds2");
    private final static javax.xml.namespace.QName QNAME_OPERATION_getHeaderAds2Response = new javax.xml.namespace.QName("http://tempuri.org/", "getHeaderAds2Response");
    private final static javax.xml.namespace.QName QNAME_OPERATION_updateAcu2 = new javax.xml.namespace.QName("http://tempuri.org/", "updateAcu2");
    private final static javax.xml.namespace.QName QNAME_OPERATION_updateAcu2Response = new javax.xml.namespace.QName("http://tempuri.org/", "updateAcu2Response");
    private final static javax.xml.namespace.QName QNAME_OPERATION_updateAds2 = new javax.xml.namespace.QName("http://tempuri.org/", "updateAds2");
    private final static javax.xml.namespace.QName QNAME_OPERATION_updateAds2Response = new javax.xml.namespace.QName("http://tempuri.org/", "updateAds2Response");
    

    /**
     * Descriptors built once in the static block and shared by every call on every stub instance;
     * after class initialization they are only read.
     */
    private static Element getadsDetails2Element;
    private static Element getadsDetails2ResponseElement;
    private static Element getheaderAds2Element;
    private static Element getheaderAds2ResponseElement;
    private static Element getfooterAds2Element;
    private static Element getfooterAds2ResponseElement;
    private static Element updateAds2Element;
    private static Element updateAds2ResponseElement;
    private static Element updateAcu2Element;
    private static Element updateAcu2ResponseElement;

    static {
        // Leaf descriptors are reused across several complex types (getElement0, getElement2 and
        // getElement3 each appear in more than one request), so changing one changes every request
        // that contains it.
        Element getElement0 = new Element(_QNAME_6, Type.STRING );

        Element getElement1 = new Element(_QNAME_2, Type.STRING );

        Element getElement2 = new Element(_QNAME_5, Type.STRING );

        Element getElement3 = new Element(_QNAME_24, Type.STRING );

        // The element order here is the order in which values are serialized, and it must match
        // the param indices in getAdsDetails2: 0 pid, 1 DUC, 2 IMEI, 3 version.
        ComplexType getComplexType0 = new ComplexType();
        getComplexType0.elements = new Element[4];
        getComplexType0.elements[0] = getElement0;
        getComplexType0.elements[1] = getElement1;
        getComplexType0.elements[2] = getElement2;
        getComplexType0.elements[3] = getElement3;

        getadsDetails2Element = new Element(QNAME_OPERATION_getAdsDetails2, getComplexType0);

        // Each response wraps a single string element, which the calling method reads back as
        // element 0 of the array that invoke returns.
        Element getElement4 = new Element(_QNAME_14, Type.STRING );

        ComplexType getComplexType1 = new ComplexType();
        getComplexType1.elements = new Element[1];
        getComplexType1.elements[0] = getElement4;

        getadsDetails2ResponseElement = new Element(QNAME_OPERATION_getAdsDetails2Response, getComplexType1);

        Element getElement5 = new Element(_QNAME_3, Type.STRING );

        Element getElement6 = new Element(_QNAME_9, Type.STRING );

        Element getElement7 = new Element(_QNAME_4, Type.STRING );

        Element getElement8 = new Element(_QNAME_1, Type.STRING );

        Element getElement9 = new Element(_QNAME_7, Type.STRING );

        Element getElement10 = new Element(_QNAME_8, Type.STRING );

        Element getElement11 = new Element(_QNAME_10, Type.STRING );

        Element getElement12 = new Element(_QNAME_11, Type.STRING );

        Element getElement13 = new Element(_QNAME_13, Type.STRING );

        // Twelve-field request shared by getHeaderAds2 and getFooterAds2. Positions 0 to 11 hold
        // duc, pid, W, H, AdsIds, session_id, IMEI, User_Agent, b, version, buildno and extra in
        // both methods.
        ComplexType getComplexType2 = new ComplexType();
        getComplexType2.elements = new Element[12];
        getComplexType2.elements[0] = getElement5;
        getComplexType2.elements[1] = getElement0;
        getComplexType2.elements[2] = getElement6;
        getComplexType2.elements[3] = getElement7;
        getComplexType2.elements[4] = getElement8;
        getComplexType2.elements[5] = getElement9;
        getComplexType2.elements[6] = getElement2;
        getComplexType2.elements[7] = getElement10;
        getComplexType2.elements[8] = getElement11;
        getComplexType2.elements[9] = getElement3;
        getComplexType2.elements[10] = getElement12;
        getComplexType2.elements[11] = getElement13;

        getheaderAds2Element = new Element(QNAME_OPERATION_getHeaderAds2, getComplexType2);

        Element getElement14 = new Element(_QNAME_16, Type.STRING );

        ComplexType getComplexType3 = new ComplexType();
        getComplexType3.elements = new Element[1];
        getComplexType3.elements[0] = getElement14;

        getheaderAds2ResponseElement = new Element(QNAME_OPERATION_getHeaderAds2Response, getComplexType3);

        // The footer request reuses getComplexType2, so a field added for headers also changes the
        // footer request and needs a matching param slot in both methods.
        getfooterAds2Element = new Element(QNAME_OPERATION_getFooterAds2, getComplexType2);

        Element getElement15 = new Element(_QNAME_15, Type.STRING );

        ComplexType getComplexType4 = new ComplexType();
        getComplexType4.elements = new Element[1];
        getComplexType4.elements[0] = getElement15;

        getfooterAds2ResponseElement = new Element(QNAME_OPERATION_getFooterAds2Response, getComplexType4);

        Element getElement16 = new Element(_QNAME_17, Type.STRING );

        Element getElement17 = new Element(_QNAME_18, Type.STRING );

        Element getElement18 = new Element(_QNAME_12, Type.STRING );

        // Order id, offset, duc, version matches param[0] to param[3] in updateAds2.
        ComplexType getComplexType5 = new ComplexType();
        getComplexType5.elements = new Element[4];
        getComplexType5.elements[0] = getElement16;
        getComplexType5.elements[1] = getElement17;
        getComplexType5.elements[2] = getElement18;
        getComplexType5.elements[3] = getElement3;

        updateAds2Element = new Element(QNAME_OPERATION_updateAds2, getComplexType5);

        Element getElement19 = new Element(_QNAME_22, Type.STRING );

        ComplexType getComplexType6 = new ComplexType();
        getComplexType6.elements = new Element[1];
        getComplexType6.elements[0] = getElement19;

        updateAds2ResponseElement = new Element(QNAME_OPERATION_updateAds2Response, getComplexType6);

        Element getElement20 = new Element(_QNAME_23, Type.STRING );

        Element getElement21 = new Element(_QNAME_20, Type.STRING );

        Element getElement22 = new Element(_QNAME_19, Type.STRING );

        // Shares the offset and duc descriptors with updateAds2. The order url, offset, duc,
        // total, succcess, version matches param[0] to param[5] in updateAcu2, and the success
        // argument travels in the element named succcess.
        ComplexType getComplexType7 = new ComplexType();
        getComplexType7.elements = new Element[6];
        getComplexType7.elements[0] = getElement20;
        getComplexType7.elements[1] = getElement17;
        getComplexType7.elements[2] = getElement18;
        getComplexType7.elements[3] = getElement21;
        getComplexType7.elements[4] = getElement22;
        getComplexType7.elements[5] = getElement3;

        updateAcu2Element = new Element(QNAME_OPERATION_updateAcu2, getComplexType7);

        Element getElement23 = new Element(_QNAME_21, Type.STRING );

        ComplexType getComplexType8 = new ComplexType();
        getComplexType8.elements = new Element[1];
        getComplexType8.elements[0] = getElement23;

        updateAcu2ResponseElement = new Element(QNAME_OPERATION_updateAcu2Response, getComplexType8);
    }

    /**
     * A name that is already stored gets its value replaced, so names never repeat; otherwise both
     * arrays grow by one and the pair is appended. For example, with only the endpoint stored
     * (size 1), a new name lands at index 1 of fresh arrays of length 2.
     */
    public void _setProperty(java.lang.String name, java.lang.Object value) {
        int size = _propertyNames.length;
        for (int i = 0; i < size; i++) {
            if (_propertyNames[i].equals(name)) {
                _propertyValues[i] = value;
                return;
            }
        }
        // Add unrecognized property to list.
        String[] newNames = new String[size + 1];
        System.arraycopy(_propertyNames, 0, newNames, 0, size);
        _propertyNames = newNames;
        Object[] newValues = new Object[size + 1];
        System.arraycopy(_propertyValues, 0, newValues, 0, size);
        _propertyValues = newValues;
        _propertyNames[size] = name;
        _propertyValues[size] = value;
    }

    /**
     * A stored value always takes precedence. If nothing is stored, username and password give
     * null and session maintenance gives false, and any other unknown name raises JAXRPCException
     * rather than returning null.
     */
    public java.lang.Object _getProperty(java.lang.String name) {
        int size = _propertyNames.length;
        for (int i = 0; i < size; i++) {
            if (_propertyNames[i].equals(name)) {
                return _propertyValues[i];
            }
        }
        // Check for the known properties.
        if ("javax.xml.rpc.service.endpoint.address".equals(name) || 
            "javax.xml.rpc.security.auth.username".equals(name) || 
            "javax.xml.rpc.security.auth.password".equals(name)) {
            return null;
        } else if ("javax.xml.rpc.session.maintain".equals(name)) {
            return new Boolean(false);
        }
        // Unrecognized property, throw JAX-RPC exception.
        throw new javax.xml.rpc.JAXRPCException("Stub does not recognize property: " + name);
    }

    /**
     * Copies every stored property onto the operation as a string, so each stored value must be
     * non-null or toString throws NullPointerException.
     */
    private void applyProperties(Operation op) {
        int size = _propertyNames.length;
        for (int i = 0; i < size; i++) {
            op.setProperty(_propertyNames[i], _propertyValues[i].toString());
        }
    }

    /**
     * Sends the four arguments in the element order of getadsDetails2Element and returns the
     * single result string.
     */
    public java.lang.String getAdsDetails2(java.lang.String pid, java.lang.String DUC, java.lang.String IMEI, java.lang.String version) throws java.rmi.RemoteException {

        Object[] param = new Object[4];
        param[0] = pid;
        param[1] = DUC;
        param[2] = IMEI;
        param[3] = version;


        // A new Operation is made on every call, so the properties and the SOAPAction are applied
        // afresh before each invoke.
        Operation opInver = Operation.newInstance(QNAME_OPERATION_getAdsDetails2, getadsDetails2Element, getadsDetails2ResponseElement);

        applyProperties(opInver);


        java.lang.String retVal = null;
        
        String soapActionURI = "http://tempuri.org/Ijava/getAdsDetails2";
        // The SOAPAction is set after applyProperties, so it overrides any value stored under the
        // same property name.
        opInver.setProperty("javax.xml.rpc.soap.http.soapaction.uri", soapActionURI);
        
        
        Object returnObj;
        try {
            returnObj = opInver.invoke(param);
        }
        catch (javax.xml.rpc.JAXRPCException ex) {
            java.lang.Throwable cause = ex.getLinkedCause();
            if (cause instanceof java.rmi.RemoteException) {
                throw (java.rmi.RemoteException)cause;
            } else {
                throw ex;
            }
        }

        // invoke returns the response wrapper's children as an array; index 0 holds the
        // getAdsDetails2Result string.
        retVal = (java.lang.String)(((Object[])returnObj)[0]);

        return retVal;
    }

    /**
     * Same flow as getAdsDetails2, but with the twelve-field request; the argument order must
     * follow getComplexType2.
     */
    public java.lang.String getHeaderAds2(java.lang.String duc, java.lang.String pid, java.lang.String W, java.lang.String H, java.lang.String AdsIds, java.lang.String session_id, java.lang.String IMEI, java.lang.String User_Agent, java.lang.String b, java.lang.String version, java.lang.String buildno, java.lang.String extra) throws java.rmi.RemoteException {

        Object[] param = new Object[12];
        param[0] = duc;
        param[1] = pid;
        param[2] = W;
        param[3] = H;
        param[4] = AdsIds;
        param[5] = session_id;
        param[6] = IMEI;
        param[7] = User_Agent;
        param[8] = b;
        param[9] = version;
        param[10] = buildno;
        param[11] = extra;


        Operation opInver = Operation.newInstance(QNAME_OPERATION_getHeaderAds2, getheaderAds2Element, getheaderAds2ResponseElement);

        applyProperties(opInver);


        java.lang.String retVal = null;
        
        String soapActionURI = "http://tempuri.org/Ijava/getHeaderAds2";
        // Each operation has its own SOAPAction string, which must change together with the
        // operation name and the descriptors passed to newInstance.
        opInver.setProperty("javax.xml.rpc.soap.http.soapaction.uri", soapActionURI);
        
        
        Object returnObj;
        try {
            returnObj = opInver.invoke(param);
        }
        catch (javax.xml.rpc.JAXRPCException ex) {
            java.lang.Throwable cause = ex.getLinkedCause();
            if (cause instanceof java.rmi.RemoteException) {
                throw (java.rmi.RemoteException)cause;
            } else {
                throw ex;
            }
        }

        retVal = (java.lang.String)(((Object[])returnObj)[0]);

        return retVal;
    }

    /**
     * Same as getHeaderAds2 except for the operation name, the response descriptor and the
     * SOAPAction, which are all that set the two requests apart.
     */
    public java.lang.String getFooterAds2(java.lang.String duc, java.lang.String pid, java.lang.String W, java.lang.String H, java.lang.String AdsIds, java.lang.String session_id, java.lang.String IMEI, java.lang.String User_Agent, java.lang.String b, java.lang.String version, java.lang.String buildno, java.lang.String extra) throws java.rmi.RemoteException {

        Object[] param = new Object[12];
        param[0] = duc;
        param[1] = pid;
        param[2] = W;
        param[3] = H;
        param[4] = AdsIds;
        param[5] = session_id;
        param[6] = IMEI;
        param[7] = User_Agent;
        param[8] = b;
        param[9] = version;
        param[10] = buildno;
        param[11] = extra;


        Operation opInver = Operation.newInstance(QNAME_OPERATION_getFooterAds2, getfooterAds2Element, getfooterAds2ResponseElement);

        applyProperties(opInver);


        java.lang.String retVal = null;
        
        String soapActionURI = "http://tempuri.org/Ijava/getFooterAds2";
        opInver.setProperty("javax.xml.rpc.soap.http.soapaction.uri", soapActionURI);
        
        
        Object returnObj;
        try {
            returnObj = opInver.invoke(param);
        }
        catch (javax.xml.rpc.JAXRPCException ex) {
            java.lang.Throwable cause = ex.getLinkedCause();
            if (cause instanceof java.rmi.RemoteException) {
                throw (java.rmi.RemoteException)cause;
            } else {
                throw ex;
            }
        }

        retVal = (java.lang.String)(((Object[])returnObj)[0]);

        return retVal;
    }

    /**
     * Same flow with the four-field updateAds2 request; the argument order must follow
     * getComplexType5.
     */
    public java.lang.String updateAds2(java.lang.String id, java.lang.String offset, java.lang.String duc, java.lang.String version) throws java.rmi.RemoteException {

        Object[] param = new Object[4];
        param[0] = id;
        param[1] = offset;
        param[2] = duc;
        param[3] = version;


        Operation opInver = Operation.newInstance(QNAME_OPERATION_updateAds2, updateAds2Element, updateAds2ResponseElement);

        applyProperties(opInver);


        java.lang.String retVal = null;
        
        String soapActionURI = "http://tempuri.org/Ijava/updateAds2";
        opInver.setProperty("javax.xml.rpc.soap.http.soapaction.uri", soapActionURI);
        
        
        Object returnObj;
        try {
            returnObj = opInver.invoke(param);
        }
        catch (javax.xml.rpc.JAXRPCException ex) {
            java.lang.Throwable cause = ex.getLinkedCause();
            if (cause instanceof java.rmi.RemoteException) {
                throw (java.rmi.RemoteException)cause;
            } else {
                throw ex;
            }
        }

        retVal = (java.lang.String)(((Object[])returnObj)[0]);

        return retVal;
    }

    /**
     * Same flow with the six-field updateAcu2 request; the argument order must follow
     * getComplexType7.
     */
    public java.lang.String updateAcu2(java.lang.String url, java.lang.String offset, java.lang.String duc, java.lang.String total, java.lang.String success, java.lang.String version) throws java.rmi.RemoteException {

        Object[] param = new Object[6];
        param[0] = url;
        param[1] = offset;
        param[2] = duc;
        param[3] = total;
        param[4] = success;
        param[5] = version;


        Operation opInver = Operation.newInstance(QNAME_OPERATION_updateAcu2, updateAcu2Element, updateAcu2ResponseElement);

        applyProperties(opInver);


        java.lang.String retVal = null;
        
        String soapActionURI = "http://tempuri.org/Ijava/updateAcu2";
        opInver.setProperty("javax.xml.rpc.soap.http.soapaction.uri", soapActionURI);
        
        
        Object returnObj;
        try {
            returnObj = opInver.invoke(param);
        }
        catch (javax.xml.rpc.JAXRPCException ex) {
            java.lang.Throwable cause = ex.getLinkedCause();
            if (cause instanceof java.rmi.RemoteException) {
                throw (java.rmi.RemoteException)cause;
            } else {
                throw ex;
            }
        }

        // Element 0 is cast to String, so a non-string result would throw ClassCastException here.
        retVal = (java.lang.String)(((Object[])returnObj)[0]);

        return retVal;
    }
}
