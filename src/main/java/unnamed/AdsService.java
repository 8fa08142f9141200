/*
 * Declares the remote calls a client stub implements: five operations, each taking only String
 * arguments and returning one String, and each able to fail with a RemoteException.
 */
package unnamed;

/**
 * JSR-172 service endpoint interface of the ad service (http://tempuri.org/, Ijava).
 */
public interface AdsService extends java.rmi.Remote {
    String getAdsDetails2(String pid, String DUC, String IMEI, String version) throws java.rmi.RemoteException;

    /**
     * getHeaderAds2 and getFooterAds2 take the same twelve String arguments in the same order.
     */
    String getHeaderAds2(String duc, String pid, String W, String H, String AdsIds, String session_id, String IMEI, String User_Agent, String b, String version, String buildno, String extra) throws java.rmi.RemoteException;

    String getFooterAds2(String duc, String pid, String W, String H, String AdsIds, String session_id, String IMEI, String User_Agent, String b, String version, String buildno, String extra) throws java.rmi.RemoteException;

    String updateAds2(String id, String offset, String duc, String version) throws java.rmi.RemoteException;

    String updateAcu2(String url, String offset, String duc, String total, String success, String version) throws java.rmi.RemoteException;
}
