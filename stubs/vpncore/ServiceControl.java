// Stand-in for the OpenVPN library's service control interface, which the service's binder implements.
package vpncore;

public interface ServiceControl {
    void stopConnection(boolean replaceConnection);
}
