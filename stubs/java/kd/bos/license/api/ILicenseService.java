// Stand-in for the host platform (kd.bos): the licence service.
package kd.bos.license.api;

public interface ILicenseService {

    int getModeType();
}
